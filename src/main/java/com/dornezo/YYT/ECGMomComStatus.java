/*
 * Declares six status constants in an enum-like form; each constructor call registers the instance
 * into the static values array at index seq.
 */
package com.dornezo.YYT;

public final class ECGMomComStatus
{
	public String name;
	public int code;

	public ECGMomComStatus(int seq, int code, String name)
	{
		this.name = name;
		this.code = code;
		ECGMomComStatus.values[seq] = this;
	}

	public String toString()
	{
		return this.name;
	}

	/**
	 * Allocated before the constants run their constructors. Code equals seq for every entry, so
	 * values[code] returns the matching constant, e.g. values[3] is AUDIT_UNPASS.
	 */
	public static ECGMomComStatus[] values = new ECGMomComStatus[6];
	public static final ECGMomComStatus OK = new ECGMomComStatus(0, 0, "ECG_MOMCOM_STATUS_OK");
	public static final ECGMomComStatus DELETE = new ECGMomComStatus(1, 1, "ECG_MOMCOM_STATUS_DELETE");
	public static final ECGMomComStatus AUDITING = new ECGMomComStatus(2, 2, "ECG_MOMCOM_STATUS_AUDITING");
	public static final ECGMomComStatus AUDIT_UNPASS = new ECGMomComStatus(3, 3, "ECG_MOMCOM_STATUS_AUDITUNPASS");
	public static final ECGMomComStatus AUDIT_PASS = new ECGMomComStatus(4, 4, "ECG_MOMCOM_STATUS_AUDITPASS");
	public static final ECGMomComStatus ADMIN_OFFLINE = new ECGMomComStatus(5, 5, "ECG_MOMCOM_STATUS_ADMIN_OFFLINE");
}
