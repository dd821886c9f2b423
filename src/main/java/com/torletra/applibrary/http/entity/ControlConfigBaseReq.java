package com.torletra.applibrary.http.entity;

public class ControlConfigBaseReq {
	/**
	 * 配置名称
	 */
	public String config_name;
	/**
	 * 当前游戏ID
	 */
	public long game_id;

	/**
	 * Primitive long, so an unset value is sent as 0.
	 */
	public long uid;
	/**
	 * 配置ID；0表示新建配置，否则为更新配置
	 * HTTP：10000 - 分享配置 ； 20000-控制配置
	 */
	public long config_id;
}
