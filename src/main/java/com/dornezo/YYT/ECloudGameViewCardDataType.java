/*
 * Declares ten view-card data-type constants in enum form; each constructor call stores the
 * instance in values at its seq index, and toString returns the name string unchanged.
 */
package com.dornezo.YYT;

public final class ECloudGameViewCardDataType
{
	public String name;
	public int code;

	/**
	 * Writes into the shared values array, so it depends on values being allocated first and on
	 * seq being below its length of 10.
	 */
	public ECloudGameViewCardDataType(int seq, int code, String name)
	{
		this.name = name;
		this.code = code;
		ECloudGameViewCardDataType.values[seq] = this;
	}

	public String toString()
	{
		return this.name;
	}

	/**
	 * Codes run 1 to 10 against slots 0 to 9, e.g. code 10 is GAME_LIST_MODULE at values[9].
	 */
	public static ECloudGameViewCardDataType[] values = new ECloudGameViewCardDataType[10];
	public static final ECloudGameViewCardDataType GAME_MODULE = new ECloudGameViewCardDataType(0, 1, "ECGVCDataTypeGameModule");
	public static final ECloudGameViewCardDataType PROJECT_MODULE = new ECloudGameViewCardDataType(1, 2, "ECGVCDataTypeProjectModule");
	public static final ECloudGameViewCardDataType BANNER_MODULE = new ECloudGameViewCardDataType(2, 3, "ECGVCDataTypeBannerModule");
	public static final ECloudGameViewCardDataType RANK_MODULE = new ECloudGameViewCardDataType(3, 4, "ECGVCDataTypeRankModule");
	public static final ECloudGameViewCardDataType LIVE_MODULE = new ECloudGameViewCardDataType(4, 5, "ECGVCDataTypeLiveModule");
	public static final ECloudGameViewCardDataType NEW_GAME_MODULE = new ECloudGameViewCardDataType(5, 6, "ECGVCDataTypeNewGameModule");
	public static final ECloudGameViewCardDataType GAME_PREVIEW_MODULE = new ECloudGameViewCardDataType(6, 7, "ECGVCDataTypeGamePreviewModule");
	public static final ECloudGameViewCardDataType GAME_VOTE_MODULE = new ECloudGameViewCardDataType(7, 8, "ECGVCDataTypeGameVoteModule");
	public static final ECloudGameViewCardDataType GAME_TAG_MODULE = new ECloudGameViewCardDataType(8, 9, "ECGVCDataTypeGameTagModule");
	public static final ECloudGameViewCardDataType GAME_LIST_MODULE = new ECloudGameViewCardDataType(9, 10, "ECGVCDataTypeGameListModule");
}
