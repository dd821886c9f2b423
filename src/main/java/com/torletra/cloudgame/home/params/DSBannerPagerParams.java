/*
 * Holds the banner items for a pager row, carries them across a Parcel, and binds them to a
 * FigBannerViewPager. setItems replaces the list in place and raises needsReset. bindPager builds
 * a new DSBannerAdapter over the items and clears the flag. The parcel constructor must read in
 * the same order writeToParcel writes: base fields first, then the typed item list.
 */
package com.torletra.cloudgame.home.params;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.torletra.applibrary.http.entity.HomeBannerModel;
import com.torletra.cloudgame.home.widget.game.DSBannerAdapter;
import com.torletra.cloudgame.home.widget.game.FigBannerViewPager;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listline.params.BaseViewParams;

import java.util.ArrayList;

public class DSBannerPagerParams extends BaseViewParams<FigBannerViewPager> implements Parcelable {
    public ArrayList items = new ArrayList();
    // Set when new items arrive; while cleared, a rebind restores the pager position.
    public boolean needsReset = true;

    public DSBannerPagerParams(Parcel parcel) {
        super(parcel);
        // Entries are rebuilt with HomeBannerModel.CREATOR, so the list written by writeToParcel
        // must hold HomeBannerModel entries.
        ArrayList arrayList = parcel.createTypedArrayList(HomeBannerModel.CREATOR);
        this.items.clear();
        this.items.addAll(arrayList);
    }

    public void setItems(ArrayList arrayList) {
        this.needsReset = true;
        this.items.clear();
        this.items.addAll(arrayList);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeTypedList(this.items);
    }

    public void bindPager(Activity activity, FigBannerViewPager figBannerViewPager, BaseLineEvent baseLineEvent, Bundle bundle, int position) {
        super.bindViewInner(activity, figBannerViewPager, baseLineEvent, bundle, position);
        // A new adapter is made on every bind and given this.items itself.
        DSBannerAdapter dSBannerAdapter = new DSBannerAdapter(this.items);
        figBannerViewPager.setAdapter(dSBannerAdapter);
        // Passes the pager's current visibility to the new adapter; a hidden pager leaves the
        // adapter untold.
        if (figBannerViewPager.mVisible) {
            dSBannerAdapter.onVisibleChanged(true);
        }
        // Example: setItems and then a bind skips recoverPos and clears the flag. A second bind
        // with no setItems in between restores the old position.
        if (!this.needsReset) {
            figBannerViewPager.recoverPos();
        }
        this.needsReset = false;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DSBannerPagerParams> CREATOR = new Parcelable.Creator<DSBannerPagerParams>() {

        @Override // android.os.Parcelable.Creator
        public DSBannerPagerParams createFromParcel(Parcel parcel) {
            return new DSBannerPagerParams(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public DSBannerPagerParams[] newArray(int size) {
            return new DSBannerPagerParams[size];
        }
    };

    public DSBannerPagerParams() {
    }
}
