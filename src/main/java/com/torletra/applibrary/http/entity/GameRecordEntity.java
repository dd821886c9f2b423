/*
 * Describes one play record with its name, image, time multiple, and start and end timestamps.
 */
package com.torletra.applibrary.http.entity;

public class GameRecordEntity {
    public String name;
    public String mobile_image_url;
    public float time_multiple;
    public long start_ts;
    public long end_ts;
}
