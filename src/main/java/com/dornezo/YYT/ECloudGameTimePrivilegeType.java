/*
 * Declares four time-privilege constants enum-style, each placed into values at its seq index when
 * the class initializes.
 */
package com.dornezo.YYT;

public final class ECloudGameTimePrivilegeType
{
	public String name;
	public int code;

	public ECloudGameTimePrivilegeType(int seq, int code, String name)
	{
		this.name = name;
		this.code = code;
		ECloudGameTimePrivilegeType.values[seq] = this;
	}

	public String toString()
	{
		return this.name;
	}

	/**
	 * Slot order is declaration order, not a time order: NEXT_DAY sits last at values[3] with code
	 * 4, after PERMANENT with code 3.
	 */
	public static ECloudGameTimePrivilegeType[] values = new ECloudGameTimePrivilegeType[4];
	public static final ECloudGameTimePrivilegeType LAST_WEEK = new ECloudGameTimePrivilegeType(0, 1, "ECG_TIMEPRIVILEGE_LAST_WEEK");
	public static final ECloudGameTimePrivilegeType THIS_WEEK = new ECloudGameTimePrivilegeType(1, 2, "ECG_TIMEPRIVILEGE_THIS_WEEK");
	public static final ECloudGameTimePrivilegeType PERMANENT = new ECloudGameTimePrivilegeType(2, 3, "ECG_TIMEPRIVILEGE_PERMANENT");
	public static final ECloudGameTimePrivilegeType NEXT_DAY = new ECloudGameTimePrivilegeType(3, 4, "ECG_TIMEPRIVILEGE_NEXT_DAY");
}
