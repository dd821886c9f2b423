/*
 * One discovery entry with an int id, a keyword string and an int index.
 */
package com.torletra.applibrary.http.entity;

public class SearchDiscoveryItem {
    public int id;
    public String keyword;
    public int index;
}
