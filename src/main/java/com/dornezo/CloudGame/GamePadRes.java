/*
 * Carries a gamepad result made of three integers, a code, an sn and an id, as JCE tags 0 to 2 and
 * as Android parcels that wrap the same bytes. Every field is a primitive, so each encoding
 * includes all three tags. readFrom reverses writeTo tag by tag, and equality and hashing cover
 * the same three values.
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

public class GamePadRes extends JceStruct implements Cloneable, Parcelable
{
    /**
     * The initializers have already set sn and id to 0, so these calls leave a zeroed result.
     */
    public GamePadRes() {
        setCode(0);
        setSn(sn);
        setId(id);
    }

    public GamePadRes(int code, int sn, int id) {
        setCode(code);
        setSn(sn);
        setId(id);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(code, 0);
        _os.write(sn, 1);
        _os.write(id, 2);
    }

    public int code = 0;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int sn = 0;

    public int getSn() {
        return sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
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
        // Fields are read in tag order 0, 1, 2 to match writeTo, and each read also receives the
        // field's current value.
        this.setCode(_is.read(this.code, 0, false));
        this.setSn(_is.read(this.sn, 1, false));
        this.setId(_is.read(this.id, 2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(code, "code");
        _ds.display(sn, "sn");
        _ds.display(id, "id");
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null ||
                getClass() != o.getClass())
            return false;
        GamePadRes t = (GamePadRes) o;
        return (
                JceUtil.equals(this.code, t.code) &&
                        JceUtil.equals(this.sn, t.sn) &&
                        JceUtil.equals(this.id, t.id));
    }

    /**
     * For code, sn and id hashes a, b and c the result is 29791 + 961a + 31b + c, so moving a
     * value into another field changes the weight it gets.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.code), JceUtil.hashCode(this.sn),
                JceUtil.hashCode(this.id)});
    }

    public Object clone() {
        Object o = null;
        try {
            // A failure of super.clone is swallowed, and the method then returns null.
            o = super.clone();
        }
        catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * The short name leaves out the package prefix that fullClassName includes.
     */
    public String className() {
        return "CloudGame.GamePadRes";
    }

    public String fullClassName() {
        return "com.dornezo.CloudGame.GamePadRes";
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

    public static final Parcelable.Creator<GamePadRes> CREATOR = new Parcelable.Creator<GamePadRes>()
    {
        @Override
        public GamePadRes createFromParcel(Parcel p) {
            byte []_b = p.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_b);
            // Decoded data goes into a new instance each time, so reading a parcel never alters an
            // existing object.
            GamePadRes _clss = new GamePadRes();
            _clss.readFrom(_is);
            return _clss;
        }
        @Override
        public GamePadRes[] newArray(int size) {
            return new GamePadRes[size];
        }
    };
}
