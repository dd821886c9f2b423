/*
 * Describes one control configuration: its flags, name, type, owner, version, content, game and
 * id.
 */
package com.torletra.applibrary.http.entity;

public class DSClientControlsConfig {
	/**
	 * Sets every field to a non-null default. Gson uses a no-argument constructor when one exists,
	 * so any key missing from the JSON keeps these values instead of null.
	 */
	public DSClientControlsConfig() {
		is_default = 0;
		is_offical = 0;
		name = "";
		type = 0;
		uid = 0;
		version = 0;
		content = "";
		game_id = 0;
		id=0;
	}

	/**
	 * 是否是默认配置
	 */
	public Integer is_default;
	/**
	 * 是否是官方配置
	 */
	public Integer is_offical;
	/**
	 * 配置名称
	 */
	public String name;
	/**
	 * 配置类别 1:系统级，2:官方，3:用户自定义
	 */
	public Integer type;
	/**
	 * 用户ID
	 */
	public long uid;

	/**
	 * 版本
	 */
	public Integer version;

	/**
	 * 游戏内容
	 */
	public String content;

	public long game_id;

	public long id;
}
