/*
 * Wraps the list of ranked game groups.
 */
package com.torletra.applibrary.http.entity;

import java.util.ArrayList;

public class GameRankListData {
    public ArrayList<GameRankModel> ranks;
}
