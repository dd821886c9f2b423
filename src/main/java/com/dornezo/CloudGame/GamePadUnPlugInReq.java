/*
 * Wraps a single integer id in a JCE struct at tag 0. Its Parcelable support stores the encoded
 * bytes as one array and rebuilds the object by decoding them.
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

public class GamePadUnPlugInReq extends JceStruct implements Cloneable, Parcelable
{
    public GamePadUnPlugInReq() {
        setId(0);
    }

    public GamePadUnPlugInReq(int id) {
        setId(id);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The id is always written, even the default 0, so every encoding carries tag 0.
        _os.write(id, 0);
    }

    public int id = 0;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The optional read receives the current id, and a struct built by CREATOR starts with 0.
        this.setId(_is.read(this.id, 0, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(id, "id");
    }

    /**
     * Two requests are equal exactly when their ids match through JceUtil; other classes and
     * subclasses never match because getClass is compared.
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null ||
                getClass() != o.getClass())
            return false;
        GamePadUnPlugInReq t = (GamePadUnPlugInReq) o;
        return (
                JceUtil.equals(this.id, t.id));
    }

    /**
     * With a single field hash h, Arrays.hashCode returns 31 + h.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.id)});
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
        return "CloudGame.GamePadUnPlugInReq";
    }

    public String fullClassName() {
        return "com.dornezo.CloudGame.GamePadUnPlugInReq";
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

    public static final Parcelable.Creator<GamePadUnPlugInReq> CREATOR = new Parcelable.Creator<GamePadUnPlugInReq>()
    {
        @Override
        public GamePadUnPlugInReq createFromParcel(Parcel p) {
            // The bytes must come back as one array, matching the single writeByteArray call in
            // writeToParcel.
            byte []_b = p.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_b);
            GamePadUnPlugInReq _clss = new GamePadUnPlugInReq();
            _clss.readFrom(_is);
            return _clss;
        }
        // Parcel uses this to allocate arrays of this type, and every slot starts out null.
        @Override
        public GamePadUnPlugInReq[] newArray(int size) {
            return new GamePadUnPlugInReq[size];
        }
    };
}
