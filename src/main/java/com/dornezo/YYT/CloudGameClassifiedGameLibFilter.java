/*
 * Holds a list of tag-filter records and an integer game type, and converts them to and from the
 * JCE binary form; the Android Parcel path is built on that same form. writeTo puts the list under
 * tag 0, only when it is non-null, and the integer under tag 1. readFrom reads the same tags in
 * the same order, so the two methods must be changed together. writeToParcel stores the JCE bytes
 * as one byte array, and CREATOR reverses this by building a fresh instance and calling readFrom
 * on it. The static cache_vTagFilter list is shared by all instances and is filled on the first
 * read.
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

public class CloudGameClassifiedGameLibFilter extends JceStruct implements Cloneable, Parcelable {

    public ArrayList<CloudGameClassifiedGameLibTagFilter> vTagFilter = null;
    public int iGameType = 0;

    /**
     * The field initializers have already run, so these setters only store the same null list and
     * zero game type again.
     */
    public CloudGameClassifiedGameLibFilter() {
        this.setVTagFilter(vTagFilter);
        this.setIGameType(iGameType);
    }

    public CloudGameClassifiedGameLibFilter(ArrayList<CloudGameClassifiedGameLibTagFilter> vTagFilter, int iGameType) {
        this.setVTagFilter(vTagFilter);
        this.setIGameType(iGameType);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameClassifiedGameLibFilter";
    }

    public String className() {
        return "YYT.CloudGameClassifiedGameLibFilter";
    }

    /**
     * Object.clone makes a shallow copy, so the clone and this object share one vTagFilter list.
     * Changes to that list's contents through either object show in both.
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
        displayer.display(this.vTagFilter, "vTagFilter");
        displayer.display(this.iGameType, "iGameType");
    }

    /**
     * Only an object of exactly this class can match, so a subclass instance fails the getClass
     * test even when its fields are equal. Both fields must then be equal under JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            CloudGameClassifiedGameLibFilter other = (CloudGameClassifiedGameLibFilter) o;
            return !JceUtil.equals(this.vTagFilter, other.vTagFilter) || !JceUtil.equals(this.iGameType, other.iGameType) ? false : true;
        } else {
            return false;
        }
    }

    /**
     * Arrays.hashCode folds the two field hashes as 31*(31+h0)+h1. With h0=5 and h1=2 this gives
     * 31*36+2 = 1118. It uses the same fields as equals, so equal objects hash alike.
     */
    public int hashCode() {
        int[] hashes = new int[]{JceUtil.hashCode(this.vTagFilter), JceUtil.hashCode(this.iGameType)};
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream stream) {
        // The stream uses the sample element to know the list's element type
        if (cache_vTagFilter == null) {
            // The list is built once and kept across reads. Its single default element serves only
            // as the element-type sample for the list read below.
            cache_vTagFilter = new ArrayList();
            CloudGameClassifiedGameLibTagFilter element = new CloudGameClassifiedGameLibTagFilter();
            cache_vTagFilter.add(element);
        }

        this.setVTagFilter((ArrayList<CloudGameClassifiedGameLibTagFilter>) stream.read(cache_vTagFilter, 0, false));
        // The current iGameType is passed as the fallback, so when tag 1 is absent from the input
        // the value already in the object stays.
        this.setIGameType(stream.read(this.iGameType, 1, false));
    }

    public void writeTo(JceOutputStream stream) {
        // A null list writes nothing for tag 0, so a reader finds that tag absent.
        if (this.vTagFilter != null) {
            stream.write(this.vTagFilter, 0);
        }

        stream.write(this.iGameType, 1);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. The whole struct goes in as a single byte array, which createFromParcel
     * reads back with createByteArray.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        dest.writeByteArray(stream.toByteArray());
    }

    static ArrayList<CloudGameClassifiedGameLibTagFilter> cache_vTagFilter;
    public static final Creator<CloudGameClassifiedGameLibFilter> CREATOR = new Creator() {
        public CloudGameClassifiedGameLibFilter[] newArray(int size) {
            return new CloudGameClassifiedGameLibFilter[size];
        }

        public CloudGameClassifiedGameLibFilter createFromParcel(Parcel source) {
            byte[] bytes = source.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            CloudGameClassifiedGameLibFilter struct = new CloudGameClassifiedGameLibFilter();
            struct.readFrom(stream);
            return struct;
        }
    };

    public ArrayList<CloudGameClassifiedGameLibTagFilter> getVTagFilter() {
        return this.vTagFilter;
    }

    public void setVTagFilter(ArrayList<CloudGameClassifiedGameLibTagFilter> _vTagFilter) {
        this.vTagFilter = _vTagFilter;
    }

    public int getIGameType() {
        return this.iGameType;
    }

    public void setIGameType(int _iGameType) {
        this.iGameType = _iGameType;
    }
}
