/*
 * Extends GameEntity, so it parses every base game field and adds a summary and a list of preview
 * media.
 */
package com.torletra.applibrary.http.entity;

import java.util.ArrayList;

public class GameDetailEntity extends GameEntity {
    public String summary;
    public ArrayList<PreviewModel> game_preview_info;

    /**
     * Each preview holds a video URL and a picture URL.
     */
    public class PreviewModel {
        public String video_url;
        public String pic_url;
    }
}
