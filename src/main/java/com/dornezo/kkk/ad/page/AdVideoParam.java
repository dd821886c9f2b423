/*
 * Parcelable that carries a web id and a play URL between Android components. writeToParcel writes
 * webId and then playUrl, and the Parcel constructor reads them back in that same order. Changing
 * one order without the other would swap the two fields.
 */
package com.dornezo.kkk.ad.page;

import android.os.Parcel;
import android.os.Parcelable;

public class AdVideoParam implements Parcelable{

    public String webId;

    /**
     * 需要播放的地址
     */
    public String playUrl;


    public static class Builder {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(webId);
        parcel.writeString(playUrl);
    }

    public static final Creator<AdVideoParam> CREATOR = new Creator<AdVideoParam>() {
        @Override
        public AdVideoParam createFromParcel(Parcel parcel) {
            return new AdVideoParam(parcel);
        }

        @Override
        public AdVideoParam[] newArray(int size) {
            return new AdVideoParam[size];
        }
    };

    public AdVideoParam(Parcel parcel){
        webId = parcel.readString();
        playUrl = parcel.readString();
    }

    /**
     * Leaves both fields null; callers assign them directly.
     */
    public AdVideoParam() {

    }
}
