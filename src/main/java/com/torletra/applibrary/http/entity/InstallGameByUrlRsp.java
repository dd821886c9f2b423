/*
 * Adds two nullable Double values, resource_size and download_speed, to BaseRsp.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

public class InstallGameByUrlRsp extends BaseRsp {
    public Double  resource_size;
    public Double download_speed;

}
