/*
 * Describes a gamepad by an integer type and a string-to-string map of details, encoded as JCE
 * tags 0 and 1 and passed through Android parcels as those encoded bytes. writeTo skips the map
 * when it is null, readFrom decodes the map against a shared sample map, and the Parcelable
 * creator runs readFrom on a new default instance. equals, hashCode and display use both fields.
 */
package com.dornezo.CloudGame;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class GamePadDetail extends JceStruct implements Cloneable, Parcelable
{
    /**
     * detials is still null from its initializer here, so a default detail has type 0 and no map.
     */
    public GamePadDetail() {
        setPadType(0);
        setDetials(detials);
    }

    public GamePadDetail(int padType, Map<String,String> detials) {
        setPadType(padType);
        setDetials(detials);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(padType, 0);
        // Only a null map is skipped; an empty but non-null map is still written as tag 1.
        if (null != detials) {
            _os.write(detials, 1);
        }
    }

    public int padType = 0;

    public int getPadType() {
        return padType;
    }

    public void setPadType(int padType) {
        this.padType = padType;
    }

    public Map<String,String> detials = null;

    public Map<String,String> getDetials() {
        return detials;
    }

    /**
     * The reference is stored as given, so later changes to the caller's map show up in this
     * object and in what writeTo emits.
     */
    public void setDetials(Map<String,String> detials) {
        this.detials = detials;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.setPadType(_is.read(this.padType, 0, false));
        // The shared sample map is built once with a single String pair, so the read call is given
        // a map with the key and value types it expects.
        if (cache_detials == null) {
            cache_detials = new HashMap<String,String>();
            cache_detials.put("", "");
        }
        // Read as optional, so a stream without tag 1 leaves the map null.
        this.setDetials((Map<String,String>) _is.read(cache_detials, 1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(padType, "padType");
        _ds.display(detials, "detials");
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null ||
                getClass() != o.getClass())
            return false;
        GamePadDetail t = (GamePadDetail) o;
        return (
                JceUtil.equals(this.padType, t.padType) &&
                        JceUtil.equals(this.detials, t.detials));
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.padType), JceUtil.hashCode(this.detials)});
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public String className() {
        return "CloudGame.GamePadDetail";
    }

    public String fullClassName() {
        return "com.dornezo.CloudGame.GamePadDetail";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<GamePadDetail> CREATOR = new Parcelable.Creator<GamePadDetail>()
    {
        @Override
        public GamePadDetail createFromParcel(Parcel p) {
            byte []_b = p.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_b);
            GamePadDetail _clss = new GamePadDetail();
            _clss.readFrom(_is);
            return _clss;
        }
        @Override
        public GamePadDetail[] newArray(int size) {
            return new GamePadDetail[size];
        }
    };
    /**
     * This field is static, so its place at the end of the class does not affect when readFrom can
     * use it.
     */
    static Map<String,String> cache_detials;
}
