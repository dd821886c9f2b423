/*
 * Describes one game category by id and name.
 */
package com.torletra.applibrary.http.entity;

public class GameCategoryEntity {
    public int id;
    public String name;
}
