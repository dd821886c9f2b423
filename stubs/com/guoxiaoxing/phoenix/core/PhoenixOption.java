package com.guoxiaoxing.phoenix.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.picker.ui.picker.PickerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the media picker library's options (the library is not in the tree). The setters
 * keep the library's short names as the app calls them and travel with the picker's intent; S and
 * R open the picker stand-in for a result.
 */
public class PhoenixOption implements Parcelable {

    /** The default theme. */
    public static final int F = 0;

    int theme;
    int maxPickNumber = 1;
    int spanCount = 4;
    int mimeType;
    final ArrayList<MediaEntity> pickedMedias = new ArrayList<>();

    public PhoenixOption() {
    }

    public PhoenixOption T(int theme) {
        this.theme = theme;
        return this;
    }

    public PhoenixOption M(int language) {
        return this;
    }

    public PhoenixOption K(int maxPickNumber) {
        this.maxPickNumber = maxPickNumber;
        return this;
    }

    public PhoenixOption Q(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    public PhoenixOption N(boolean enableCamera) {
        return this;
    }

    public PhoenixOption h(boolean enableVideo) {
        return this;
    }

    public PhoenixOption d(boolean dragSelect) {
        return this;
    }

    public PhoenixOption c(boolean beauty) {
        return this;
    }

    public PhoenixOption f(boolean singleVideo) {
        return this;
    }

    public PhoenixOption a(int maxCompressSize) {
        return this;
    }

    public PhoenixOption b(int cropBarColor) {
        return this;
    }

    public PhoenixOption e(boolean cropAfterPick) {
        return this;
    }

    public PhoenixOption P(int videoSeconds) {
        return this;
    }

    public PhoenixOption L(int minVideoSeconds) {
        return this;
    }

    public PhoenixOption i(int mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public PhoenixOption O(List<MediaEntity> pickedMedias) {
        this.pickedMedias.clear();
        this.pickedMedias.addAll(pickedMedias);
        return this;
    }

    public PhoenixOption g(boolean enableGif) {
        return this;
    }

    public PhoenixOption J(float maxGifSizeM) {
        return this;
    }

    private Intent pickerIntent(android.content.Context context) {
        return new Intent(context, PickerActivity.class).putExtra("PHOENIX_OPTION", this);
    }

    /** Opens the picker from a fragment; its pick comes back to that fragment's onActivityResult. */
    public PhoenixOption S(Fragment fragment, int type, int requestCode) {
        fragment.startActivityForResult(pickerIntent(fragment.requireContext()), requestCode);
        return this;
    }

    /** Opens the picker from an activity; its pick comes back to that activity's onActivityResult. */
    public PhoenixOption R(Activity activity, int type, int requestCode) {
        activity.startActivityForResult(pickerIntent(activity), requestCode);
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(theme);
        dest.writeInt(maxPickNumber);
        dest.writeInt(spanCount);
        dest.writeInt(mimeType);
        dest.writeSerializable(pickedMedias);
    }

    @SuppressWarnings("unchecked")
    protected PhoenixOption(Parcel in) {
        theme = in.readInt();
        maxPickNumber = in.readInt();
        spanCount = in.readInt();
        mimeType = in.readInt();
        pickedMedias.addAll((ArrayList<MediaEntity>) in.readSerializable());
    }

    public static final Creator<PhoenixOption> CREATOR = new Creator<PhoenixOption>() {
        @Override
        public PhoenixOption createFromParcel(Parcel in) {
            return new PhoenixOption(in);
        }

        @Override
        public PhoenixOption[] newArray(int size) {
            return new PhoenixOption[size];
        }
    };
}
