/*
 * Game record with player limit, input scheme, mid-game join and host-transfer support flags,
 * three image URLs and an integer vertical flag.
 */
package com.torletra.applibrary.http.entity.together;

public class TogetherGame {
    public int game_id;
    public String game_name;
    public String game_str_id;
    public int max_players;
    public String input_scheme;
    public boolean supports_midgame_join;
    public boolean supports_playing_host_transfer;
    public String main_image_url;
    public String mobile_image_url;
    public String web_image_url;
    public int is_vertical;
}
