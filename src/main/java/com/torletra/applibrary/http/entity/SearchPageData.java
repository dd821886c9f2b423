/*
 * Plain data holder grouping three lists: discovery items, rank models and game entities.
 */
package com.torletra.applibrary.http.entity;

import java.util.ArrayList;

public class SearchPageData {

    public ArrayList<SearchDiscoveryItem> discovery;
    public ArrayList<GameRankModel> ranks;
    public ArrayList<GameEntity> everyone_playing;
}
