/*
 * Holds named action constants, each stored by index in actionsById; the static block fills the
 * single slot at index 0, and toString returns the stored name.
 */
package com.dallevex;

public final class ECloudGameUserCommReportActionType {
	static public com.dallevex.ECloudGameUserCommReportActionType[] actionsById = new com.dallevex.ECloudGameUserCommReportActionType[1];

	static {
		new com.dallevex.ECloudGameUserCommReportActionType(0, 1, "ECGUSERCOMMACTION_APPHEARTBEAT");
	}

	public String toString() {
		return actionName;
	}

	public ECloudGameUserCommReportActionType(int index, int value,
			String actionName) {
		this.actionName = actionName;
		actionsById[index] = this;
	}

	public String actionName = new String();
};
