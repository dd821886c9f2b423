/*
 * Groups a titled list of GameEntity items with an int layout_type.
 */
package com.torletra.applibrary.http.entity;

import java.util.ArrayList;

public class HomeContentModel {
    public String title;
    public int layout_type;
    public ArrayList<GameEntity> list;
}
