/*
 * Holds the bounds, clip planes, eye depth, and design and screen sizes that cameras read to build
 * their matrices. It also has helpers that turn screen pixels into world units. Values come from
 * the field defaults, from fromArray, or from the setters, and each conversion reads the current
 * fields at call time.
 */
package com.duowan.ark.gl.core;

/**
 * description : 定义一个 3D 坐标系统
 */
public final class KGLCoordinate {

    /**
     * 从数组创建坐标系统，依次为 top, bottom, near, far, eyeZ, originX, left, right,
     * designWidth, designHeight, screenWidth, screenHeight
     */
    public static KGLCoordinate fromArray(float... args) {
        // Needs at least 12 values in the documented order, or indexing throws
        // ArrayIndexOutOfBoundsException; extra values are ignored.
        KGLCoordinate that = new KGLCoordinate();

        that.top = args[0];
        that.bottom = args[1];
        that.near = args[2];
        that.far = args[3];
        that.eyeZ = args[4];

        that.originX = args[5];
        that.left = args[6];
        that.right = args[7];

        that.designWidth = args[8];
        that.designHeight = args[9];
        that.screenWidth = args[10];
        that.screenHeight = args[11];

        return that;
    }


    public float getBottom() {
        return bottom;
    }

    public float getEyeZ() {
        return eyeZ;
    }

    public float getFar() {
        return far;
    }

    public float getDesignWidth() {
        return designWidth;
    }

    public float getLeft() {
        return left;
    }

    public float getNear() {
        return near;
    }

    public float getRight() {
        return right;
    }

    public float getTop() {
        return top;
    }

    public float top = 1.0f;
    public float bottom = -1.0f;
    /**
     * Field initializers run in order, so far becomes 2 and eyeZ on the next line becomes -1.
     */
    public float near = 1f,far = 2f * near;
    public float eyeZ = -near;
    /**
     * Evaluates to 0, since -top + top cancels for any top.
     */
    public float originX = (-top + top)*0.5f;
    /**
     * Gives left -1 and right 1, taken from the default top rather than from any screen size.
     */
    public float left = -top, right = -left;

    public float designWidth = 1f, designHeight = 1f;
    public float screenWidth = 1f, screenHeight = 1f;

    public float getScreenHeight() {
        return screenHeight;
    }

    public void setDesignWidth(float width) {
        designWidth = width;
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

    public void setDesignHeight(float height) {
        designHeight = height;
    }

    public float toWorldX(float px) {
        // Scales pixels by world width over screen width; with left -1, right 1 and screen width
        // 1080, 540 px gives 1.0.
        return px * Math.abs(left - right) / screenWidth;
    }

    public float toWorldY(float py) {
        // Uses the vertical span the same way; with top 1, bottom -1 and screen height 1920, 960
        // px gives 1.0.
        return py * Math.abs(top - bottom) / screenHeight;
    }

    public float toDesignScale(float s) {
        // Multiplies by the design width-to-height ratio; a 720 by 1280 design turns 2 into 1.125.
        return s * designWidth / designHeight;
    }
}
