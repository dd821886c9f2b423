/*
 * Two-item popup menu offering share and delete for a game. The wrapper base calls
 * createContentView to build the layout and onPopupWindowCreated to style and size the window.
 * Each item tap then reports to the listener set through setSubViewClickListener and closes the
 * popup.
 */
package com.torletra.cloudgame.home.noisbn.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.cloudgame.home.R;
import com.dornezo.kkk.ui.widget.SimplePopupWindowWrapper;

/**
 * 游戏的菜单弹窗，只有删除和分享两个item，通过接口回调到外部
 */
public class FigGameEditPopup extends SimplePopupWindowWrapper {

    /**
     * Resolved once, when the class loads, through the application object, so
     * DSBaseApp.application must already be set before this class is first used; getDimension
     * yields pixels.
     */
    public static final float POPUP_WIDTH = DSBaseApp.application.getResources()
            .getDimension(R.dimen.dp150);
    public static final float POPUP_HEIGHT = DSBaseApp.application.getResources()
            .getDimension(R.dimen.dp74);

    public View contentView;

    public PopUpSubViewClickListener subViewClickListener;

    public TextView shareView;
    public TextView deleteView;

    public FigGameEditPopup(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.fig_game_edit_popup_item, null);
        // 这里动态添加监听的主要目的是为了捕获点击该布局的范围后的点击事件,以免被外部捕获到
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        shareView = contentView.findViewById(R.id.fig_game_share);
        deleteView = contentView.findViewById(R.id.fig_game_delete);

        // 点击分享
        shareView.setOnClickListener(v -> onShareClicked(v));
        // 点击删除
        deleteView.setOnClickListener(v -> onDeleteClicked(v));
        return contentView;
    }

    @Override
    public void onPopupWindowCreated(PopupWindow popupWindow) {
        popupWindow.setBackgroundDrawable(
                context.getResources().getDrawable(R.drawable.fig_discover_state_bg));
        // The float pixel sizes are truncated by the int cast, so for example 150.75 becomes 150.
        popupWindow.setWidth((int) POPUP_WIDTH);
        popupWindow.setHeight((int) POPUP_HEIGHT);
        // With the background drawable set above, a touch outside the popup closes it, and
        // focusable lets it receive key events such as back.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    /**
     * 点击分享
     */
    public final void onShareClicked(View v) {
        if (subViewClickListener != null) {
            subViewClickListener.shareGame();
        }
        // Closes even when no listener is set, so a tap always ends the menu.
        dismiss();
    }

    /**
     * 点击删除
     */
    public final void onDeleteClicked(View v) {
        if (subViewClickListener != null) {
            subViewClickListener.deleteGame();
        }
        dismiss();
    }

    public void setSubViewClickListener(PopUpSubViewClickListener subViewClickListener) {
        this.subViewClickListener = subViewClickListener;
    }


    public interface PopUpSubViewClickListener {
        /**
         * 删除菜单点击
         */
        void deleteGame();

        /**
         * 分享菜单点击
         */
        void shareGame();
    }
}
