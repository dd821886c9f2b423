/*
 * Wraps the category list.
 */
package com.torletra.applibrary.http.entity;

import java.util.ArrayList;

public class GameCategoryModel {
    /**
     * Gson maps this field to the JSON key "categorys", spelled exactly as the field is.
     */
    public ArrayList<GameCategoryEntity> categorys;
}
