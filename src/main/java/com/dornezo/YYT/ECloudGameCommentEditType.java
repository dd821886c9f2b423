/*
 * Declares two comment edit constants enum-style, TOPPING (code 1) and CANCEL_TOPPING (code 2);
 * each registers itself in values at its seq slot.
 */
package com.dornezo.YYT;

public final class ECloudGameCommentEditType
{
	public String name;
	public int code;

	public ECloudGameCommentEditType(int seq, int code, String name)
	{
		this.name = name;
		this.code = code;
		ECloudGameCommentEditType.values[seq] = this;
	}

	public String toString()
	{
		return this.name;
	}

	/**
	 * Looking up a constant by code needs values[code - 1], because slots follow seq, not code.
	 */
	public static ECloudGameCommentEditType[] values = new ECloudGameCommentEditType[2];
	public static final ECloudGameCommentEditType TOPPING = new ECloudGameCommentEditType(0, 1, "ECG_COMMENT_EDIT_TYPE_TOPPING");
	public static final ECloudGameCommentEditType CANCEL_TOPPING = new ECloudGameCommentEditType(1, 2, "ECG_COMMENT_EDIT_TYPE_CANCEL_TOPPING");
}
