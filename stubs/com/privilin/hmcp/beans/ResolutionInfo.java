package com.privilin.hmcp.beans;

/** Stand-in for the HMCP SDK's resolution bean: one stream size the cloud host offers. */
public class ResolutionInfo {
    public final String id;
    public final int width;
    public final int height;

    public ResolutionInfo(String id, int width, int height) {
        this.id = id;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "ResolutionInfo{id=" + id + ", " + width + "x" + height + "}";
    }
}
