/*
 * Declares one pay-product constant, QUEUE_CARD with code 1, stored in values[0] during class
 * initialization; toString returns its name string.
 */
package com.dornezo.YYT;

public final class ECloudGamePayProdType
{
	public String name;
	public int code;

	public ECloudGamePayProdType(int seq, int code, String name)
	{
		this.name = name;
		this.code = code;
		ECloudGamePayProdType.values[seq] = this;
	}

	public String toString()
	{
		return this.name;
	}

	public static ECloudGamePayProdType[] values = new ECloudGamePayProdType[1];
	public static final ECloudGamePayProdType QUEUE_CARD = new ECloudGamePayProdType(0, 1, "ECG_PAY_PROD_TYPE_QUEUE_CARD");
}
