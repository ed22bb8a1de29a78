/*
 * Integer error code constants; END_BUSY has the value 4.
 */
package com.galbevel.wenwen.util;

public class ErrorCode {

	/**
	 * 餐馆繁忙
	 */
	public static final int END_BUSY = 4;
}
