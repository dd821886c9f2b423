/*
 * Declares three order-status constants enum-style, each registered in values at its seq index.
 */
package com.dornezo.YYT;

public final class ECloudGamePayStatusType
{
	public String name;
	public int code;

	public ECloudGamePayStatusType(int seq, int code, String name)
	{
		this.name = name;
		this.code = code;
		ECloudGamePayStatusType.values[seq] = this;
	}

	public String toString()
	{
		return this.name;
	}

	/**
	 * Codes step by 100 and differ from the slot index: values[1] is PAID with code 200, and code
	 * 200 maps to slot 200 / 100 - 1 = 1.
	 */
	public static ECloudGamePayStatusType[] values = new ECloudGamePayStatusType[3];
	public static final ECloudGamePayStatusType CREATE = new ECloudGamePayStatusType(0, 100, "ECG_ORDER_STATUS_TYPE_CREATE");
	public static final ECloudGamePayStatusType PAID = new ECloudGamePayStatusType(1, 200, "ECG_ORDER_STATUS_TYPE_PAID");
	public static final ECloudGamePayStatusType SHIPPED = new ECloudGamePayStatusType(2, 300, "ECG_ORDER_STATUS_TYPE_SHIPPED");
}
