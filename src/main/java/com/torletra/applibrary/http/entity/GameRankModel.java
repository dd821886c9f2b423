/*
 * Describes one ranked group of games by its order index, rank type and title.
 */
package com.torletra.applibrary.http.entity;

import java.util.ArrayList;

public class GameRankModel {
    public int index; // 排序值
    public int rank_type_id; // ESRankTypeId 1登陆2登陆首行左3登陆首行右
    public String title; // 标题
    public ArrayList<GameEntity> games;
}
