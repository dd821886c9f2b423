package com.dornezo.mtp.utils.gl.core;

/**
 * The world box the camera shows and how screen pixels map into it: height world units span
 * referenceHeight pixels, x grows to the right from left and y grows downwards from top.
 */
public final class KGLCoordinate {
    public float top;
    public float bottom;
    public float near;
    public float far;
    public float eyeZ;
    public float originX;
    public float left;
    public float right;
    public float height;
    public float referenceHeight;
    public float screenWidth;
    public float screenHeight;

    public static KGLCoordinate create(float top, float bottom, float near, float far, float eyeZ, float originX,
                                       float left, float right, float height, float referenceHeight,
                                       float screenWidth, float screenHeight) {
        KGLCoordinate that = new KGLCoordinate();
        that.top = top;
        that.bottom = bottom;
        that.near = near;
        that.far = far;
        that.eyeZ = eyeZ;
        that.originX = originX;
        that.left = left;
        that.right = right;
        that.height = height;
        that.referenceHeight = referenceHeight;
        that.screenWidth = screenWidth;
        that.screenHeight = screenHeight;
        return that;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public void setScreenSize(float screenWidth, float screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public void setReferenceHeight(float referenceHeight) {
        this.referenceHeight = referenceHeight;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getScreenHeight() {
        return screenHeight;
    }

    /**
     * World units per pixel.
     */
    public float getUnitScale() {
        return height / referenceHeight;
    }

    public float toUnitLength(float px) {
        return px * getUnitScale();
    }

    public float toUnitX(float px) {
        return left + toUnitLength(px);
    }

    public float toUnitY(float py) {
        return top - toUnitLength(py);
    }
}
