/*
 * Declares one lottery-type constant, TRIAL_TIME with code 1, registered in values[0] during class
 * initialization; toString returns its name string.
 */
package com.dornezo.YYT;

public final class ECloudGameLotteryType
{
	public String name;
	public int code;

	public ECloudGameLotteryType(int seq, int code, String name)
	{
		this.name = name;
		this.code = code;
		ECloudGameLotteryType.values[seq] = this;
	}

	public String toString()
	{
		return this.name;
	}

	public static ECloudGameLotteryType[] values = new ECloudGameLotteryType[1];
	public static final ECloudGameLotteryType TRIAL_TIME = new ECloudGameLotteryType(0, 1, "ECG_LOTTERYTYPE_TRIALTIME");
}
