/*
 * Declares one login-type constant with code 1, kept enum-style in the one-slot values array at
 * index 0; toString returns its name string.
 */
package com.dornezo.YYT;

public final class ECloudGameLoginType
{
	public String name;
	public int code;

	public ECloudGameLoginType(int seq, int code, String name)
	{
		this.name = name;
		this.code = code;
		ECloudGameLoginType.values[seq] = this;
	}

	public String toString()
	{
		return this.name;
	}

	public static ECloudGameLoginType[] values = new ECloudGameLoginType[1];
	public static final ECloudGameLoginType STEAM_BUY = new ECloudGameLoginType(0, 1, "CLOUDGAME_LOGIN_STEAM_BUY");
}
