/*
 * Holds a floating window's saved position and size and converts it to and from JSON with Gson.
 */
package com.torletra.cloudgame.floating;

import com.google.gson.Gson;

public class FloatingPositionInfo {

    /**
     * Stores x, y, width and height in a, b, c and d in that order; the getters read them back by
     * the same mapping.
     */
    public FloatingPositionInfo(int x, int y, int width, int height) {
        this.a = x;
        this.b = y;
        this.c = width;
        this.d = height;
    }

    /**
     * Inverse of toJson2; each call creates a new Gson instance.
     */
    public  static FloatingPositionInfo fromJson2(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, FloatingPositionInfo.class);
    }

    public int getHeight() {
        return d;
    }

    public int getWidth() {
        return c;
    }

    public int getX() {
        return a;
    }

    public int getY() {
        return b;
    }

    public String toJson2() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    // Field names are the JSON keys written and read by Gson: x, y, width, height.
    public int a;
    public int b;
    public int c;
    public int d;
}
