/*
 * Holds six named privilege constants in the static values array, filled by the static block at
 * class load so that slots 0 through 5 each hold one name, which toString returns.
 */
package com.dornezo.YYT;

public final class ECloudGameBuffPrivilegeType
{
	public static ECloudGameBuffPrivilegeType[] values = new ECloudGameBuffPrivilegeType[6];
	public String _name = new String();

	// each instance registers itself in values by its index
	static
	{
		new ECloudGameBuffPrivilegeType(0, 1, "ECG_BUFFPRIVILEGE_NEW_USER");
		new ECloudGameBuffPrivilegeType(1, 2, "ECG_BUFFPRIVILEGE_FREE_TIME_LIMITLESS_PLAY");
		new ECloudGameBuffPrivilegeType(2, 3, "ECG_BUFFPRIVILEGE_QUEUE_CARD");
		new ECloudGameBuffPrivilegeType(3, 4, "ECG_BUFFPRIVILEGE_MOBILE_GAME_LIMITLESS_PLAY");
		new ECloudGameBuffPrivilegeType(4, 5, "ECG_BUFFPRIVILEGE_MOBILE_GAME_REDUCED_TIME_COST");
		new ECloudGameBuffPrivilegeType(5, 6, "ECG_BUFFPRIVILEGE_SPECIFILED_TIME_LIMITLESS_PLAY");
	}

	/**
	 * Keeps only the name and the slot, not the value argument; an index above 5 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public ECloudGameBuffPrivilegeType(int index, int value, String name)
	{
		_name = name;
		values[index] = this;
	}

	public String  toString()
	{
		return _name;
	}
}
