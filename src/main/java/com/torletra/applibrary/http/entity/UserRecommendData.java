/*
 * Holds a recommendation type, an optional seed game id and the recommended games.
 */
package com.torletra.applibrary.http.entity;

import java.util.ArrayList;

public class UserRecommendData {

    public String recommend_type;
    public Integer seed_game_id;
    public ArrayList<GameEntity> games;
}
