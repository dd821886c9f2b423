/*
 * Single-field Jce struct carrying an action string, "nativefeedback" by default, that can travel
 * both as Jce bytes and as an Android Parcelable. writeToParcel serialises the struct through
 * writeTo into a byte array, and CREATOR wraps that array and reads it back into a fresh instance
 * through readFrom. Both directions rely on the action staying at tag 0. Equality and hashing use
 * the action alone.
 */
package com.torletra.cloudgame.figsetting.router;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class NativeFeedback extends JceStruct implements Cloneable, Parcelable {
    public String action = "nativefeedback";

    public NativeFeedback() {
        setAction(action);
    }

    public NativeFeedback(String action) {
        setAction(action);
    }

    public String className() {
        return "FIGAction.NativeFeedback";
    }

    public String fullClassName() {
        return "com.duowan.FIGAction.NativeFeedback";
    }

    public String getAction() {
        return this.action;
    }

    public void setAction(String pAction) {
        this.action = pAction;
    }

    public void readFrom(JceInputStream _is) {
        // Reads tag 0 as optional, the same tag that writeTo uses.
        setAction(_is.readString(0, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.action, "action");
    }

    public void writeTo(JceOutputStream _os) {
        // A null action is skipped, so the bytes then carry no tag 0.
        if (null != this.action) {
            _os.write(this.action, 0);
        }
    }

    public Object clone() {
        try {
            return (NativeFeedback) super.clone();
        } catch (CloneNotSupportedException e) {
            // Returns null instead of throwing when cloning is refused.
            return null;
        }
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NativeFeedback that = (NativeFeedback) o;

        return JceUtil.equals(action, that.action);
    }

    public int hashCode() {
        // Combines the action's Jce hash through a one-element array.
        return Arrays.hashCode(
                new int[]{
                        JceUtil.hashCode(action)
                }
        );
    }

    public static final Creator<NativeFeedback> CREATOR = new Creator<NativeFeedback>() {
        @Override
        public NativeFeedback createFromParcel(Parcel parcel) {

            // Expects exactly the byte array that writeToParcel wrote.
            byte[] bytes = parcel.createByteArray();

            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);

            NativeFeedback tmp = new NativeFeedback();
            tmp.readFrom(jceInputStream);
            return tmp;
        }

        @Override
        public NativeFeedback[] newArray(int i) {
            return new NativeFeedback[i];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so this is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

}
