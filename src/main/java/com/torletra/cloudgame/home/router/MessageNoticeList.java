/*
 * Describes a message-notice-list routing action as a single action string, with value equality,
 * cloning and Parcel transport. Parceling goes through Java serialization: writeToParcel writes
 * the whole object with writeSerializable, and CREATOR reads it back with readSerializable and a
 * cast. Any field added later travels the same way unless it is transient.
 */
package com.torletra.cloudgame.home.router;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class MessageNoticeList implements Serializable, Cloneable, Parcelable {
    public static final Parcelable.Creator<MessageNoticeList> CREATOR = new Parcelable.Creator<MessageNoticeList>() {

        @Override // android.os.Parcelable.Creator
        public MessageNoticeList createFromParcel(Parcel parcel) {
            return (MessageNoticeList) parcel.readSerializable();
        }

        @Override // android.os.Parcelable.Creator
        public MessageNoticeList[] newArray(int i) {
            return new MessageNoticeList[i];
        }
    };
    public String action;

    public MessageNoticeList() {
        // The default is set twice, first directly and then through the setter, and both set the
        // same value.
        this.action = "fig_message_notice_list";
        setAction("fig_message_notice_list");
    }

    /**
     * The argument replaces the field default at once, even when it is null.
     */
    public MessageNoticeList(String action) {
        this.action = "fig_message_notice_list";
        setAction(action);
    }

    /**
     * Returns a fixed type name that does not follow this class's Java package.
     */
    public String className() {
        return "FIGAction.MessageNoticeList";
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // Shallow copy. The action string is shared, and strings are immutable. The class
            // implements Cloneable, so the catch branch cannot run.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(this.action, ((MessageNoticeList) obj).action);
    }

    public String fullClassName() {
        return "com.duowan.FIGAction.MessageNoticeList";
    }

    public String getAction() {
        return this.action;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the one field that equals compares. A null action hashes as 0, so the result is
        // 31*1+0 = 31.
        return Arrays.hashCode(new int[]{Objects.hashCode(this.action)});
    }

    public void setAction(String action) {
        this.action = action;
    }

    public byte[] toByteArray() {
        return new byte[0];
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeSerializable(this);
    }
}
