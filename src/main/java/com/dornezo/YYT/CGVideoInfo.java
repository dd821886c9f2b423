/*
 * Holds a video width, height and list of integer stream ports. The fields are encoded in the JCE
 * tag format by writeTo and readFrom, and the whole object is carried across Android parcels by
 * Java serialization. writeTo emits tags 0, 1 and 2, and readFrom reads the same tags, so each tag
 * number must stay matched on both sides. readFrom uses a static one-element list, created on
 * first use, as the element template for the port list. equals, hashCode and display all cover the
 * same three fields.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class CGVideoInfo extends JceStruct implements Serializable, Cloneable, Parcelable {
    public int width;

	public int height;

	public ArrayList<Integer> stream_ports;
    public String className() {
        return "YYT.CGVideoInfo";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGVideoInfo";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = (CGVideoInfo)super.clone();
        } catch(CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CGVideoInfo other = (CGVideoInfo) o;
        return width == other.width
                && height == other.height
                && Objects.equals(stream_ports, other.stream_ports);
    }

    @Override
    public int hashCode() {
        // Computes ((31 + width) * 31 + height) * 31 + list hash. For 1280 by 720 with a null port
        // list that is (1311 * 31 + 720) * 31 = 1282191.
        return Arrays.hashCode(new int[]{width, height, Objects.hashCode(stream_ports)});
    }

    // Byte serialization is not supported; always empty.

    public static final Creator<CGVideoInfo> CREATOR = new Creator<CGVideoInfo>() {
        @Override
        public CGVideoInfo createFromParcel(Parcel source) {
            return (CGVideoInfo) source.readSerializable();
        }

        @Override
        public CGVideoInfo[] newArray(int size) {
            return new CGVideoInfo[size];
        }
    };

    /**
     * Width and height start at 0 and the port list at null, so writeTo on a fresh instance emits
     * only tags 0 and 1.
     */
    public CGVideoInfo() {
        width = 0;
		setWidth(width);
		height = 0;
		setHeight(height);
		stream_ports = null;
		setStream_ports(stream_ports);
    };

    public CGVideoInfo(int _width, int _height,
			ArrayList<Integer> _stream_ports) {
        width = _width;
		setWidth(width);
		height = _height;
		setHeight(height);
		stream_ports = _stream_ports;
		setStream_ports(stream_ports);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }


    public int getWidth() {
        return width;
    }

	public int getHeight() {
        return height;
    }

	public ArrayList<Integer> getStream_ports() {
        return stream_ports;
    }
    public void setWidth(int width) {
        this.width = width;
    }

	public void setHeight(int height) {
        this.height = height;
    }

	public void setStream_ports(ArrayList<Integer> stream_ports) {
        this.stream_ports = stream_ports;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(width, 0);
        _os.write(height, 1);
        // A null list leaves tag 2 out of the stream entirely, while an empty list is still
        // written.
        if (stream_ports != null) {
            _os.write(stream_ports, 2);
        }
    }

    /**
     * Each int read passes the current value, which JCE returns when the optional tag is absent,
     * so a missing width or height keeps its prior value.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        setWidth(_is.read(width, 0, false));
        setHeight(_is.read(height, 1, false));
        // The template is built once and shared; its single 0 element tells read that the list
        // holds Integers.
        if (cache_stream_ports == null) {
            cache_stream_ports = new ArrayList<Integer>();
            cache_stream_ports.add(0);
        }
        setStream_ports((ArrayList<Integer>) _is.read(cache_stream_ports, 2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(width, "width");
        _ds.display(height, "height");
        _ds.display(stream_ports, "stream_ports");
    }

    /**
     * Shared by every instance and filled lazily by readFrom, never by the constructors.
     */
    static ArrayList<Integer> cache_stream_ports;
}
