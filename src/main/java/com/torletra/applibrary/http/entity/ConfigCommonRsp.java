/*
 * Response returning the id of a saved configuration.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

public class ConfigCommonRsp extends BaseRsp {
	/**
	 * 分享配置ID
	 */
	public long config_id;
}
