/*
 * Carries a list of File2UrlEntity items in data, alongside the inherited BaseRsp fields.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

import java.util.ArrayList;

public class GenUploadUrlsRsp extends BaseRsp {
    public ArrayList<File2UrlEntity> data;
}
