package com.dornezo.YYT;

/**
 * Two task types: slot 0 holds value 1 and slot 1 holds value 2. The array size must grow with any
 * entry added.
 */
public final class ECGTaskType
{
	public static ECGTaskType[] values = new ECGTaskType[2];
	public String _name = new String();

	// each instance registers itself in values by its index
	static
	{
		new ECGTaskType(0, 1, "ECGTaskType_Once");
		new ECGTaskType(1, 2, "ECGTaskType_Daily");
	}

	public ECGTaskType(int index, int value, String name)
	{
		_name = name;
		values[index] = this;
	}

	public String  toString()
	{
		return _name;
	}
}
