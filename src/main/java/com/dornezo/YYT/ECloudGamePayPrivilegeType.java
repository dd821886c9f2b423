/*
 * Declares three pay-privilege constants enum-style with codes 1 to 3; each constructor call
 * registers the instance in values at its seq index.
 */
package com.dornezo.YYT;

public final class ECloudGamePayPrivilegeType
{
	public String name;
	public int code;

	public ECloudGamePayPrivilegeType(int seq, int code, String name)
	{
		this.name = name;
		this.code = code;
		ECloudGamePayPrivilegeType.values[seq] = this;
	}

	public String toString()
	{
		return this.name;
	}

	/**
	 * Three slots, one per constant; adding a constant needs a larger size here, and its seq must
	 * be the next free index.
	 */
	public static ECloudGamePayPrivilegeType[] values = new ECloudGamePayPrivilegeType[3];
	public static final ECloudGamePayPrivilegeType QUEUE_CARD = new ECloudGamePayPrivilegeType(0, 1, "ECG_PAY_PRIVILEGE_TYPE_QUEUE_CARD");
	public static final ECloudGamePayPrivilegeType TIME_CARD = new ECloudGamePayPrivilegeType(1, 2, "ECG_PAY_PRIVILEGE_TYPE_TIME_CARD");
	public static final ECloudGamePayPrivilegeType VIP_CARD = new ECloudGamePayPrivilegeType(2, 3, "ECG_PAY_PRIVILEGE_TYPE_VIP_CARD");
}
