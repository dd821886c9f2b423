/*
 * Shows the share platforms as a grid and reports which one the user taps. setShareConfig stores
 * the config and builds a KiwiShareViewAdapter from its shareList. The click listener reads that
 * same stored list at tap time, so the two setters may be called in either order. Taps before a
 * config is set are ignored.
 */
package com.dornezo.kkk.base.share.impl2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.ark.ArkUtils;
import com.raldavex.collections.ListEx;
import com.dornezo.kkk.base.share.api2.KiwiShareType;
import com.dornezo.kkk.base.share.api2.config.ShareConfig2;
import com.dornezo.kkk.base.share.api2.listener.OnShareBoardListener2;

/**
 * 分享View
 *
 */
public class KiwiShareView extends GridView {

    private static final String TAG = "KiwiShareView";

    /**
     * Read by the click listener; it stays null until setShareConfig is called.
     */
    private ShareConfig2 mShareConfig2;

    public KiwiShareView(Context context) {
        super(context);
    }

    public KiwiShareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KiwiShareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnShareBoardListener(final OnShareBoardListener2 shareBoardListener) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                if (mShareConfig2 != null && mShareConfig2.shareList != null) {
                    // The tapped position indexes the same list the adapter draws from. Null is
                    // the fallback for a position the list does not cover.
                    KiwiShareType shareType = (KiwiShareType) ListEx.getAt(mShareConfig2.shareList, position, null);
                    // Null and Unknown entries are logged and not forwarded, which matches the
                    // adapter's handling of those entries.
                    if (shareType != null && !KiwiShareType.Unknown.equals(shareType)) {
                        if (shareBoardListener != null) {
                            shareBoardListener.onClick(shareType);
                        }
                    } else {
                        ArkUtils.logDebug(TAG, "onItemClick return, cause: invalid platform");
                    }
                }
            }
        });
    }

    public void setShareConfig(@NonNull ShareConfig2 shareConfig, boolean isDarkTheme) {
        mShareConfig2 = shareConfig;
        // The config's shareType becomes the adapter's selected type, whose cell shows the extra
        // label.
        setAdapter(new KiwiShareViewAdapter(getContext(), shareConfig.shareList, shareConfig.shareType, isDarkTheme));
    }
}
