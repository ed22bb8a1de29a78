/*
 * String constants naming the five distribution mission states, from waiting for a rider through
 * finished or cancelled.
 */
package com.galbevel.wenwen.util;

public class MissionStatus {

	public static final String RECEIVE = "RECEIVE"; //待接单
	public static final String PICKUP = "PICKUP"; //待取货
	public static final String DISTRIBUTION = "DISTRIBUTION"; //配送中
	public static final String FINISH = "FINISH"; //配送完成
	public static final String CANCEL = "CANCEL"; //配送中的订单取消
}
