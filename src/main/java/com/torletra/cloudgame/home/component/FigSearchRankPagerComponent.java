/*
 * Renders a rank pager line whose data travels as a JSON string. On each bind, ranksJson is parsed
 * with Gson into a list of GameRankModel. The event's listener and that list are then handed to
 * the FigSearchRankPagerView found by the holder. ranksJson is the only field the view object
 * writes to a parcel, right after the base state, so the rank list is rebuilt from text on every
 * bind and never stored as objects.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.torletra.applibrary.http.entity.GameRankModel;
import com.torletra.cloudgame.home.R;
import com.torletra.cloudgame.home.search.view.FigSearchRankPagerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

import java.util.ArrayList;
import java.util.List;

@ViewComponent
public class FigSearchRankPagerComponent
        extends BaseListLineComponent<FigSearchRankPagerComponent.ViewHolder, FigSearchRankPagerComponent.ViewObject, FigSearchRankPagerComponent.Event> {

    public FigSearchRankPagerComponent(LineItem<ViewObject, Event> lineData, int componentPosition) {
        super(lineData, componentPosition);
    }

    @Override
    public void bindViewHolderInner(Activity activity, ViewHolder viewHolder, ViewObject viewObject, ListLineCallback callback) {
        // Parsing runs again on each bind, so a recycled holder always gets a list built from the
        // current view object's string.
        List<GameRankModel> ranks = parseRanks(viewObject.ranksJson);
        // rankPagerListener may be null if the event creator never assigned it.
        viewHolder.mRankPager.setListener(getLineEvent().rankPagerListener);
        viewHolder.mRankPager.setRanks(ranks);
    }

    // Missing or malformed JSON yields an empty list.
    private List<GameRankModel> parseRanks(String json) {
        // Null arrives when the parcel held a null string. The default of "" also takes this
        // branch without reaching Gson.
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic ArrayList<GameRankModel> type at
            // runtime, so Gson builds GameRankModel elements instead of generic maps.
            List<GameRankModel> ranks = gson.fromJson(json, new TypeToken<ArrayList<GameRankModel>>() {}.getType());
            // Gson returns null for input holding only JSON null, and that also becomes an empty
            // list.
            return ranks != null ? ranks : new ArrayList<>();
        } catch (Exception e) {
            // Catching Exception covers syntax errors and type mismatches alike. The caller never
            // sees a throw and always gets a new mutable list.
            return new ArrayList<>();
        }
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public FigSearchRankPagerView mRankPager;

        public ViewHolder(View view) {
            super(view);
            mRankPager = view.findViewById(R.id.fig_search_rank_pager);
        }
    }

    public static class Event extends BaseLineEvent {
        public FigSearchRankPagerView.Listener rankPagerListener;
    }

    public static class ViewObject extends BaseViewObject implements Parcelable {

        public String ranksJson = "";

        public ViewObject() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Written after the base state; the parcel constructor must read it back in the same
            // position.
            dest.writeString(ranksJson);
        }

        public ViewObject(Parcel in) {
            super(in);
            // readString returns null if null was written, which parseRanks treats as empty.
            ranksJson = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ViewObject> CREATOR = new Creator<ViewObject>() {
            @Override
            public ViewObject createFromParcel(Parcel in) {
                return new ViewObject(in);
            }

            @Override
            public ViewObject[] newArray(int size) {
                return new ViewObject[size];
            }
        };
    }
}
