/*
 * Defines a fixed set of return codes for entering the cloud game queue as an enum-style class.
 * Each public constant is an instance holding a numeric code and a text label, and its constructor
 * registers it in a shared static table at a given slot. For every constant here the slot index
 * equals its code, from 0 to 12, so once the constants fill the table, valueTable[c] yields the
 * constant for code c in that range. toString returns the label, so printing a constant shows its
 * label rather than the number.
 */
package com.dornezo.YYT;

public final class EEnterCloudGameQueueRetCode {
    public String label;
    public int code;

    /**
     * Sized for the thirteen constants below and declared before them, so the array already exists
     * when their initializers run; moving it below them would leave it null when the constructor
     * writes into it.
     */
    public static EEnterCloudGameQueueRetCode[] valueTable = new EEnterCloudGameQueueRetCode[13];

    public String toString() {
        return label;
    }

    public EEnterCloudGameQueueRetCode(int index, int code, String label) {
        this.label = label;
        this.code = code;
        valueTable[index] = this;
    }

    public final static EEnterCloudGameQueueRetCode NONE = new EEnterCloudGameQueueRetCode(0, 0, "CGQMS_ENTRER_RETCODE_NONE");
    public final static EEnterCloudGameQueueRetCode INQUEUE = new EEnterCloudGameQueueRetCode(1, 1, "CGQMS_ENTRER_RETCODE_INQUEUE");
    public final static EEnterCloudGameQueueRetCode INGAME = new EEnterCloudGameQueueRetCode(2, 2, "CGQMS_ENTRER_RETCODE_INGAME");
    public final static EEnterCloudGameQueueRetCode NOPRIVILEGE = new EEnterCloudGameQueueRetCode(3, 3, "CGQMS_ENTRER_RETCODE_NOPRIVILEGE");
    public final static EEnterCloudGameQueueRetCode UNKNOWNERR = new EEnterCloudGameQueueRetCode(4, 4, "CGQMS_ENTRER_RETCODE_UNKNOWNERR");
    public final static EEnterCloudGameQueueRetCode AREA_NO_RESOURCE = new EEnterCloudGameQueueRetCode(5, 5, "CGQMS_ENTRER_RETCODE_AREA_NO_RESOURCE");
    public final static EEnterCloudGameQueueRetCode NO_TRIAL_TIME = new EEnterCloudGameQueueRetCode(6, 6, "CGQMS_ENTRER_RETCODE_NO_TRIAL_TIME");
    public final static EEnterCloudGameQueueRetCode OVERSEAS_AREA_NO_RESOURCE = new EEnterCloudGameQueueRetCode(7, 7, "CGQMS_ENTRER_RETCODE_OVERSEAS_AREA_NO_RESOURCE");
    public final static EEnterCloudGameQueueRetCode NETWORK_ERROR = new EEnterCloudGameQueueRetCode(8, 8, "CGQMS_ENTRER_RETCODE_NETWORK_ERROR");
    public final static EEnterCloudGameQueueRetCode NO_AVAILABLE_TIME = new EEnterCloudGameQueueRetCode(9, 9, "CGQMS_ENTRER_RETCODE_NO_AVAILABLE_TIME");
    public final static EEnterCloudGameQueueRetCode OLD_VERSION = new EEnterCloudGameQueueRetCode(10, 10, "CGQMS_ENTRER_RETCODE_OLD_VERSION");
    public final static EEnterCloudGameQueueRetCode NO_GAME_IDENTITY = new EEnterCloudGameQueueRetCode(11, 11, "CGQMS_ENTRER_RETCODE_NO_GAME_IDENTITY");
    public final static EEnterCloudGameQueueRetCode NO_GAME_CERTIFIED = new EEnterCloudGameQueueRetCode(12, 12, "CGQMS_ENTRER_RETCODE_NO_GAME_CERTIFIED");

}
