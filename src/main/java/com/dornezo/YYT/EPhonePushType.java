/*
 * Declares nine phone push-type constants enum-style, each stored in values at its seq index.
 */
package com.dornezo.YYT;

public final class EPhonePushType
{
	public String name;
	public int code;

	public EPhonePushType(int seq, int code, String name)
	{
		this.name = name;
		this.code = code;
		EPhonePushType.values[seq] = this;
	}

	public String toString()
	{
		return this.name;
	}

	/**
	 * Codes are distinct powers of two, 1 through 256, so slot n holds code 1 << n and several
	 * types can be OR-ed into one mask, e.g. NOTICE | INFORMATION = 5, where 5 & 4 != 0 finds
	 * INFORMATION.
	 */
	public static EPhonePushType[] values = new EPhonePushType[9];
	public static final EPhonePushType NOTICE = new EPhonePushType(0, 1, "kNotice");
	public static final EPhonePushType FEEDBACK = new EPhonePushType(1, 2, "kFeedback");
	public static final EPhonePushType INFORMATION = new EPhonePushType(2, 4, "kInformation");
	public static final EPhonePushType GUESS = new EPhonePushType(3, 8, "kGuess");
	public static final EPhonePushType SUB_NOTICE = new EPhonePushType(4, 16, "kSubNotice");
	public static final EPhonePushType SCRIPT = new EPhonePushType(5, 32, "kScript");
	public static final EPhonePushType UP_EVENT = new EPhonePushType(6, 64, "kUpEvent");
	public static final EPhonePushType RECOM = new EPhonePushType(7, 128, "kRecom");
	public static final EPhonePushType ACCOMPANY = new EPhonePushType(8, 256, "kAccompany");
}
