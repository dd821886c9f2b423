/*
 * Three machine feature flags with codes 1, 2 and 4. Each code is a distinct power of two, so it
 * can be tested as one bit: a value of 5 holds the codes of START_RECEIVED and
 * RECONNECT_REQUIRE_ACK. valuesByCode is indexed by idx 0 to 2, not by code, so
 * RECONNECT_REQUIRE_ACK, with code 4, sits at slot 2.
 */
package com.dornezo.CloudGame;

public final class LocalMachineFeature
{
	public static LocalMachineFeature[] valuesByCode = new LocalMachineFeature[3];
	public static final LocalMachineFeature	START_RECEIVED	= new LocalMachineFeature(0, 1,"LM_FEATURE_SUPPORT_START_RECEIVED");
	public static final LocalMachineFeature	CHANGEPROXY_STOP_ACK	= new LocalMachineFeature(1, 2,"LM_FEATURE_SUPPORT_CHANGEPROXY_STOP_ACK");
	public static final LocalMachineFeature	RECONNECT_REQUIRE_ACK	= new LocalMachineFeature(2, 4,"LM_FEATURE_SUPPORT_RECONNECT_REQURIE_ACK");


	public String name;
	public int code;
	public LocalMachineFeature(int idx,int code,String name) {
		this.name = name;
		this.code = code;
		valuesByCode[idx] = this;
	}
	@Override
	public String toString() {
		return name;
	}

}
