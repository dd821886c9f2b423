/*
 * Response that nests the feature configuration under configs, not data.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

public class AndroidFeatureRsp extends BaseRsp {
    public AndroidFeatureEntity configs;
}
