/*
 * Declares two status constants enum-style, EFFECTIVE and INVALID, with codes 1 and 2, each
 * registered in values at its seq index.
 */
package com.dornezo.YYT;

public final class ECloudGameBuffPrivilegeStatus
{
	public String name;
	public int code;

	public ECloudGameBuffPrivilegeStatus(int seq, int code, String name)
	{
		this.name = name;
		this.code = code;
		ECloudGameBuffPrivilegeStatus.values[seq] = this;
	}

	public String toString()
	{
		return this.name;
	}

	/**
	 * Sized to exactly two slots and declared before the constants; a seq outside 0..1 would throw
	 * ArrayIndexOutOfBoundsException during class initialization.
	 */
	public static ECloudGameBuffPrivilegeStatus[] values = new ECloudGameBuffPrivilegeStatus[2];
	public static final ECloudGameBuffPrivilegeStatus EFFECTIVE = new ECloudGameBuffPrivilegeStatus(0, 1, "ECG_BUFFPRIVILEGE_STATUS_EFFECTIVE");
	public static final ECloudGameBuffPrivilegeStatus INVALID = new ECloudGameBuffPrivilegeStatus(1, 2, "ECG_BUFFPRIVILEGE_STATUS_INVALID");
}
