/*
 * Only onRenderStart must be implemented; the stop, rendering-info and destroy callbacks default
 * to doing nothing.
 */
package com.selranor.decode.api.render;

/**
 * 渲染事件监听
 */
public abstract class OnRenderListener {

    public abstract void onRenderStart();

    public void onRenderStop(long timeout){

    }

    public void onRenderingInfo(int videoWidth, int videoHeight, int screenWidth, int screenHeight){

    }

    public void onRenderDestroy(){

    }
}
