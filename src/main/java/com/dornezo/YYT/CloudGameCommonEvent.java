/*
 * Represents an event as an integer code and a string content, with the same two encodings as
 * CloudGameClassifiedGameLibLabel. Java serialization is used for parcels, and the JCE tagged
 * stream puts event at tag 0 and content at tag 1. writeTo and readFrom must agree on these tag
 * numbers. equals and hashCode both cover the two fields.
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

public class CloudGameCommonEvent extends JceStruct implements Serializable, Cloneable, Parcelable
{
    public int event;
    public String content;

    public CloudGameCommonEvent() {
        this.event = 0;
        this.content = "";
        this.setEvent(0);
        this.setContent(this.content);
    }

    /**
     * A null content argument replaces the empty default and is stored as null, and writeTo then
     * leaves tag 1 out.
     */
    public CloudGameCommonEvent(final int event, final String content) {
        this.event = 0;
        this.content = "";
        this.setEvent(event);
        this.setContent(content);
    }

    public Object clone() {
        Object clone = null;
        try {
            clone = super.clone();
        }
        catch (CloneNotSupportedException ex) {}
        return clone;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final CloudGameCommonEvent cloudGameCommonEvent = (CloudGameCommonEvent)o;
        return Integer.valueOf(this.event).equals(Integer.valueOf(cloudGameCommonEvent.event)) && Objects.equals(this.content, cloudGameCommonEvent.content);
    }

    public String className() {
        return "YYT.CloudGameCommonEvent";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameCommonEvent";
    }

    public String getContent() {
        return this.content;
    }

    public int getEvent() {
        return this.event;
    }

    /**
     * For event 3 and null content, Arrays.hashCode([3, 0]) is 31 * (31 + 3) + 0 = 1054.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[] { Integer.valueOf(this.event).hashCode(), Objects.hashCode(this.content) });
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setEvent(final int event) {
        this.event = event;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(final Parcel parcel, final int n) {
        parcel.writeSerializable(this);
    }

    public static final Parcelable.Creator<CloudGameCommonEvent> CREATOR;

    static {
        CREATOR = new Parcelable.Creator<CloudGameCommonEvent>() {
            public CloudGameCommonEvent createFromParcel(final Parcel parcel) {
                return (CloudGameCommonEvent)parcel.readSerializable();
            }

            public CloudGameCommonEvent[] newArray(final int n) {
                return new CloudGameCommonEvent[n];
            }
        };
    }

    /**
     * The int is written every time and the string only when non-null, so the encoded length
     * varies with content.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(event, 0);
        if (content != null) {
            _os.write(content, 1);
        }
    }

    /**
     * Fields are set through the setters in tag order. The first read passes the current event
     * value along with tag 0.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        setEvent(_is.read(event, 0, false));
        setContent(_is.readString(1, false));
    }

    /**
     * Writes both fields at the level given, each labelled by its field name.
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(event, "event");
        _ds.display(content, "content");
    }
}
