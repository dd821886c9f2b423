/*
 * Enumerates local command ids as named int values, each stored into VALUES by its position in the
 * declarations. The values form two ranges: 1 to 10 for the LOCAL_INTERACT messages and their
 * acks, and 100 to 105 for login, start game and stop game with their responses.
 */
package com.dornezo.CloudGame;

//本地指令协议ID

public final class ELocalProtocolId  {
	/**
	 * Sixteen slots, one per constant. Adding a constant means raising this size and giving the
	 * new constructor the next first argument, or the store throws ArrayIndexOutOfBoundsException.
	 */
	public static ELocalProtocolId[] VALUES = new ELocalProtocolId[16];
	
		/**
		 * Slot and value differ: here slot 0 holds value 1, and further down slot 10 holds value
		 * 100. Finding a constant by its value therefore needs a scan of VALUES rather than an
		 * index.
		 */
		public static final ELocalProtocolId LOCAL_INTERACT_STOP
		= new ELocalProtocolId(0,1,"LOCAL_INTERACT_STOP");		//停止登入
	
		public static final ELocalProtocolId LOCAL_INTERACT_CHANGE_PROXY
		= new ELocalProtocolId(1,2,"LOCAL_INTERACT_CHANGE_PROXY");
	
		public static final ELocalProtocolId LOCAL_INTERACT_REFRESH_LIST
		= new ELocalProtocolId(2,3,"LOCAL_INTERACT_REFRESH_LIST");
	
		public static final ELocalProtocolId LOCAL_INTERACT_START_RECEIVED
		= new ELocalProtocolId(3,4,"LOCAL_INTERACT_START_RECEIVED");
	
		public static final ELocalProtocolId LOCAL_INTERACT_START_FAILED
		= new ELocalProtocolId(4,5,"LOCAL_INTERACT_START_FAILED");
	
		public static final ELocalProtocolId LOCAL_INTERACT_STOP_ACK
		= new ELocalProtocolId(5,6,"LOCAL_INTERACT_STOP_ACK");
	
		public static final ELocalProtocolId LOCAL_INTERACT_CHANGE_PROXY_ACK
		= new ELocalProtocolId(6,7,"LOCAL_INTERACT_CHANGE_PROXY_ACK");
	
		public static final ELocalProtocolId LOCAL_INTERACT_START_RECEIVED_ACK
		= new ELocalProtocolId(7,8,"LOCAL_INTERACT_START_RECEIVED_ACK");
	
		public static final ELocalProtocolId LOCAL_INTERACT_RECONNECT_REQURIE
		= new ELocalProtocolId(8,9,"LOCAL_INTERACT_RECONNECT_REQURIE");
	
		public static final ELocalProtocolId LOCAL_INTERACT_RECONNECT_REQURIE_ACK
		= new ELocalProtocolId(9,10,"LOCAL_INTERACT_RECONNECT_REQURIE_ACK");
	
		/**
		 * Values jump from 10 to 100 here, while the slots continue at 10.
		 */
		public static final ELocalProtocolId LOCAL_PROTOCOL_LOGIN
		= new ELocalProtocolId(10,100,"LOCAL_PROTOCOL_LOGIN");
	
		/**
		 * In this range each request has an even value and its _RES reply takes the next one:
		 * 100/101, 102/103, 104/105.
		 */
		public static final ELocalProtocolId LOCAL_PROTOCOL_LOGIN_RES
		= new ELocalProtocolId(11,101,"LOCAL_PROTOCOL_LOGIN_RES");
	
		public static final ELocalProtocolId LOCAL_PROTOCOL_STARTGAME
		= new ELocalProtocolId(12,102,"LOCAL_PROTOCOL_STARTGAME");
	
		public static final ELocalProtocolId LOCAL_PROTOCOL_STARTGAME_RES
		= new ELocalProtocolId(13,103,"LOCAL_PROTOCOL_STARTGAME_RES");
	
		public static final ELocalProtocolId LOCAL_PROTOCOL_STOPGAME
		= new ELocalProtocolId(14,104,"LOCAL_PROTOCOL_STOPGAME");
	
		public static final ELocalProtocolId LOCAL_PROTOCOL_STOPGAME_RES
		= new ELocalProtocolId(15,105,"LOCAL_PROTOCOL_STOPGAME_RES");
	
	public String name;
	public int value;
	
	/**
	 * Any constant already in slot i is overwritten, so each constant needs its own first
	 * argument.
	 */
	public ELocalProtocolId(int i,int index,String name){
		this.name = name;
		this.value = index;
		VALUES[i] = this;
	}
	@Override
	public String toString(){
		return this.name;
	}
}
