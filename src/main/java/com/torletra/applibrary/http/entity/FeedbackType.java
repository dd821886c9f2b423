/*
 * Describes one feedback category by id and name.
 */
package com.torletra.applibrary.http.entity;

public class FeedbackType {
    public int id;
    public String fb_type;
}
