/*
 * Lists three combo click modes, PAIR, DOWN and UP. Each one's slot in VALUES equals its value, so
 * VALUES[v] finds the mode for a value v from 0 to 2.
 */
package com.dornezo.CloudGame;

//连击点击模式

public final class ComboClickMode  {
	/**
	 * Must stay declared above the constants, because their constructors store into it while the
	 * class initializes.
	 */
	public static ComboClickMode[] VALUES = new ComboClickMode[3];
	
		public static final ComboClickMode PAIR
		= new ComboClickMode(0,0,"PAIR");
	
		public static final ComboClickMode DOWN
		= new ComboClickMode(1,1,"DOWN");
	
		public static final ComboClickMode UP
		= new ComboClickMode(2,2,"UP");
	
	public String name;
	public int value;
	
	public ComboClickMode(int i,int index,String name){
		this.name = name;
		this.value = index;
		VALUES[i] = this;
	}
	@Override
	public String toString(){
		return this.name;
	}
}
