/*
 * Wraps a single int state and moves it in three forms: JCE at tag 0, Android parcels via Java
 * serialization of the whole object, and the indented debug text from display. Both constructors
 * set the value through setState, and equality and hashing depend on it alone.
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

public class CloudGameVoicePushState extends JceStruct implements Serializable, Cloneable, Parcelable {
    public int state = 0;

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {

        }
        return o;
    }

    public int getState() {
        return state;
    }

    public CloudGameVoicePushState() {
        setState(state);
    }

    public void setState(int state) {
        this.state = state;
    }

    public CloudGameVoicePushState(final int state) {
        setState(state);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        // The local variable named state shadows the field, so this.state is needed to reach this
        // object's own value.
        CloudGameVoicePushState state = (CloudGameVoicePushState) obj;
        return Integer.valueOf(this.state).equals(Integer.valueOf(state.state));
    }

    @Override
    public int hashCode() {
        // A single element folds as 31 + state, so state 2 hashes to 33 and the default 0 hashes
        // to 31.
        return Arrays.hashCode(new int[]{Integer.valueOf(state).hashCode()});
    }

    public String className() {
        return "YYT.CloudGameVoicePushState";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameVoicePushState";
    }

    public static final Parcelable.Creator<CloudGameVoicePushState> CREATOR = new Parcelable.Creator<CloudGameVoicePushState>() {
        @Override
        public CloudGameVoicePushState createFromParcel(Parcel source) {
            return (CloudGameVoicePushState) source.readSerializable();
        }

        @Override
        public CloudGameVoicePushState[] newArray(int size) {
            return new CloudGameVoicePushState[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // An int is never null, so tag 0 is always written, unlike the optional strings in the
        // other structs here.
        _os.write(state, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The current state is passed as the first argument, which selects the int overload. Tag 0
        // is read as optional.
        setState(_is.read(state, 0, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(state, "state");
    }
}
