/*
 * Pairs an integer label type with a list of integer label ids and converts them to and from the
 * JCE binary form, with Parcel support built on the same bytes. The integer always goes under tag
 * 0; the list goes under tag 1 only when it is non-null. readFrom must read the tags in the same
 * order that writeTo writes them. CREATOR builds a default instance and fills it through readFrom.
 * The static cache_vLabelId is shared by all instances and created on the first read.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class CloudGameClassifiedGameLibTagFilter extends JceStruct implements Cloneable, Parcelable {

    public int iLabelType = 0;
    public ArrayList<Integer> vLabelId = null;

    /**
     * These setters repeat the field initializers, leaving label type 0 and a null id list.
     */
    public CloudGameClassifiedGameLibTagFilter() {
        this.setILabelType(0);
        this.setVLabelId(vLabelId);
    }

    public CloudGameClassifiedGameLibTagFilter(int iLabelType, ArrayList<Integer> vLabelId) {
        this.setILabelType(iLabelType);
        this.setVLabelId(vLabelId);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameClassifiedGameLibTagFilter";
    }

    public String className() {
        return "YYT.CloudGameClassifiedGameLibTagFilter";
    }

    /**
     * The copy is shallow. The clone shares this object's vLabelId list, so adding or removing ids
     * through one changes the other.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.iLabelType, "iLabelType");
        displayer.display(this.vLabelId, "vLabelId");
    }

    /**
     * This needs an exact class match and then equal label types and equal id lists under
     * JceUtil.equals. The first mismatch ends the check.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            CloudGameClassifiedGameLibTagFilter other = (CloudGameClassifiedGameLibTagFilter) o;
            return !JceUtil.equals(this.iLabelType, other.iLabelType) || !JceUtil.equals(this.vLabelId, other.vLabelId) ? false : true;
        } else {
            return false;
        }
    }

    /**
     * The two field hashes are combined in order, 31*(31+h0)+h1, over the same fields equals
     * compares.
     */
    public int hashCode() {
        int[] hashes = new int[]{JceUtil.hashCode(this.iLabelType), JceUtil.hashCode(this.vLabelId)};
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream stream) {
        // Passing the current iLabelType as the fallback keeps it when tag 0 is missing. This read
        // comes before the list read, which follows the tag order.
        this.setILabelType(stream.read(this.iLabelType, 0, false));
        // The stream uses the sample element to know the list's element type
        if (cache_vLabelId == null) {
            // The single Integer 0 tells the stream that tag 1 holds a list of ints. It is built
            // once and shared by every instance.
            cache_vLabelId = new ArrayList();
            Integer element = 0;
            cache_vLabelId.add(element);
        }

        this.setVLabelId((ArrayList<Integer>) stream.read(cache_vLabelId, 1, false));
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.iLabelType, 0);
        // A null id list is left out entirely, so tag 1 does not appear in the output.
        if (this.vLabelId != null) {
            stream.write(this.vLabelId, 1);
        }

    }

    public int describeContents() {
        return 0;
    }

    /**
     * The JCE encoding is written as one byte array, and flags has no effect. CREATOR expects
     * exactly this layout.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        dest.writeByteArray(stream.toByteArray());
    }

    static ArrayList<Integer> cache_vLabelId;
    public static final Creator<CloudGameClassifiedGameLibTagFilter> CREATOR = new Creator() {
        public CloudGameClassifiedGameLibTagFilter[] newArray(int size) {
            return new CloudGameClassifiedGameLibTagFilter[size];
        }

        public CloudGameClassifiedGameLibTagFilter createFromParcel(Parcel source) {
            byte[] bytes = source.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            CloudGameClassifiedGameLibTagFilter struct = new CloudGameClassifiedGameLibTagFilter();
            struct.readFrom(stream);
            return struct;
        }
    };

    public int getILabelType() {
        return this.iLabelType;
    }

    public void setILabelType(int _iLabelType) {
        this.iLabelType = _iLabelType;
    }

    public ArrayList<Integer> getVLabelId() {
        return this.vLabelId;
    }

    public void setVLabelId(ArrayList<Integer> _vLabelId) {
        this.vLabelId = _vLabelId;
    }
}
