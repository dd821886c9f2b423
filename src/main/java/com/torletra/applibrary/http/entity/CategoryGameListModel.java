/*
 * Paged game list that carries its own errcode and errmsg fields instead of extending BaseRsp.
 */
package com.torletra.applibrary.http.entity;

import java.util.ArrayList;

public class CategoryGameListModel {
    public int errcode;
    public String errmsg;
    /**
     * An int, not a boolean, so the JSON value must be numeric.
     */
    public int has_more;
    public ArrayList<GameEntity> game_list;
}
