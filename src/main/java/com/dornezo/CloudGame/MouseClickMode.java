/*
 * Three click modes, short, long and none, with codes 0, 1 and 2. Each constructor call stores the
 * instance in valuesByCode at its idx, which here equals the code.
 */
package com.dornezo.CloudGame;

public final class MouseClickMode
{
	/**
	 * Declared before the constants so the array exists when their constructors write into it.
	 */
	public static MouseClickMode[] valuesByCode = new MouseClickMode[3];
	public static final MouseClickMode	SHORT_CLICK	= new MouseClickMode(0, 0,"SHORT_CLICK");
	public static final MouseClickMode	LONG_CLICK	= new MouseClickMode(1, 1,"LONG_CLICK");
	public static final MouseClickMode	NONE	= new MouseClickMode(2, 2,"NONE");


	public String name;
	public int code;
	public MouseClickMode(int idx,int code,String name) {
		this.name = name;
		this.code = code;
		valuesByCode[idx] = this;
	}
	@Override
	public String toString() {
		return name;
	}

}
