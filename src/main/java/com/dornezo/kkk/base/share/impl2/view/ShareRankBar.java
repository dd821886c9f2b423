/*
 * Shows the avatars of up to three top users in a share ranking. Every constructor leads to
 * initView, which judges orientation from the display size, inflates the portrait or landscape
 * layout into this view, sets padding and background, and looks up the child views. setData then
 * shows or hides each avatar slot by list size and binds its image. setSourceFrom and setUid store
 * values on the view.
 */
package com.dornezo.kkk.base.share.impl2.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.duowan.ark.ui.utils.UIUtils;
import com.duowan.ark.util.KLog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldavex.collections.ListEx;
import com.dornezo.YYT.PresenterShareRankItem;
import com.dornezo.kkk.base.share.impl2.R;
import com.dornezo.kkk.floatingvideo.utils.IViewBind;
import com.dornezo.kkk.floatingvideo.utils.ViewBindImpl;
import com.dornezo.mtp.utils.DensityUtil;
import com.dornezo.mtp.utils.FP;

import java.util.ArrayList;

/**
 * 分享排行榜
 *
 */
public class ShareRankBar extends RelativeLayout {

    private static final String TAG = "ShareRankBar";
    /**
     * Set by setUid and read inside the click listener.
     */
    private Long mUid;
    private boolean mIsLandScape;
    private int mSourceFrom;
    private View mEmptyView;
    private SimpleDraweeView mFirstRankUser;
    private SimpleDraweeView mSecondRankUser;
    private SimpleDraweeView mThirdRankUser;

    /**
     * The constructors chain to the three-argument one, so initView runs exactly once, whichever
     * constructor is used.
     */
    public ShareRankBar(Context context) {
        this(context, null);
    }

    public ShareRankBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareRankBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Marked final because the constructor calls it, so a subclass cannot override it.
     */
    public final void initView(Context context) {
        mIsLandScape = Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation;
        KLog.debug(TAG, "SharkRankBar's isLandScape:" + mIsLandScape);
        // Orientation comes from the display's pixel size; for example, 1920 wide by 1080 high
        // counts as landscape.
        if (getResources().getDisplayMetrics().widthPixels > getResources().getDisplayMetrics().heightPixels) {
            mIsLandScape = true;
        } else {
            mIsLandScape = false;
        }
        KLog.debug(TAG, "New ShareDialogFragment isLandscape:" + mIsLandScape);
        // A background is applied only in portrait; in landscape, the view keeps the one it
        // already has.
        setBacKGroud(mIsLandScape);
        int padding = 0;
        if (!mIsLandScape) {
            KLog.debug(TAG, "share_rank_bar");
            // The layout is inflated with this view as parent, so its children become children of
            // the bar.
            UIUtils.inflate(context, R.layout.share_rank_bar, this);
            padding = DensityUtil.dip2px(context, 13.0f);
        } else {
            KLog.debug(TAG, "share_land_rank_bar");
            UIUtils.inflate(context, R.layout.share_land_rank_bar, this);
            padding = DensityUtil.dip2px(context, 13.0f);
        }
        // The right padding is 10dp and there is none at the top or bottom.
        setPadding(padding, 0, DensityUtil.dip2px(context, 10.0f), 0);
        // Both layouts must contain all four ids, because setData uses these views without null
        // checks.
        mEmptyView = findViewById(R.id.empty_rank);
        mFirstRankUser = (SimpleDraweeView) findViewById(R.id.first_rank_user);
        mSecondRankUser = (SimpleDraweeView) findViewById(R.id.second_rank_user);
        mThirdRankUser = (SimpleDraweeView) findViewById(R.id.third_rank_user);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Long uniId = mUid;
            }
        });
    }

    /**
     * Landscape leaves the current background unchanged.
     */
    public void setBacKGroud(boolean islandscape) {
        if (!islandscape) {
            setBackgroundResource(R.drawable.background_list_item);
        }
    }

    /**
     * setData must be called after construction, which is always true since initView runs in the
     * constructor. A null or empty list hides every avatar.
     */
    public void setData(ArrayList<PresenterShareRankItem> data) {
        if (FP.isEmptyCollection(data)) {
            KLog.info(TAG, "rankList null or empty");
            mEmptyView.setVisibility(View.GONE);
            mFirstRankUser.setVisibility(View.GONE);
            mSecondRankUser.setVisibility(View.GONE);
            mThirdRankUser.setVisibility(View.GONE);
            return;
        } else {
            mEmptyView.setVisibility(View.GONE);
            mFirstRankUser.setVisibility(View.VISIBLE);
        }
        final int size = data.size();
        KLog.infoFormatted(TAG, "rankList size %d", size);
        PresenterShareRankItem firstRankUser = ListEx.getAt(data, 0, null);
        if (firstRankUser != null) {
            ViewBindImpl.bindImage(firstRankUser.sAvatarUrl, mFirstRankUser, IViewBind.DisplayOptions.avatarOptions);
        }
        // Each later slot is shown only when the list reaches it and its item is non-null. For
        // example, with two items the first and second avatars are bound and the third is hidden.
        if (size >= 2) {
            PresenterShareRankItem secondRankUser = ListEx.getAt(data, 1, null);
            if (secondRankUser != null) {
                mSecondRankUser.setVisibility(View.VISIBLE);
                ViewBindImpl.bindImage(secondRankUser.sAvatarUrl, mSecondRankUser, IViewBind.DisplayOptions.avatarOptions);
            } else {
                mSecondRankUser.setVisibility(View.GONE);
            }
        } else {
            mSecondRankUser.setVisibility(View.GONE);
        }
        if (size >= 3) {
            PresenterShareRankItem thirdRankUser = ListEx.getAt(data, 2, null);
            if (thirdRankUser != null) {
                mThirdRankUser.setVisibility(View.VISIBLE);
                ViewBindImpl.bindImage(thirdRankUser.sAvatarUrl, mThirdRankUser, IViewBind.DisplayOptions.avatarOptions);
            } else {
                mThirdRankUser.setVisibility(View.GONE);
            }
        } else {
            mThirdRankUser.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the value.
     */
    public void setSourceFrom(int sourceFrom) {
        mSourceFrom = sourceFrom;
    }

    /**
     * May be null; the value is only stored here.
     */
    public void setUid(Long uid) {
        mUid = uid;
    }
}
