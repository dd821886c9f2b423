package com.dornezo.kkk.push.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.raldavex.number.NumberEx;

/**
 * One push message as the app shows and opens it. It travels in the notification's intent both as
 * a parcel ("notify_data") and as the intent's data URI (toUri/fromUri), so a lost parcel can be
 * rebuilt.
 */
public class PushMessage implements Parcelable {
    public int mMsgType;
    public String mTitle;
    public String mContent;
    public String mAction;
    public String mCatalog;
    public String mTraceId;
    public String mPicUrl;
    public long mPushId;

    public PushMessage(int msgType, String title, String content, String action, String catalog,
                       String traceId, String picUrl, long pushId) {
        mMsgType = msgType;
        mTitle = title;
        mContent = content;
        mAction = action;
        mCatalog = catalog;
        mTraceId = traceId;
        mPicUrl = picUrl;
        mPushId = pushId;
    }

    protected PushMessage(Parcel in) {
        this(in.readInt(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readLong());
    }

    public static Uri toUri(PushMessage message) {
        return new Uri.Builder().scheme("pushmessage").authority("message")
                .appendQueryParameter("type", String.valueOf(message.mMsgType))
                .appendQueryParameter("title", message.mTitle)
                .appendQueryParameter("content", message.mContent)
                .appendQueryParameter("action", message.mAction)
                .appendQueryParameter("catalog", message.mCatalog)
                .appendQueryParameter("traceid", message.mTraceId)
                .appendQueryParameter("pic", message.mPicUrl)
                .appendQueryParameter("pushid", String.valueOf(message.mPushId))
                .build();
    }

    /**
     * Null for a null URI; missing parameters read as "" or 0.
     */
    public static PushMessage fromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        return new PushMessage(NumberEx.parseIntOrDefault(uri.getQueryParameter("type"), 0),
                param(uri, "title"), param(uri, "content"), param(uri, "action"), param(uri, "catalog"),
                param(uri, "traceid"), param(uri, "pic"),
                NumberEx.parseLongOrDefault(uri.getQueryParameter("pushid"), 0));
    }

    private static String param(Uri uri, String name) {
        String value = uri.getQueryParameter(name);
        return value == null ? "" : value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mMsgType);
        dest.writeString(mTitle);
        dest.writeString(mContent);
        dest.writeString(mAction);
        dest.writeString(mCatalog);
        dest.writeString(mTraceId);
        dest.writeString(mPicUrl);
        dest.writeLong(mPushId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PushMessage> CREATOR = new Creator<PushMessage>() {
        @Override
        public PushMessage createFromParcel(Parcel in) {
            return new PushMessage(in);
        }

        @Override
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }
    };

    @Override
    public String toString() {
        return "PushMessage{type=" + mMsgType + ", title='" + mTitle + "', content='" + mContent
                + "', action='" + mAction + "', catalog='" + mCatalog + "', pushId=" + mPushId + '}';
    }
}
