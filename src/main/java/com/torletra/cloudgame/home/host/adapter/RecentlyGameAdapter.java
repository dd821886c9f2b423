/*
 * Binds a list of CloudGameBaseInfo records to RecyclerView rows showing an image, a name, an
 * action button and a trial badge, and forwards taps to an OnRecentlyGameOnClickListener. The list
 * is held by reference. getItemCount reads its size, onBindViewHolder and both click handlers read
 * entries by position through ListEx.getAt, and setGames swaps it and redraws every row. The
 * button's label, colour and clickability come from iGameStatus, and statuses 1 and 3 give a
 * dimmed, non-clickable label.
 */
package com.torletra.cloudgame.home.host.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.cloudgame.gamingroom.api.utils.FigGamingParamsUtil;
import com.torletra.cloudgame.home.R;
import com.torletra.cloudgame.home.game.presenter.FigGameListPresenter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldavex.collections.ListEx;
import com.dornezo.YYT.CloudGameBaseInfo;
import com.dornezo.biz.util.image.ImageLoader;

import java.util.ArrayList;

public class RecentlyGameAdapter extends RecyclerView.Adapter<RecentlyGameAdapter.RecentlyGameHodler> {

    /**
     * onClickDetail fires for a tap on the whole row and onClickGame for the action button. Both
     * get the bound position and the entry read again at click time through ListEx.getAt with a
     * null fallback.
     */
    public interface OnRecentlyGameOnClickListener {
        void onClickGame(int position, CloudGameBaseInfo gameInfo);

        /**
         * 详情
         */
        void onClickDetail(int position, CloudGameBaseInfo gameInfo);
    }

    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    public ArrayList<CloudGameBaseInfo> games;

    public OnRecentlyGameOnClickListener listener;

    public RecentlyGameAdapter(ArrayList<CloudGameBaseInfo> games, OnRecentlyGameOnClickListener listener) {
        this.games = games;
        this.listener = listener;
    }

    @Override
    public RecentlyGameHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.fig_viewitem_recently_game, parent, false);
        RecentlyGameHodler hodler = new RecentlyGameHodler(inflate);
        return hodler;
    }

    @Override
    public void onBindViewHolder(RecentlyGameHodler hodler, final int position) {
        // Returning here resets nothing, so a recycled row keeps the image, text and listeners of
        // its previous binding.
        final CloudGameBaseInfo cloudGameBaseInfo = ListEx.getAt(games, position, null);
        if (cloudGameBaseInfo == null) {
            return;
        }
        ImageLoader.getInstance().displayImageWithConfig(cloudGameBaseInfo.sMobilePic, hodler.image, FigGameListPresenter.IMAGE_CONFIG);
        hodler.name.setText(cloudGameBaseInfo.sGameName);
        hodler.itemView.setOnClickListener(v -> {
            // The entry is looked up again when clicked, so after setGames the listener gets the
            // current list's entry at this position.
            if (listener != null) listener.onClickDetail(position, ListEx.getAt(games, position, null));
        });
        hodler.actionButton.setOnClickListener(v -> notifyGameClick(position, v));
        // Statuses 1 and 3 disable the button and clear its background; the switch below sets the
        // matching text.
        if (cloudGameBaseInfo.iGameStatus == 1 || cloudGameBaseInfo.iGameStatus == 3) {
            hodler.actionButton.setClickable(false);
            hodler.actionButton.setBackgroundResource(R.color.transparent);
        } else {
            hodler.actionButton.setClickable(true);
            hodler.actionButton.setBackgroundResource(R.drawable.fig_start_game_btn_bg);
        }

        // Colours resolve against the current activity when there is one and against the
        // application otherwise, while the strings always come from the application.
        Context context = DSBaseApp.activityStack.currentActivity();
        if (context == null) {
            context = DSBaseApp.application;
        }
        switch (cloudGameBaseInfo.iGameStatus) {
            //即将上线
            case 1:
                hodler.actionButton.setTextColor(context.getResources().getColor(R.color.white_transparent_50));
                hodler.actionButton.setTextSize(12);
                hodler.actionButton.setText(DSBaseApp.application.getString(R.string.fig_search_game_state_feature));
                break;
            //游戏维护
            case 3:
                hodler.actionButton.setTextColor(context.getResources().getColor(R.color.white_transparent_50));
                hodler.actionButton.setTextSize(12);
                hodler.actionButton.setText(DSBaseApp.application.getString(R.string.fig_search_game_state_maintain));
                break;
            //立即畅玩
            case 0:
            // Any other status, known or not, gets the play label at size 13 on a clickable
            // button; status 2, for example, renders exactly like status 0.
            default:
                hodler.actionButton.setTextColor(context.getResources().getColor(R.color.text_white_or_black_color));
                hodler.actionButton.setTextSize(13);
                hodler.actionButton.setText(DSBaseApp.application.getString(R.string.fig_search_game_state_play));
                break;
        }

        // Both branches set visibility, so a recycled row never keeps the previous game's badge.
        if (FigGamingParamsUtil.INSTANCE.isTrialGame(cloudGameBaseInfo.iTrialType)) {
            hodler.trialTips.setVisibility(View.VISIBLE);
        } else {
            hodler.trialTips.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards the action button tap to onClickGame; the clicked view is not used.
     */
    public final void notifyGameClick(int position, View v) {
        if (listener != null) listener.onClickGame(position, ListEx.getAt(games, position, null));
    }

    @Override
    public int getItemCount() {
        return games == null ? 0 : games.size();
    }

    /**
     * Passing null empties the list; every row is redrawn, not only the changed ones.
     */
    public void setGames(ArrayList<CloudGameBaseInfo> games) {
        this.games = games;
        notifyDataSetChanged();
    }

    /**
     * Looks up the four child views of fig_viewitem_recently_game once per inflated row, so
     * binding reuses them.
     */
    public static final class RecentlyGameHodler extends RecyclerView.ViewHolder {
        public SimpleDraweeView image;
        public TextView name;
        public Button actionButton;
        public View trialTips;

        public RecentlyGameHodler(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_recently_game_image);
            name = itemView.findViewById(R.id.item_recently_game_name);
            actionButton = itemView.findViewById(R.id.item_recently_game_action);
            trialTips = itemView.findViewById(R.id.game_trial_tips);
        }
    }
}
