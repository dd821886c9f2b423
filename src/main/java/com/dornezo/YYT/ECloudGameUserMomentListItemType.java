/*
 * Declares four list-item type constants enum-style, covering posts and likes for moments and
 * comments, each registered in values at its seq index.
 */
package com.dornezo.YYT;

public final class ECloudGameUserMomentListItemType
{
	public String name;
	public int code;

	public ECloudGameUserMomentListItemType(int seq, int code, String name)
	{
		this.name = name;
		this.code = code;
		ECloudGameUserMomentListItemType.values[seq] = this;
	}

	public String toString()
	{
		return this.name;
	}

	/**
	 * Four slots, one per constant; code is seq plus one for each entry, so code 3 maps to
	 * values[2], MOMENT_LIKE.
	 */
	public static ECloudGameUserMomentListItemType[] values = new ECloudGameUserMomentListItemType[4];
	public static final ECloudGameUserMomentListItemType MOMENT_POST = new ECloudGameUserMomentListItemType(0, 1, "ECGUSERMOMLIST_MOMENT_POST");
	public static final ECloudGameUserMomentListItemType COMMENT_POST = new ECloudGameUserMomentListItemType(1, 2, "ECGUSERMOMLIST_COMMENT_POST");
	public static final ECloudGameUserMomentListItemType MOMENT_LIKE = new ECloudGameUserMomentListItemType(2, 3, "ECGUSERMOMLIST_MOMENT_LIKE");
	public static final ECloudGameUserMomentListItemType COMMENT_LIKE = new ECloudGameUserMomentListItemType(3, 4, "ECGUSERMOMLIST_COMMENT_LIKE");
}
