/*
 * Declares a single topic-type constant, GAME with code 1, held in values[0] enum-style; toString
 * gives back its name string.
 */
package com.dornezo.YYT;

public final class ECloudGameMomentTopicType
{
	public String name;
	public int code;

	public ECloudGameMomentTopicType(int seq, int code, String name)
	{
		this.name = name;
		this.code = code;
		ECloudGameMomentTopicType.values[seq] = this;
	}

	public String toString()
	{
		return this.name;
	}

	public static ECloudGameMomentTopicType[] values = new ECloudGameMomentTopicType[1];
	public static final ECloudGameMomentTopicType GAME = new ECloudGameMomentTopicType(0, 1, "ECGMOM_TOPIC_TYPE_GAME");
}
