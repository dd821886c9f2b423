/*
 * Action bar view that inflates its own layout on construction and is wired later by setup().
 * setup() looks up the child views, applies the style and button visibility from the configs, and
 * attaches click handlers that forward to a listener. Titles come from two sources: a fixed title
 * from the configs or setFixedTitle, and page titles passed to onReceivedTitle, which are shown
 * only while no fixed title is set. The shown text is truncated, but getTitle returns the full
 * last title. The button fields stay null until setup() runs.
 */
package com.dornezo.hybrid.webview.fragment.view.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torletra.applibrary.R;
import com.dornezo.hybrid.webview.utils.WebLog;
import com.dornezo.hybrid.webview.utils.WebStringUtil;
import com.dornezo.mtp.utils.FP;

/**
 * @description: 网页容器顶部的ActionBar，包含返回、关闭、刷新、分享按钮和标题
 */
public class HYWebActionBar extends RelativeLayout {

    private static final String TAG = "HYWebActionBar";
    /**
     * The full, untruncated title last passed to setTitle; getTitle returns it.
     */
    private String mCurrentTitle;
    /**
     * When non-empty, it stops page titles from onReceivedTitle replacing the shown title.
     */
    private String mFixedTitle;
    private IHYWebActionBarListener mListener;
    private ImageView mBtnBack;
    private ImageView mBtnClose;
    private ImageView mBtnRefresh;
    private ImageView mBtnShare;
    private TextView mTitleView;
    private ActionBarStyle mStyle;

    public HYWebActionBar(Context context) {
        this(context, null);
    }

    public HYWebActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HYWebActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor path inflates the layout here, so the child views exist before setup()
        // looks them up.
        initView(context);
    }

    /**
     * Each handler reads mListener at click time, so a listener set after setup still receives
     * clicks, and with no listener a click does nothing.
     */
    private void bindClickListeners() {
        mBtnRefresh.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRefreshBtnClick(v);
                }
            }
        });

        mBtnBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBackBtnClick(v);
                }
            }
        });

        mBtnClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCloseBtnClick(v);
                }
            }
        });

        mBtnShare.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onShareBtnClick(v);
                }
            }
        });

    }

    private void bindViews() {
        mTitleView = findViewById(R.id.actionbar_btn_title);
        mBtnBack = findViewById(R.id.actionbar_btn_back);
        mBtnClose = findViewById(R.id.actionbar_btn_close);
        mBtnShare = findViewById(R.id.actionbar_btn_share);
        mBtnRefresh = findViewById(R.id.actionbar_btn_refresh);
    }

    /**
     * A null configs skips everything, the style included, so the buttons keep their layout
     * defaults and no title is set.
     */
    private void applyConfigs(ActionBarConfigs configs, ActionBarStyle style) {
        if (configs != null) {

            applyStyle(style);

            // 设置按钮是否可见
            mBtnShare.setVisibility(configs.isShareBtnVisible() ? VISIBLE : GONE);
            mBtnRefresh.setVisibility(configs.isRefreshBtnVisible() ? VISIBLE : GONE);

            // 设置title
            String title = configs.getTitle();
            mFixedTitle = title;
            // A null or empty title here leaves no fixed title, so later page titles from
            // onReceivedTitle are shown.
            setFixedTitle(title);
        }
    }

    private void applyStyle(ActionBarStyle style) {
        if (style != null) {
            setBackgroundColor(style.getBackgroundColor());
            mBtnBack.setColorFilter(style.getBackBtnColor());
            mBtnClose.setColorFilter(style.getCloseBtnColor());
            mBtnRefresh.setColorFilter(style.getRefreshBtnColor());
            mBtnShare.setColorFilter(style.getShareBtnColor());
            // The title view is null-checked here but the four buttons are not, so bindViews must
            // have run first.
            if (mTitleView != null) {
                mTitleView.setTextColor(style.getTitleColor());
                mTitleView.setTextSize(style.getTitleSize());
            }

        }
    }

    private String formatTitle(String title) {
        // Delegates to WebStringUtil.truncate with a limit of 12.0. Only the displayed text is
        // shortened; mCurrentTitle keeps the full string.
        return WebStringUtil.truncate(title, 12.0);
    }

    public String getTitle() {
        return mCurrentTitle;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.oakweb_sdk_actionbar, this);
        int actionbarHeight = context.getResources().getDimensionPixelSize(R.dimen.oakweb_sdk_actionbar_height);
        // Sets full-width layout params with the height from the action bar height dimension.
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, actionbarHeight));

        // 设置actionbar的背景为白色
        setBackgroundColor(context.getResources().getColor(R.color.oakweb_sdk_white));
    }

    /**
     * Receives page titles. They are ignored when a fixed title is set or the title view is
     * missing. Example: after setFixedTitle("Help"), a page title "Home" is logged but not shown.
     */
    public void onReceivedTitle(String title) {
        if (mTitleView != null) {
            WebLog.debug2(TAG, "onReceivedTitle, title = %s", title);
            if (FP.isEmptyText(mFixedTitle)) {
                setTitle(title);
            }
        }
    }

    public void setClickListener(IHYWebActionBarListener listener) {
        this.mListener = listener;
    }

    public void setFixedTitle(String title) {
        mFixedTitle = title;
        setTitle(mFixedTitle);
    }

    public void setNavigationBarTranslucent(boolean isTranslucent) {
        // Translucent hides the whole bar with GONE, so it takes no layout space.
        setVisibility(isTranslucent ? GONE : VISIBLE);
    }

    public void setRefreshBtnVisibility(boolean isVisible) {
        // Visibility changes only when the current state differs. An INVISIBLE button counts as
        // hidden, so a false request leaves it INVISIBLE rather than making it GONE.
        if (mBtnRefresh != null && ((mBtnRefresh.getVisibility() == VISIBLE) != isVisible)) {
            mBtnRefresh.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    public void setShareBtnVisibility(boolean isVisible) {
        if (mBtnShare != null && ((mBtnShare.getVisibility() == VISIBLE) != isVisible)) {
            mBtnShare.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    public void setTitle(String title) {
        if (mTitleView != null) {
            // When the title view is null, nothing is displayed, but mCurrentTitle is still
            // updated below.
            mTitleView.setText(formatTitle(title));
        }
        mCurrentTitle = title;
    }

    /**
     * The order matters: views must be bound before the configs set colors and visibility, and
     * before the click listeners attach.
     */
    public void setup(ActionBarConfigs configs, ActionBarStyle style) {
        mStyle = style;
        // bind views
        bindViews();
        // apply configs
        applyConfigs(configs, style);
        // set click listeners
        bindClickListeners();
    }

    /**
     * 显示当前action bar的关闭按钮
     */
    public void showClosBtn() {
        // Requires setup() to have bound mBtnClose; before that the field is null.
        if (mBtnClose.getVisibility() != View.VISIBLE) {
            mBtnClose.setVisibility(View.VISIBLE);
        }
    }
}
