/*
 * String constants for order cancellation reason codes. Each code is grouped by order stage:
 * unpaid, paid but not taken, taken by a rider, or cancelled by the back end.
 */
package com.galbevel.wenwen.util;

public class CancelReason {

	public static final String PAY_SENDER_CANCEL = "PAY_SENDER_CANCEL"; //未支付订单，用户取消订单

	public static final String PAY_OVERTIME_CANCEL = "PAY_OVERTIME_CANCEL"; //未支付订单，超出自动支付时间

	public static final String GRAB_SENDER_CANCEL = "GRAB_SENDER_CANCEL"; //已支付未被接单，用户取消

	public static final String PICK_RIDER_CANCEL = "PICK_RIDER_CANCEL"; //已有骑手接单，骑手取消

	public static final String PICK_SENDER_CANCEL = "PICK_SENDER_CANCEL"; //已有骑手接单，用户取消

	public static final String GRAB_OVERTIME_CANCEL = "GRAB_OVERTIME_CANCEL"; //已支付未被接单，超过配送时间

	public static final String ADMIN_CANCEL = "ADMIN_CANCEL"; //后台取消了订单

}
