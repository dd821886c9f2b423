/*
 * Declares a single comment status constant, TOPPING with code 1, stored in values[0] when the
 * class initializes; toString yields its name string.
 */
package com.dornezo.YYT;

public final class ECloudGameCommentStatusType
{
	public String name;
	public int code;

	public ECloudGameCommentStatusType(int seq, int code, String name)
	{
		this.name = name;
		this.code = code;
		ECloudGameCommentStatusType.values[seq] = this;
	}

	public String toString()
	{
		return this.name;
	}

	public static ECloudGameCommentStatusType[] values = new ECloudGameCommentStatusType[1];
	public static final ECloudGameCommentStatusType TOPPING = new ECloudGameCommentStatusType(0, 1, "ECG_COMMENT_STATUS_TYPE_TOPPING");
}
