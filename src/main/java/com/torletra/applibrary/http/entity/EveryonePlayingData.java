/*
 * Wraps the list of games returned for the "everyone playing" view.
 */
package com.torletra.applibrary.http.entity;

import java.util.ArrayList;

public class EveryonePlayingData {
    public ArrayList<GameEntity> games;
}
