/*
 * Defines fifteen named task-template constants in the static values array, one for each slot from
 * 0 to 14, created when the class loads. Callers reach a constant by its array position, and
 * toString gives back its name string.
 */
package com.dornezo.YYT;

public final class ECGTaskTemplate
{
	public static ECGTaskTemplate[] values = new ECGTaskTemplate[15];
	public String _name = new String();

	// each instance registers itself in values by its index
	static
	{
		new ECGTaskTemplate(0, 10, "ECGTaskTemplate_Share");
		new ECGTaskTemplate(1, 11, "ECGTaskTemplate_StartGame");
		new ECGTaskTemplate(2, 12, "ECGTaskTemplate_PlayGame");
		new ECGTaskTemplate(3, 13, "ECGTaskTemplate_BindStream");
		new ECGTaskTemplate(4, 14, "ECGTaskTemplate_FollowPub");
		new ECGTaskTemplate(5, 15, "ECGTaskTemplate_EditKeyboard");
		new ECGTaskTemplate(6, 16, "ECGTaskTemplate_FirstLogin");
		new ECGTaskTemplate(7, 17, "ECGTaskTemplate_EditUsrInfo");
		new ECGTaskTemplate(8, 18, "ECGTaskTemplate_BindMobilePhone");
		new ECGTaskTemplate(9, 19, "ECGTaskTemplate_BeginLive");
		new ECGTaskTemplate(10, 20, "ECGTaskTemplate_WatchAdvertisement");
		new ECGTaskTemplate(11, 21, "ECGTaskTemplate_NewUserPlayAnyGamePeriodOfTime");
		new ECGTaskTemplate(12, 22, "ECGTaskTemplate_NewUserPlayServeralGame");
		new ECGTaskTemplate(13, 23, "ECGTaskTemplate_DayLogin");
		new ECGTaskTemplate(14, 24, "ECGTaskTemplate_ShareGame");
	}

	/**
	 * Only the name and the slot are kept; the value argument is not stored. An index outside 0 to
	 * 14 throws ArrayIndexOutOfBoundsException, and reusing an index replaces the earlier entry.
	 */
	public ECGTaskTemplate(int index, int value, String name)
	{
		_name = name;
		values[index] = this;
	}

	public String  toString()
	{
		return _name;
	}
}
