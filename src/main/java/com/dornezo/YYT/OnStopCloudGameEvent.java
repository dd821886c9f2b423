/*
 * Carries a stop-cloud-game event made of a user id plus game, room and extra-info strings, and
 * converts it between these fields and JCE tagged binary. writeTo and readFrom must agree on tags
 * 0 to 3, one tag per field. The Parcelable pair wraps that same binary form in a single Parcel
 * byte array, so moving the event through a Parcel is a JCE encode followed by a JCE decode. The
 * static cache_tId is shared by every instance and only tells the stream which struct type tag 0
 * holds.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class OnStopCloudGameEvent extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an event from a Parcel by taking the byte array that writeToParcel wrote and
     * decoding it with readFrom, so the read must stay matched to that single writeByteArray call.
     */
    public static final Creator<OnStopCloudGameEvent> CREATOR = new Creator<OnStopCloudGameEvent>() {
        @Override
        public OnStopCloudGameEvent createFromParcel(Parcel in) {
            byte[] bytes = in.createByteArray();
            JceInputStream istream = new JceInputStream();
            istream.warp(bytes);
            final OnStopCloudGameEvent event = new OnStopCloudGameEvent();
            event.readFrom(istream);
            return event;
        }

        @Override
        public OnStopCloudGameEvent[] newArray(int size) {
            return new OnStopCloudGameEvent[size];
        }
    };
    /**
     * Created on the first readFrom and then shared by all instances of this class, it serves as
     * the type template for decoding tag 0.
     */
    static UserId cache_tId = null;
    public UserId tId = null;
    public String sGameId = "";
    public String sRoomId = "";
    public String sExtraInfo = "";

    /**
     * Each setter receives the field's own initial value, so a new event holds a null tId and
     * three empty strings.
     */
    public OnStopCloudGameEvent() {
        this.setTId(this.tId);
        this.setSGameId(this.sGameId);
        this.setSRoomId(this.sRoomId);
        this.setSExtraInfo(this.sExtraInfo);
    }

    public OnStopCloudGameEvent(UserId tId, String sGameId, String sRoomId, String sExtraInfo) {
        this.setTId(tId);
        this.setSGameId(sGameId);
        this.setSRoomId(sRoomId);
        this.setSExtraInfo(sExtraInfo);
    }

    public String className() {
        return "YYT.OnStopCloudGameEvent";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.OnStopCloudGameEvent";
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null field is skipped and its tag is left out of the output, so a reader sees that
        // field as missing rather than empty.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        if (this.sGameId != null) {
            _os.write(this.sGameId, 1);
        }
        if (this.sRoomId != null) {
            _os.write(this.sRoomId, 2);
        }
        if (this.sExtraInfo != null) {
            _os.write(this.sExtraInfo, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The false argument marks the field as optional, and the value the stream returns, not
        // the template, is what gets stored in tId.
        this.setTId((UserId) _is.read(cache_tId, 0, false));
        this.setSGameId(_is.readString(1, false));
        this.setSRoomId(_is.readString(2, false));
        this.setSExtraInfo(_is.readString(3, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.sGameId, "sGameId");
        _ds.display(this.sRoomId, "sRoomId");
        _ds.display(this.sExtraInfo, "sExtraInfo");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Comparing getClass() means an instance of a subclass never equals an instance of this
        // class, even when all four fields match.
        if (obj != null && this.getClass() == obj.getClass()) {
            OnStopCloudGameEvent other = (OnStopCloudGameEvent) obj;
            return JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.sGameId, other.sGameId) && JceUtil.equals(this.sRoomId, other.sRoomId) && JceUtil.equals(this.sExtraInfo, other.sExtraInfo);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares, so two equal events give the same
        // hash code.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sGameId), JceUtil.hashCode(this.sRoomId), JceUtil.hashCode(this.sExtraInfo)});
    }

    @Override
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
            return o;
        } catch (CloneNotSupportedException e) {
            return o;
        }
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId _id) {
        this.tId = _id;
    }

    public String getSGameId() {
        return this.sGameId;
    }

    public void setSGameId(String _id) {
        this.sGameId = _id;
    }

    public String getSRoomId() {
        return this.sRoomId;
    }

    public void setSRoomId(String _id) {
        this.sRoomId = _id;
    }

    public String getSExtraInfo() {
        return this.sExtraInfo;
    }

    public void setSExtraInfo(String _id) {
        this.sExtraInfo = _id;
    }

    @Override
    public int describeContents() {
        // Zero declares that the Parcel contents hold no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes through writeTo and stores the whole result as one byte array; the flags
        // argument is not used.
        JceOutputStream ostream = new JceOutputStream();
        this.writeTo(ostream);
        dest.writeByteArray(ostream.toByteArray());
    }
}
