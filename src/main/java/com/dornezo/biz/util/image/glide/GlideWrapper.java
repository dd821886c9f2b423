/*
 * Holds a Glide RequestBuilder together with a width and a height in public fields; it has no
 * logic, and the constructor stores the three values as given.
 */
package com.dornezo.biz.util.image.glide;

import com.bumptech.glide.RequestBuilder;

/**
 * description : Glide 包装类
 */
public class GlideWrapper {
    public RequestBuilder requestBuilder;
    public int width;
    public int height;

    public GlideWrapper(RequestBuilder requestBuilder, int width, int height) {
        this.requestBuilder = requestBuilder;
        this.width = width;
        this.height = height;
    }
}
