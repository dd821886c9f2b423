/*
 * Lists four bitrate levels as fixed constants, each with a code and a name. Every constant
 * registers itself in VALUES at its index when it is built.
 */
package com.dornezo.YYT;

/**
 * 码率等级
 */
public final class CGBitrateLevel
{

	public String toString()
	{
		return name;
	}

	public CGBitrateLevel(int index, int code, String name)
	{
		this.name = name;
		this.code = code;
		// Registering here fills VALUES in declaration order. An index of 4 or more would throw
		// ArrayIndexOutOfBoundsException.
		VALUES[index] = this;
	}

	public String name;
	public int code;

	/**
	 * Indexes run 0 to 3 while codes run 1 to 4, so VALUES[code - 1] finds a level. For example,
	 * code 3 gives VALUES[2], which is FULL_HD.
	 */
	public static CGBitrateLevel[] VALUES = new CGBitrateLevel[4];

	/**
	 * 标清
	 */
	public static final CGBitrateLevel SD = new CGBitrateLevel(0, 1, "CGBitrateLevel_SD");
	/**
	 * 高清
	 */
	public static final CGBitrateLevel HD = new CGBitrateLevel(1, 2, "CGBitrateLevel_HD");
	/**
	 * 全高清
	 */
	public static final CGBitrateLevel FULL_HD = new CGBitrateLevel(2, 3, "CGBitrateLevel_FULL_HD");
	/**
	 * 蓝光
	 */
	public static final CGBitrateLevel BLU_RAY = new CGBitrateLevel(3, 4, "CGBitrateLevel_BluRay");
};
