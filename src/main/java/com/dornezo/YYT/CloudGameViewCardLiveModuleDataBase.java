/*
 * Describes a live module: a picture URL, a title and a list of live sub-module entries. It
 * encodes them as a tagged JCE record and also as an Android Parcel. writeTo emits tags 0, 1 and
 * 2, skipping any null field. readFrom reads the same tags as optional, using a static one-element
 * list shared by all instances as the element type template for the list. The parcel methods wrap
 * the whole JCE encoding in one byte array, so the tag numbers define both formats.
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

public class CloudGameViewCardLiveModuleDataBase extends JceStruct implements Cloneable, Parcelable {

    public String sModulePicUrl = "";
    public String sModuleTitle = "";
    public ArrayList<CloudGameViewCardLiveSubModuleDataBase> vLiveSubModuleBase = null;

    /**
     * Feeds the field defaults back through the setters, so a new instance has empty strings and a
     * null list.
     */
    public CloudGameViewCardLiveModuleDataBase() {
        setSModulePicUrl(sModulePicUrl);
        setSModuleTitle(sModuleTitle);
        setVLiveSubModuleBase(vLiveSubModuleBase);
    }
    public CloudGameViewCardLiveModuleDataBase(String sModulePicUrl, String sModuleTitle, ArrayList<CloudGameViewCardLiveSubModuleDataBase> vLiveSubModuleBase) {
        setSModulePicUrl(sModulePicUrl);
        setSModuleTitle(sModuleTitle);
        setVLiveSubModuleBase(vLiveSubModuleBase);
    }
    public String className() {
        return "YYT.CloudGameViewCardLiveModuleDataBase";
    }
    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameViewCardLiveModuleDataBase";
    }
    public void setSModulePicUrl(String sModulePicUrl) {
        this.sModulePicUrl = sModulePicUrl;
    }
    public String getSModulePicUrl() {
        return this.sModulePicUrl;
    }
    public void setSModuleTitle(String sModuleTitle) {
        this.sModuleTitle = sModuleTitle;
    }
    public String getSModuleTitle() {
        return this.sModuleTitle;
    }
    public void setVLiveSubModuleBase(ArrayList<CloudGameViewCardLiveSubModuleDataBase> vLiveSubModuleBase) {
        this.vLiveSubModuleBase = vLiveSubModuleBase;
    }
    public ArrayList<CloudGameViewCardLiveSubModuleDataBase> getVLiveSubModuleBase() {
        return this.vLiveSubModuleBase;
    }
    /**
     * Returns null instead of throwing when the superclass refuses to clone, so the result must be
     * checked.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
    /**
     * Exact class match first; after that the two strings and the list must all compare equal
     * through JceUtil.equals, and the list comparison covers its elements.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CloudGameViewCardLiveModuleDataBase d = (CloudGameViewCardLiveModuleDataBase) obj;
        return JceUtil.equals(this.sModulePicUrl, d.sModulePicUrl) && JceUtil.equals(this.sModuleTitle, d.sModuleTitle) && JceUtil.equals(this.vLiveSubModuleBase, d.vLiveSubModuleBase);
    }
    /**
     * Hashes the same three fields that equals checks, in tag order.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[] {JceUtil.hashCode(sModulePicUrl), JceUtil.hashCode(sModuleTitle), JceUtil.hashCode(vLiveSubModuleBase)});
    }
    /**
     * Each field is written only when non-null, so a module with a null list encodes just tags 0
     * and 1.
     */
    public void writeTo(JceOutputStream _os) {
        if (sModulePicUrl != null) {
            _os.write(sModulePicUrl, 0);
        }
        if (sModuleTitle != null) {
            _os.write(sModuleTitle, 1);
        }
        if (vLiveSubModuleBase != null) {
            _os.write(vLiveSubModuleBase, 2);
        }
    }
    /**
     * Shared by all instances and built once, on the first read; its single element only tells the
     * stream what type each list entry is.
     */
    static ArrayList<CloudGameViewCardLiveSubModuleDataBase> cache_vLiveSubModuleBase;
    public void readFrom(JceInputStream _is) {
        setSModulePicUrl(_is.readString(0, false));
        setSModuleTitle(_is.readString(1, false));
        if (cache_vLiveSubModuleBase == null) {
            // The list must hold one sample element, because an empty list gives the stream no
            // element type to decode entries into.
            cache_vLiveSubModuleBase = new ArrayList<CloudGameViewCardLiveSubModuleDataBase>();
            cache_vLiveSubModuleBase.add(new CloudGameViewCardLiveSubModuleDataBase());
        }
        // The list at tag 2 is optional, so streams from writers that skipped a null list still
        // decode.
        setVLiveSubModuleBase((ArrayList<CloudGameViewCardLiveSubModuleDataBase>) _is.read(cache_vLiveSubModuleBase, 2, false));
    }

    /**
     * Appends each field with its name at the given indent level, in tag order, for debug text.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sModulePicUrl, "sModulePicUrl");
        _ds.display(sModuleTitle, "sModuleTitle");
        _ds.display(vLiveSubModuleBase, "vLiveSubModuleBase");
    }
    public static final Creator<CloudGameViewCardLiveModuleDataBase> CREATOR = new Creator<CloudGameViewCardLiveModuleDataBase>() {
        @Override
        public CloudGameViewCardLiveModuleDataBase createFromParcel(final Parcel source) {
            // Decodes the byte array that writeToParcel stored into a new instance via the shared
            // readFrom.
            byte[] data = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(data);
            CloudGameViewCardLiveModuleDataBase _t = new CloudGameViewCardLiveModuleDataBase();
            _t.readFrom(_is);
            return _t;
        }

        @Override
        public CloudGameViewCardLiveModuleDataBase[] newArray(final int size) {
            return new CloudGameViewCardLiveModuleDataBase[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // Encodes all present tags into one JCE byte array and writes that as a single parcel
        // entry.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
