/*
 * Declares one upload business-type constant, MOMENT_PIC with code 1, kept in values[0]
 * enum-style; toString returns its name string.
 */
package com.dornezo.YYT;

public final class ECloudGameUploadFileBizType
{
	public String name;
	public int code;

	public ECloudGameUploadFileBizType(int seq, int code, String name)
	{
		this.name = name;
		this.code = code;
		ECloudGameUploadFileBizType.values[seq] = this;
	}

	public String toString()
	{
		return this.name;
	}

	public static ECloudGameUploadFileBizType[] values = new ECloudGameUploadFileBizType[1];
	public static final ECloudGameUploadFileBizType MOMENT_PIC = new ECloudGameUploadFileBizType(0, 1, "ECGFILE_BIZTYPE_MOMENT_PIC");
}
