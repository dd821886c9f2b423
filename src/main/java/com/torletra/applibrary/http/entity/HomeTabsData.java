/*
 * Wraps the tabs list, forming the layer between HomeTabsRsp and each HomeTabModel.
 */
package com.torletra.applibrary.http.entity;

import java.util.ArrayList;

public class HomeTabsData {
    public ArrayList<HomeTabModel> tabs;
}
