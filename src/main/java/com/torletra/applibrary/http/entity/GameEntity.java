/*
 * Describes one game as returned by the listing endpoints: ids, names, images, publisher, play
 * settings, popularity, status, score, labels and badges. GameDetailEntity, GameRankModel and the
 * category and playing lists all reuse it.
 */
package com.torletra.applibrary.http.entity;

import java.util.ArrayList;

public class GameEntity {
    /**
     * The numeric id is a long; game_str_id holds a separate string id.
     */
    public long id;
    public int type;
    public int login_type;
    public int is_vertical;
    public String game_str_id;
    public String name;
    public long publish_time;
    public String eng_name;
    public String evaluation;
    public String web_image_url;
    public String mobile_image_url;
    public String main_image_url;
    public String publisher;
    public String developer;
    public int multiplayer_num;
    public int operation_type;
    public int mouse_type;
    public int popularity;
    public String desc;
    public int status;
    public String game_platform;
    /**
     * The score arrives as a String, not a number.
     */
    public String gn_score;
    public ArrayList<String> game_labels;
    public int support_low;
    public String corner_mark;
    public String trial_guide;
}
