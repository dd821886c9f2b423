/*
 * Carries the list of QueryInstalledURLGameEntity items under data on top of BaseRsp.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

import java.util.ArrayList;

public class QueryInstalledURLGameListRsp extends BaseRsp {
    public ArrayList<QueryInstalledURLGameEntity> data;
}
