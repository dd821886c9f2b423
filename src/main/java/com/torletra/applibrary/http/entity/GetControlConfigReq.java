/*
 * Request holder with two long ids, uid and game_id_int; it does not extend BaseRsp.
 */
package com.torletra.applibrary.http.entity;

public class GetControlConfigReq {
    public long uid;
    public long game_id_int;
}
