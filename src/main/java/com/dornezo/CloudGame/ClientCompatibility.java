/*
 * Defines a fixed set of named client feature flags, each with an int value, stored into a static
 * array by position.
 */
package com.dornezo.CloudGame;

//客户端兼容性

public final class ClientCompatibility  {
	/**
	 * Declared before the constant so the array exists when the constant's constructor stores into
	 * it; declaring it after would throw NullPointerException during class initialization.
	 */
	public static ClientCompatibility[] VALUES = new ClientCompatibility[1];
	
		public static final ClientCompatibility CLIENT_FEATURE_SUPPORT_START_RECEIVED_ACK
		= new ClientCompatibility(0,1,"CLIENT_FEATURE_SUPPORT_START_RECEIVED_ACK");		//是否支持收到开始操作回包ack
	
	public String name;
	public int value;
	
	/**
	 * i is the slot in VALUES and must be below its length of 1. index becomes value, so the
	 * single constant sits at VALUES[0] with value 1.
	 */
	public ClientCompatibility(int i,int index,String name){
		this.name = name;
		this.value = index;
		VALUES[i] = this;
	}
	@Override
	public String toString(){
		return this.name;
	}
}
