/*
 * Defines six named event constants that each register themselves in a shared array by position
 * and print as their event string.
 */
package com.dornezo.YYT;

public final class GamingEvent {
	/**
	 * Must stay declared above the constants, because static initializers run top to bottom and
	 * each constructor writes into this array.
	 */
	public static  GamingEvent[]  VALUES = new GamingEvent[6] ;
	
	public final static GamingEvent STEAM_GAME_PERMISSION  = new GamingEvent(0,0,"EVENT_STEAM_GamePermission");
	public final static GamingEvent STEAM_LOGIN_ACTIVE  = new GamingEvent(1,1,"EVENT_STEAM_LOGIN_ACTIVE");
	public final static GamingEvent STEAM_NORMAL_QUIT  = new GamingEvent(2,2,"EVENT_STEAM_NORMALQUIT");
	public final static GamingEvent STEAM_LOGIN_SUCCESS  = new GamingEvent(3,3,"EVENT_STEAM_LOGIN_SUCCESS");
	public final static GamingEvent ENTER_MAIN_WINDOW = new GamingEvent(4,4,"EVENT_ENTER_MAIN_WINDOW");
	public final static GamingEvent LEAVE_MAIN_WINDOW = new GamingEvent(5,5,"EVENT_LEAVE_MAIN_WINDOW");

	public  String name;
	public  int index;
	
	public GamingEvent(int begin,int index,String name){
	   	this.name = name;
	   	this.index = index;
	   	// A begin outside 0 to 5 throws; a repeated begin replaces the earlier entry.
	   	VALUES[begin] = this;
	   }

	@Override
	public String toString(){
	  	return this.name;
	}
}
