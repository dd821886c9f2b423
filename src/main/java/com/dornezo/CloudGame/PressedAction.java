/*
 * Three behaviours for a pressed control: return to its rest position, lock in place, or follow
 * the finger. Their codes 0 to 2 equal their valuesByCode index.
 */
package com.dornezo.CloudGame;

public final class PressedAction
{
	public static PressedAction[] valuesByCode = new PressedAction[3];
	/**@brief 归位，默认恢复状态*/
	public static final PressedAction	RESET	= new PressedAction(0, 0,"RESET");
	/**@brief 锁定不能移动*/
	public static final PressedAction	LOCK	= new PressedAction(1, 1,"LOCK");
	/**@brief 跟随手指移动*/
	public static final PressedAction	MOVABLE	= new PressedAction(2, 2,"MOVABLE");


	public String name;
	public int code;
	/**
	 * The array holds three slots, so an instance with idx 3 or more throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public PressedAction(int idx,int code,String name) {
		this.name = name;
		this.code = code;
		valuesByCode[idx] = this;
	}
	@Override
	public String toString() {
		return name;
	}

}
