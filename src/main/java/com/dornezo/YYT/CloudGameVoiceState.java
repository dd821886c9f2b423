/*
 * Pairs an int state with a stream id string, and encodes them with JCE at tags 0 and 1. Parcels
 * carry the Java-serialized object instead. The state is always written, while a null stream id is
 * left out of the output, and both tags are read as optional. Equality and hashing cover both
 * fields, and Objects.equals and Objects.hashCode accept a null stream id.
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
import java.util.Objects;

public class CloudGameVoiceState extends JceStruct implements Serializable, Cloneable, Parcelable {
    public int state = 0;
    public String streamId = "";

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {

        }
        return o;
    }

    public CloudGameVoiceState() {
        setState(state);
        setStreamId(streamId);
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public CloudGameVoiceState(final int state, final String streamId) {
        setState(state);
        setStreamId(streamId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        // The local variable named state is the other object. Plain streamId is this object's
        // field, and state.streamId is the other object's.
        CloudGameVoiceState state = (CloudGameVoiceState) obj;
        return Integer.valueOf(this.state).equals(Integer.valueOf(state.state)) &&
                Objects.equals(streamId, state.streamId);
    }

    @Override
    public int hashCode() {
        // Folds as 31 * (31 + state) + h. State 1 with an empty stream id hashes to 31 * 32 + 0 =
        // 992.
        return Arrays.hashCode(new int[]{Integer.valueOf(state).hashCode(), Objects.hashCode(streamId)});
    }

    public String className() {
        return "YYT.CloudGameVoiceState";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameVoiceState";
    }

    public static final Parcelable.Creator<CloudGameVoiceState> CREATOR = new Parcelable.Creator<CloudGameVoiceState>() {
        @Override
        public CloudGameVoiceState createFromParcel(Parcel source) {
            return (CloudGameVoiceState) source.readSerializable();
        }

        @Override
        public CloudGameVoiceState[] newArray(int size) {
            return new CloudGameVoiceState[size];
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
        _os.write(state, 0);
        // Skipping a null id leaves tag 1 absent, which readFrom tolerates by reading that tag as
        // optional.
        if (streamId != null) {
            _os.write(streamId, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        setState(_is.read(state, 0, false));
        // Both fields are replaced on every read through the setters, so earlier values do not
        // survive a decode.
        setStreamId(_is.readString(1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(state, "state");
        _ds.display(streamId, "streamId");
    }
}
