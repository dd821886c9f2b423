/*
 * Response that adds a list of game entities to the inherited base fields.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

import java.util.ArrayList;

public class SearchGameRsp extends BaseRsp {

    public ArrayList<GameEntity> game_list;
}
