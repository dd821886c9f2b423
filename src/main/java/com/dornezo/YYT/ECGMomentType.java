/*
 * Declares two moment-type constants enum-style; the constructor files each into values[seq], and
 * code is seq plus one, so TEXT has code 1 and IMAGE_TXT code 2.
 */
package com.dornezo.YYT;

public final class ECGMomentType
{
	public String name;
	public int code;

	public ECGMomentType(int seq, int code, String name)
	{
		this.name = name;
		this.code = code;
		ECGMomentType.values[seq] = this;
	}

	public String toString()
	{
		return this.name;
	}

	public static ECGMomentType[] values = new ECGMomentType[2];
	public static final ECGMomentType TEXT = new ECGMomentType(0, 1, "ECG_MOM_TEXT");
	public static final ECGMomentType IMAGE_TXT = new ECGMomentType(1, 2, "ECG_MOM_IMAGE_TXT");
}
