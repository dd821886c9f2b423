/*
 * Holds the game banner entries for a pager row, carries them across a Parcel, and binds them to a
 * FigBannerViewPager with a FigBannerAdapter. On each bind the adapter gets the row position, a
 * click listener and the pager. The listener turns each kind of click into a tracked banner click
 * through reportBannerClick and trackBannerClick. needsReset works as in the other pager params:
 * only a bind with no setItems since the last bind restores the pager position.
 */
package com.torletra.cloudgame.home.params;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.torletra.cloudgame.home.umeng.UmengHomeTrack;
import com.torletra.cloudgame.home.widget.game.FigBannerAdapter;
import com.torletra.cloudgame.home.widget.game.FigBannerViewPager;
import com.dornezo.YYT.CloudGameViewCardGameSubModuleDataBase;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listline.params.BaseViewParams;

import java.util.ArrayList;

public class FigBannerPagerParams extends BaseViewParams<FigBannerViewPager> implements Parcelable {
    public ArrayList items = new ArrayList();
    // Set when new items arrive; while cleared, a rebind restores the pager position.
    public boolean needsReset = true;
    /**
     * Set only by setItems. Only the base fields and items are parceled, so a restored instance
     * holds -1 here.
     */
    public int startIndex = -1;

    public FigBannerPagerParams(Parcel parcel) {
        super(parcel);
        ArrayList arrayList = new ArrayList();
        // Reads entries with CloudGameViewCardGameSubModuleDataBase.CREATOR after the base fields,
        // matching the writeTypedList in writeToParcel.
        parcel.readTypedList(arrayList, CloudGameViewCardGameSubModuleDataBase.CREATOR);
        this.items.clear();
        this.items.addAll(arrayList);
    }

    public void setItems(ArrayList arrayList, int startIndex) {
        this.needsReset = true;
        this.startIndex = startIndex;
        this.items.clear();
        this.items.addAll(arrayList);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeTypedList(this.items);
    }

    public void bindPager(Activity activity, final FigBannerViewPager figBannerViewPager, BaseLineEvent baseLineEvent, Bundle bundle, int position) {
        super.bindViewInner(activity, figBannerViewPager, baseLineEvent, bundle, position);
        // Final so the anonymous listener can ask it for the real position at click time, not at
        // bind time.
        final FigBannerAdapter figBannerAdapter = new FigBannerAdapter(this.items);
        if (figBannerViewPager.mVisible) {
            figBannerAdapter.onShown();
        }
        // The list row position is handed to the adapter as its video position.
        figBannerAdapter.setVideoPosition(position);
        figBannerAdapter.setReportListener(new FigBannerAdapter.FigBannerReportListener() {

            @Override // com.torletra.cloudgame.home.widget.game.FigBannerAdapter.FigBannerReportListener
            public void onPlayButtonClick() {
                // Positions are reported one-based: real position 0 is sent as 1. Play-button and
                // video-card clicks both report the type video.
                FigBannerPagerParams.reportBannerClick(FigBannerPagerParams.this, "video", figBannerAdapter.getRealPosition() + 1, "", "", "");
            }

            @Override // com.torletra.cloudgame.home.widget.game.FigBannerAdapter.FigBannerReportListener
            public void onWebClick() {
                FigBannerPagerParams.reportBannerClick(FigBannerPagerParams.this, "web", figBannerAdapter.getRealPosition() + 1, "", "", "");
            }

            @Override // com.torletra.cloudgame.home.widget.game.FigBannerAdapter.FigBannerReportListener
            public void onVideoCardClick() {
                FigBannerPagerParams.reportBannerClick(FigBannerPagerParams.this, "video", figBannerAdapter.getRealPosition() + 1, "", "", "");
            }

            @Override // com.torletra.cloudgame.home.widget.game.FigBannerAdapter.FigBannerReportListener
            public void onGameClick(String info, String detail, Boolean flag) {
                // Only game clicks forward info and detail. The other callbacks send empty
                // strings, and every caller here passes an empty extra.
                FigBannerPagerParams.reportBannerClick(FigBannerPagerParams.this, "game", figBannerAdapter.getRealPosition() + 1, info, detail, "");
            }
        });
        figBannerViewPager.setAdapter(figBannerAdapter);
        // The pager is given to the adapter only after the adapter has been installed on it.
        figBannerAdapter.setPager(figBannerViewPager);
        if (!this.needsReset) {
            figBannerViewPager.recoverPos();
        }
        this.needsReset = false;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FigBannerPagerParams> CREATOR = new Parcelable.Creator<FigBannerPagerParams>() {

        @Override // android.os.Parcelable.Creator
        public FigBannerPagerParams createFromParcel(Parcel parcel) {
            return new FigBannerPagerParams(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public FigBannerPagerParams[] newArray(int size) {
            return new FigBannerPagerParams[size];
        }
    };

    /**
     * Static entry point used by the anonymous listener. It just calls trackBannerClick on the
     * given instance.
     */
    public static void reportBannerClick(FigBannerPagerParams figBannerPagerParams, String type, int position, String info, String detail, String extra) {
        figBannerPagerParams.trackBannerClick(type, position, info, detail, extra);
    }

    public final void trackBannerClick(String type, int position, String info, String detail, String extra) {
        // Null info, detail or extra become empty strings first, so the tracker gets no nulls. The
        // event name is fixed as click.
        UmengHomeTrack.banner("click", type, position, info != null ? info : "", detail != null ? detail : "", extra != null ? extra : "");
    }

    public FigBannerPagerParams() {
    }
}
