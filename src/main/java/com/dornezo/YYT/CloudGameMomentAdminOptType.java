/*
 * Defines a fixed set of four admin operation types for moments. Each constant carries a numeric
 * value from 1 to 4 and a label, and each one registers itself in the static optTypes array at its
 * index.
 */
package com.dornezo.YYT;

public final class CloudGameMomentAdminOptType {
	public String label;
	public int value;
	/**
	 * Must stay above the constants below. Static initializers run in textual order, so the array
	 * has to exist before the constructors store into it, or the first constant would throw a
	 * NullPointerException.
	 */
	public static CloudGameMomentAdminOptType[] optTypes = new CloudGameMomentAdminOptType[4];
	/**
	 * Stores this instance at optTypes[index]. An index outside 0 to 3 throws
	 * ArrayIndexOutOfBoundsException, and reusing an index replaces the constant held in that
	 * slot.
	 */
	public CloudGameMomentAdminOptType(int index,int v,String l) {
		label = l;
		value = v;
		optTypes[index] = this;
	}
	public String toString() {
		return label;
	}
	/**
	 * Slot 0 holds value 1, slot 1 holds value 2 and so on, so for these four constants value
	 * equals index plus 1.
	 */
	public final static CloudGameMomentAdminOptType forbiddenWords = new CloudGameMomentAdminOptType(0,1,"ECGMM_ADM_OPT_TYPE_FORBIDDEN_WORDS");
	public final static CloudGameMomentAdminOptType cancelForbiddenWords = new CloudGameMomentAdminOptType(1,2,"ECGMM_ADM_OPT_TYPE_CANEL_FORBIDDEN_WORDS");
	public final static CloudGameMomentAdminOptType toppingMoment = new CloudGameMomentAdminOptType(2,3,"ECGMM_ADM_OPT_TYPE_TOPPING_MOMENT");
	public final static CloudGameMomentAdminOptType cancelToppingMoment = new CloudGameMomentAdminOptType(3,4,"ECGMM_ADM_OPT_TYPE_CANEL_TOPPING_MOMENT");
}
