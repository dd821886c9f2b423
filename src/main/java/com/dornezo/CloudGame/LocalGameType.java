/*
 * Enum-like set of five game kinds, from undefined through public cloud, WAN and LAN to offline,
 * each with a name and an int code. Each constructor call records the instance in valuesByCode at
 * its idx; here idx equals code, so valuesByCode[2] is WAN.
 */
package com.dornezo.CloudGame;

public final class LocalGameType
{
	/**
	 * Must stay declared before the constants, because static fields initialize in order and each
	 * constructor writes into this array.
	 */
	public static LocalGameType[] valuesByCode = new LocalGameType[5];
	/**@brief 未定义状态*/
	public static final LocalGameType	NONE	= new LocalGameType(0, 0,"LOCAL_GAME_NONE");
	/**@brief 公有云游戏*/
	public static final LocalGameType	PUBLIC_CLOUD	= new LocalGameType(1, 1,"LOCAL_GAME_PUBLIC_CLOUD");
	/**@brief 公网局域网游戏，包含wan和lan*/
	public static final LocalGameType	WAN	= new LocalGameType(2, 2,"LOCAL_GAME_WAN");
	/**@brief 本地局域网游戏*/
	public static final LocalGameType	LAN	= new LocalGameType(3, 3,"LOCAL_GAME_LAN");
	/**@brief 本地离线游戏*/
	public static final LocalGameType	OFFLINE	= new LocalGameType(4, 4,"LOCAL_GAME_OFFLINE");


	public String name;
	public int code;
	public LocalGameType(int idx,int code,String name) {
		this.name = name;
		this.code = code;
		valuesByCode[idx] = this;
	}
	@Override
	public String toString() {
		return name;
	}

}
