/*
 * One tab item that may carry a GameEntity, an action, image and video URLs, and a nullable Long
 * gid besides its int type fields.
 */
package com.torletra.applibrary.http.entity;

public class HomeTabItemModel {
    public long item_id;
    public int item_type;
    public GameEntity game;
    public String action;
    public String img_url;
    public String video_url;
    public Long gid;
    public int click_type;
}
