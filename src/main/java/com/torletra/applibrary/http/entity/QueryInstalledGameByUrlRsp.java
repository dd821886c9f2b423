/*
 * Extends BaseRsp with a single int game_id, which is 0 when unset.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

public class QueryInstalledGameByUrlRsp extends BaseRsp {
    public  int game_id;
}
