/*
 * Holds eight named item-type constants in the static values array, one for each slot from 0 to 7,
 * set up by the static block at class load; toString returns the stored name.
 */
package com.dornezo.YYT;

public final class ECloudGameItemType
{
	public static ECloudGameItemType[] values = new ECloudGameItemType[8];
	public String _name = new String();

	// each instance registers itself in values by its index
	static
	{
		new ECloudGameItemType(0, 100, "ECGItemType_TimeCard");
		new ECloudGameItemType(1, 101, "ECGItemType_TmpTimeCard");
		new ECloudGameItemType(2, 102, "ECGItemType_FreeTimeCard");
		new ECloudGameItemType(3, 103, "ECGItemType_UnQueueCard");
		new ECloudGameItemType(4, 104, "ECGItemType_NewUserBuffCard");
		new ECloudGameItemType(5, 105, "ECGItemType_DrawLimitlessPlayCard");
		new ECloudGameItemType(6, 106, "ECGItemType_DrawVIPUnQueueCard");
		new ECloudGameItemType(7, 107, "ECGItemType_DrawTmpTimeCard");
	}

	/**
	 * Only the name and the slot are kept, not the value argument; an index past 7 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public ECloudGameItemType(int index, int value, String name)
	{
		_name = name;
		values[index] = this;
	}

	public String  toString()
	{
		return _name;
	}
}
