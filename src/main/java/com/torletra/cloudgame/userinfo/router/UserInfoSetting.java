/*
 * Holds a single action string and carries it between Jce streams and Android parcels.
 * writeToParcel encodes the struct with writeTo into one byte array. CREATOR wraps that array and
 * rebuilds a new instance through readFrom, so both paths must keep using tag 0. equals and
 * hashCode look only at action.
 */
package com.torletra.cloudgame.userinfo.router;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class UserInfoSetting extends JceStruct implements Cloneable, Parcelable {

    public String action = "fig_user_info_setting";

    /**
     * Passes the field's initial string back through setAction, so a new instance keeps that
     * default.
     */
    public UserInfoSetting(){
        setAction(action);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        dest.writeByteArray(os.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UserInfoSetting> CREATOR = new Parcelable.Creator<UserInfoSetting>() {
        @Override
        public UserInfoSetting createFromParcel(Parcel in) {
            // Expects exactly the byte array written by writeToParcel. The new instance's default
            // action is then replaced by the value that was read.
            byte[] bb = in.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(bb);
            UserInfoSetting t = new UserInfoSetting();
            t.readFrom(is);
            return t;
        }

        @Override
        public UserInfoSetting[] newArray(int size) {
            return new UserInfoSetting[size];
        }
    };

    public UserInfoSetting(String action) {
        setAction(action);
    }

    public void setAction(String action){
        this.action = action;
    }

    public String getAction(){
        return this.action;
    }

    /**
     * A CloneNotSupportedException is swallowed, and null is returned in that case.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserInfoSetting other = (UserInfoSetting) o;
        return JceUtil.equals(this.action, other.action);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.action)
        });
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.action, "action");
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null action writes nothing, so tag 0 is then absent from the stream.
        if (null != this.action) {
            _os.write(this.action, 0);
        }
    }

    public String className() {
        return "FIGAction.UserInfoSetting";
    }

    public String fullClassName() {
        return "com.duowan.FIGAction.UserInfoSetting";
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tag 0 is read as optional, which matches writeTo skipping it when action is null.
        this.setAction(_is.readString(0, false));
    }
}
