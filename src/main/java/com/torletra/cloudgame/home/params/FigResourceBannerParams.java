/*
 * Holds the resource banner items for a list row, carries them across a Parcel, and pushes them
 * into a FigResourceBannerView. Unlike the pager params it keeps no reset flag, so every
 * bindBanner hands the current items to the view's setData.
 */
package com.torletra.cloudgame.home.params;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.torletra.cloudgame.home.banner.FigResourceBannerView;
import com.dornezo.YYT.CloudGameBannerResourceItem;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listline.params.BaseViewParams;

import java.util.ArrayList;

public class FigResourceBannerParams extends BaseViewParams<FigResourceBannerView<CloudGameBannerResourceItem>> implements Parcelable {
    public ArrayList items = new ArrayList();

    public FigResourceBannerParams(Parcel parcel) {
        super(parcel);
        ArrayList arrayList = new ArrayList();
        // Entries come back through CloudGameBannerResourceItem.CREATOR after the base fields, in
        // the same order writeToParcel writes them.
        parcel.readTypedList(arrayList, CloudGameBannerResourceItem.CREATOR);
        this.items.clear();
        this.items.addAll(arrayList);
    }

    /**
     * Clears and refills in place, so the list instance never changes. A null argument makes
     * addAll throw.
     */
    public void setItems(ArrayList arrayList) {
        this.items.clear();
        this.items.addAll(arrayList);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeTypedList(this.items);
    }

    public void bindBanner(Activity activity, FigResourceBannerView figResourceBannerView, BaseLineEvent baseLineEvent, Bundle bundle, int position) {
        super.bindViewInner(activity, figResourceBannerView, baseLineEvent, bundle, position);
        // The view receives this.items itself on each bind, not a copy made here.
        figResourceBannerView.setData(this.items);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FigResourceBannerParams> CREATOR = new Parcelable.Creator<FigResourceBannerParams>() {

        @Override // android.os.Parcelable.Creator
        public FigResourceBannerParams createFromParcel(Parcel parcel) {
            return new FigResourceBannerParams(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public FigResourceBannerParams[] newArray(int size) {
            return new FigResourceBannerParams[size];
        }
    };

    public FigResourceBannerParams() {
    }
}
