/*
 * One tab with an id, a title and its list of HomeTabGroupModel groups.
 */
package com.torletra.applibrary.http.entity;

import java.util.ArrayList;

public class HomeTabModel {
    public int tab_id;
    public String title;
    public ArrayList<HomeTabGroupModel> groups;
}
