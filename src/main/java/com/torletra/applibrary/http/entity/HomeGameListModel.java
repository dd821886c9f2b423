/*
 * Aggregates a banner list, one HomeActivityModel and a list of HomeContentModel sections.
 */
package com.torletra.applibrary.http.entity;

import java.util.ArrayList;

public class HomeGameListModel {
    public ArrayList<HomeBannerModel> banner;
    public HomeActivityModel activity;
    public ArrayList<HomeContentModel> content;
}
