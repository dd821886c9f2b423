/*
 * Declares two operation constants enum-style, LIKE (code 1) and CANCEL_LIKE (code 2), each stored
 * in values at its seq index.
 */
package com.dornezo.YYT;

public final class ECloudGameMomentCommentOperateType
{
	public String name;
	public int code;

	public ECloudGameMomentCommentOperateType(int seq, int code, String name)
	{
		this.name = name;
		this.code = code;
		ECloudGameMomentCommentOperateType.values[seq] = this;
	}

	public String toString()
	{
		return this.name;
	}

	/**
	 * Must stay declared above the constants so the array exists when their constructors write
	 * into it.
	 */
	public static ECloudGameMomentCommentOperateType[] values = new ECloudGameMomentCommentOperateType[2];
	public static final ECloudGameMomentCommentOperateType LIKE = new ECloudGameMomentCommentOperateType(0, 1, "ECGMMCM_OPT_TYPE_LIKE");
	public static final ECloudGameMomentCommentOperateType CANCEL_LIKE = new ECloudGameMomentCommentOperateType(1, 2, "ECGMMCM_OPT_TYPE_CANCEL_LIKE");
}
