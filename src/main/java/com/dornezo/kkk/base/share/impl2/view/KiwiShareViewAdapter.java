/*
 * Supplies one grid cell per entry in shareTypes for KiwiShareView. Each cell shows the platform's
 * icon and title, colours the title for the dark or light theme, and shows the label only for the
 * entry equal to selectedType. getView reads the public fields on every bind, so new values take
 * effect the next time cells are rebound.
 */
package com.dornezo.kkk.base.share.impl2.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.ArkUtils;
import com.raldavex.collections.ListEx;
import com.dornezo.kkk.base.share.api2.KiwiShareType;
import com.dornezo.kkk.base.share.impl2.R;

import java.util.List;

/**
 * 分享适配器
 *
 */
class KiwiShareViewAdapter extends BaseAdapter {

    public Context context;
    /**
     * This is a raw List, but getView casts each entry to KiwiShareType, so entries of any other
     * type throw ClassCastException. A null list gives an empty grid.
     */
    public List shareTypes;
    /**
     * May be null; then no cell shows the label, because equals(null) is false.
     */
    public KiwiShareType selectedType;
    public boolean darkTheme;

    public KiwiShareViewAdapter(Context context, List shareTypes, KiwiShareType selectedType, boolean isDarkTheme) {
        this.context = context;
        this.shareTypes = shareTypes;
        this.selectedType = selectedType;
        this.darkTheme = isDarkTheme;
    }

    @Override
    public int getCount() {
        return shareTypes != null ? shareTypes.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position the list does not cover.
        return ListEx.getAt(shareTypes, position, null);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Null entries and Unknown return convertView, or a freshly inflated item when none is
        // recycled; an adapter must not hand a null view back to the grid.
        KiwiShareType shareType = (KiwiShareType) ListEx.getAt(shareTypes, position, null);
        if (shareType == null || KiwiShareType.Unknown.equals(shareType)) {
            ArkUtils.logDebug("KiwiShareViewAdapter", "getView failed, cause: invalid platform");
            return convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.item_share_platform, null);
        }

        // A recycled view is reused as is. Every field set below is set again on each bind, so
        // values left from an earlier position are overwritten.
        View rootView = convertView;
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.item_share_platform, null);
        }

        ImageView ivIcon = (ImageView) rootView.findViewById(R.id.iv_share_icon);
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_share_title);
        TextView tvLabel = (TextView) rootView.findViewById(R.id.tv_last_share_label);
        switch (shareType) {
            case WeiXin:
                ivIcon.setImageResource(R.drawable.ds_share_wechat);
                tvTitle.setText(R.string.title_share_weixin);
                break;
            case Circle:
                ivIcon.setImageResource(R.drawable.ds_share_wechat_circle);
                tvTitle.setText(R.string.title_share_circle);
                break;
            case QZone:
                ivIcon.setImageResource(R.drawable.item_share_qzone);
                tvTitle.setText(R.string.title_share_qzone);
                break;
            case QQ:
                ivIcon.setImageResource(R.drawable.item_share_qq);
                tvTitle.setText(R.string.title_share_qq);
                break;
            case SinaWeibo:
                ivIcon.setImageResource(R.drawable.item_share_sina);
                tvTitle.setText(R.string.title_share_sina);
                break;
            case Copy:
                ivIcon.setImageResource(R.drawable.ds_share_copy);
                tvTitle.setText(R.string.title_share_copy);
                break;
            case IM:
                ivIcon.setImageResource(R.drawable.item_share_im);
                tvTitle.setText(R.string.title_share_im);
                break;
            case Save:
                ivIcon.setImageResource(R.drawable.item_share_save);
                tvTitle.setText(R.string.title_share_save);
                break;
            default:
                break;
        }

        // The colour is set on every bind, not only when the view is inflated.
        tvTitle.setTextColor(
                DSBaseApp.application.getResources().getColor(darkTheme ?
                        R.color.share_item_title_dark : R.color.share_item_title_light));

        // Visibility is set both ways because views are recycled. For example, with selectedType
        // QQ, the QQ cell shows the label, and the same view reused for WeiXin hides it.
        tvLabel.setVisibility(shareType.equals(selectedType) ? View.VISIBLE : View.GONE);

        return rootView;
    }
}
