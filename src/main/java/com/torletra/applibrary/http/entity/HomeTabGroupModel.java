/*
 * One group inside a tab, with an id, a title, a layout type and its HomeTabItemModel list.
 */
package com.torletra.applibrary.http.entity;

import java.util.ArrayList;

public class HomeTabGroupModel {
    public int group_id;
    public String title;
    public int layout_type;
    public ArrayList<HomeTabItemModel> list;
}
