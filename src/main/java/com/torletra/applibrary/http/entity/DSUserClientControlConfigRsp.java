/*
 * Response holding the user's control configurations, the admin configurations, an admin flag and
 * the selected config id.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

import java.util.ArrayList;

public class DSUserClientControlConfigRsp extends BaseRsp {

	/**
	 * 组合控制过配置
	 */
	public ArrayList<DSClientControlsConfig> configs = null;

	/**
	 * 组合控制过组合管理后台配置
	 */
	public ArrayList<DSClientControlsConfig> admin_configs = null;

	/**
	 * Field initializers run through the implicit no-argument constructor, so missing keys leave
	 * false and 0 here, and null for the two lists.
	 */
	public Boolean is_admin = false;

	public long select_config_id = 0;
}
