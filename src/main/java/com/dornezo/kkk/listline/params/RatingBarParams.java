package com.dornezo.kkk.listline.params;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.RatingBar;

/**
 * Parcelable settings for a RatingBar that add a star count and a rating to the base view fields.
 */
public class RatingBarParams extends BaseViewParams<RatingBar> implements Parcelable {

    /**
     * The parcel constructor, the only constructor shown, replaces this default with the parceled
     * value.
     */
    public int maxStars = 5;
    public float rating;
    public RatingBarParams(Parcel in) {
        super(in);
        this.maxStars = in.readInt();
        this.rating = in.readFloat();
    }

    public static final Creator<RatingBarParams> CREATOR = new Creator<RatingBarParams>() {
        @Override
        public RatingBarParams createFromParcel(Parcel in) {
            return new RatingBarParams(in);
        }

        @Override
        public RatingBarParams[] newArray(int size) {
            return new RatingBarParams[size];
        }
    };

    /**
     * Writes the base fields first, then maxStars as an int and rating as a float. The constructor
     * reads them back in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(maxStars);
        dest.writeFloat(rating);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
