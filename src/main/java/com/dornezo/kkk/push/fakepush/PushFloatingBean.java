/*
 * Holds the data one floating push card displays: title, content, image URL, formatted time,
 * display duration and the original PushMessage. The fields have non-null defaults, and
 * FakeNotificationManager fills them through setters. HeadsUpLayout reads them to populate its
 * views and uses duration as the auto-dismiss delay. The class can be written to and rebuilt from
 * a Parcel with its fields in a fixed order. The PushMessage is nested as a Parcelable.
 */
package com.dornezo.kkk.push.fakepush;

import android.os.Parcel;
import android.os.Parcelable;

import com.dornezo.kkk.push.entity.PushMessage;

public class PushFloatingBean implements Parcelable {
    /**
     * The text fields start as empty strings, so an unset field shows as blank rather than null.
     */
    public String title = "";
    public String content = "";
    public String imageUrl = "";
    public String time = "";
    /**
     * Default display time of 3000 ms. No setter exists here, so only this default or a value read
     * from a Parcel applies.
     */
    public long duration = 3 * 1000L;
    public PushMessage message;

    public String getContent() {
        return content;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getDuration() {
        return duration;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public PushMessage getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMessage(PushMessage message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PushFloatingBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor must read back in the same
     * order. Reordering either side would shift every field.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(title);
        out.writeString(content);
        out.writeString(imageUrl);
        out.writeString(time);
        out.writeLong(duration);
        out.writeParcelable(message, flags);
    }

    /**
     * Mirrors writeToParcel exactly. String and long reads must stay in the written order.
     */
    public PushFloatingBean(Parcel in) {
        title = in.readString();
        content = in.readString();
        imageUrl = in.readString();
        time = in.readString();
        duration = in.readLong();
        // Uses PushMessage's class loader so the nested Parcelable can be found when the bean is
        // unparcelled.
        message = in.readParcelable(PushMessage.class.getClassLoader());
    }

    /**
     * Required by Parcelable so Android can rebuild single beans and arrays from a Parcel.
     */
    public static final Parcelable.Creator<PushFloatingBean> CREATOR = new Parcelable.Creator<PushFloatingBean>() {
        @Override
        public PushFloatingBean createFromParcel(Parcel in) {
            return new PushFloatingBean(in);
        }

        @Override
        public PushFloatingBean[] newArray(int size) {
            return new PushFloatingBean[size];
        }
    };
}
