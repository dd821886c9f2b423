/*
 * Holds three int values, width, height and frequency, all 0 by default, and moves them in two
 * ways. Jce encoding through writeTo and readFrom puts them on tags 0, 1 and 2. Android Parcel
 * transfer wraps the whole object with Java serialization. The tag numbers in writeTo, readFrom
 * and display must stay in step so that encoded data decodes into the same fields. equals and
 * hashCode both use all three values, so two instances match only when every one of them is equal.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.Arrays;

public class ScreenPixel extends JceStruct implements Serializable, Cloneable, Parcelable {
    /**
     * Rebuilds the object with readSerializable, the counterpart of writeToParcel's
     * writeSerializable. Changing one side without the other breaks Parcel round trips.
     */
    public static final Creator<ScreenPixel> CREATOR = new Creator<ScreenPixel>() {
        public ScreenPixel createFromParcel(Parcel in) {
            return (ScreenPixel) in.readSerializable();
        }

        public ScreenPixel[] newArray(int size) {
            return new ScreenPixel[size];
        }
    };
    public int frequency = 0;
    public int height = 0;
    public int width = 0;

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int w) {
        this.width = w;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int h) {
        this.height = h;
    }

    public int getFrequency() {
        return this.frequency;
    }

    public void setFrequency(int f) {
        this.frequency = f;
    }

    public ScreenPixel() {
        setWidth(0);
        // height and frequency are already 0 from their initializers, so these calls keep 0 and a
        // new object starts with all three fields at zero.
        setHeight(this.height);
        setFrequency(this.frequency);
    }

    public String className() {
        return "YYT.ScreenPixel";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.ScreenPixel";
    }

    public ScreenPixel(int iWidth, int iHeight, int iFrequency) {
        setWidth(iWidth);
        setHeight(iHeight);
        setFrequency(iFrequency);
    }

    /**
     * Shallow copy through Object.clone. The class implements Cloneable, so the catch branch,
     * which would return null, is not reached.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null || getClass() != that.getClass()) {
            return false;
        }
        ScreenPixel o = (ScreenPixel) that;
        if (!Integer.valueOf(this.width).equals(Integer.valueOf(o.width)) || !Integer.valueOf(this.height).equals(Integer.valueOf(o.height)) || !Integer.valueOf(this.frequency).equals(Integer.valueOf(o.frequency))) {
            return false;
        }
        return true;
    }

    /**
     * Uses Arrays.hashCode over the three ints, since Integer.hashCode is the value itself. For
     * 1920, 1080 and 60 this gives ((31 + 1920) * 31 + 1080) * 31 + 60 = 1908451.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{Integer.valueOf(this.width).hashCode(), Integer.valueOf(this.height).hashCode(), Integer.valueOf(this.frequency).hashCode()});
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags must match the ones readFrom uses for the same fields, or a decoded object gets its
        // values in the wrong fields.
        _os.write(width, 0);
        _os.write(height, 1);
        _os.write(frequency, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each read gets the current field value as its fallback, with required set to false, so a
        // missing tag leaves that field unchanged instead of failing.
        setWidth(_is.read(width, 0, false));
        setHeight(_is.read(height, 1, false));
        setFrequency(_is.read(frequency, 2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Appends each field with its label at the given indent level, in tag order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(width, "width");
        _ds.display(height, "height");
        _ds.display(frequency, "frequency");
    }
}
