/*
 * Holds one url string, set by the constructor and public afterwards.
 */
package com.torletra.cloudgame.detail.impl.banner.data;

public class FigDetailObject {
    public String url;
    public FigDetailObject(String url) {
        this.url = url;
    }

}
