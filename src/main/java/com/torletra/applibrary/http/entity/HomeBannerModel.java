/*
 * Banner entry that can travel in a Parcel: writeToParcel writes its six fields, the Parcel
 * constructor reads them back in the same order, and CREATOR rebuilds single items and arrays.
 */
package com.torletra.applibrary.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeBannerModel implements Cloneable, Parcelable {
    public String action;
    public String desc;
    public String img_url;
    public int banner_type;
    public int game_id;
    public String game_name;

    /**
     * The write order must match the read order in HomeBannerModel(Parcel); adding or reordering a
     * field on only one side shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeString(desc);
        dest.writeString(img_url);
        dest.writeInt(banner_type);
        dest.writeInt(game_id);
        dest.writeString(game_name);
    }

    public HomeBannerModel(Parcel in) {
        action = in.readString();
        desc = in.readString();
        img_url = in.readString();
        banner_type = in.readInt();
        game_id = in.readInt();
        game_name = in.readString();
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR; it delegates to the Parcel constructor.
     */
    public static final Creator<HomeBannerModel> CREATOR = new Creator<HomeBannerModel>() {
        @Override
        public HomeBannerModel createFromParcel(Parcel in) {
            return new HomeBannerModel(in);
        }

        @Override
        public HomeBannerModel[] newArray(int size) {
            return new HomeBannerModel[size];
        }
    };
}
