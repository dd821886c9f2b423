/*
 * Declares seven home-page module constants as an enum-like class; each constructor call stores
 * the new constant into the static values array at slot seq, so values ends up ordered by seq.
 */
package com.dornezo.YYT;

public final class ECGHomePageModule
{
	public String name;
	public int code;

	public ECGHomePageModule(int seq, int code, String name)
	{
		this.name = name;
		this.code = code;
		ECGHomePageModule.values[seq] = this;
	}

	public String toString()
	{
		return this.name;
	}

	/**
	 * Declared before the constants because static initializers run in textual order. The slot
	 * index is seq, while code is seq plus one here, e.g. values[3] is BIG_CARD with code 4.
	 */
	public static ECGHomePageModule[] values = new ECGHomePageModule[7];
	public static final ECGHomePageModule SMALL_CARD = new ECGHomePageModule(0, 1, "ECG_HOMEPAGE_SMALL_CARD");
	public static final ECGHomePageModule BAR_CARD = new ECGHomePageModule(1, 2, "ECG_HOMEPAGE_BAR_CARD");
	public static final ECGHomePageModule HOT_RANK = new ECGHomePageModule(2, 3, "ECG_HOMEPAGE_HOT_RANK");
	public static final ECGHomePageModule BIG_CARD = new ECGHomePageModule(3, 4, "ECG_HOMEPAGE_BIG_CARD");
	public static final ECGHomePageModule CATEGORY = new ECGHomePageModule(4, 5, "ECG_HOMEPAGE_CATEGORY");
	public static final ECGHomePageModule NEW_GAME = new ECGHomePageModule(5, 6, "ECG_HOMEPAGE_NEW_GAME");
	public static final ECGHomePageModule BANNER = new ECGHomePageModule(6, 7, "ECG_HOMEPAGE_BANNER");
}
