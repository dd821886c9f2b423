/*
 * Mutable value object describing an output target: an untyped surface handle, its size, its
 * parent's size, a rotation angle, an orientation code and a scale mode. The defaults are 64x64
 * for both sizes, no rotation, orientation 1 and AspectFit. equals, hashCode and toString all
 * cover every field, so two descriptions with the same settings and equal surface objects compare
 * equal.
 */
package com.selranor.decode.api.surface;

import com.selranor.sdk.api.video.ScaleMode;

public class OutputSurface {
    public Object  surface;
    public int width  = 64;
    public int height = 64;

    public int parentWidth = 64;
    public int parentHeight = 64;
    public int rotateAngle = 0;
    public int orientationType = 1;
    public ScaleMode scaleMode = ScaleMode.AspectFit;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OutputSurface that = (OutputSurface) o;

        if (width != that.width) return false;
        if (height != that.height) return false;
        if (parentWidth != that.parentWidth) return false;
        if (parentHeight != that.parentHeight) return false;
        if (rotateAngle != that.rotateAngle) return false;
        // The surface is compared with its own equals, and two null surfaces count as equal.
        if (surface != null ? !surface.equals(that.surface) : that.surface != null) return false;
        if (orientationType != that.orientationType) return false;
        return scaleMode == that.scaleMode;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, using the multiply-by-31 scheme, so equal
        // objects hash alike; a null surface or scaleMode contributes 0.
        int result = surface != null ? surface.hashCode() : 0;
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + parentWidth;
        result = 31 * result + parentHeight;
        result = 31 * result + rotateAngle;
        result = 31 * result + orientationType;
        result = 31 * result + (scaleMode != null ? scaleMode.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "OutputSurface{" +
                "surface=" + surface +
                ", width=" + width +
                ", height=" + height +
                ", parentWidth=" + parentWidth +
                ", parentHeight=" + parentHeight +
                ", rotateAngle=" + rotateAngle +
                ", orientationType=" + orientationType +
                ", scaleMode=" + scaleMode +
                '}';
    }
}
