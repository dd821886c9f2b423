/*
 * A toolbar view that inflates its own layout of background, title, divider and five icon buttons,
 * and also serves as a toolbar host. setup applies a style. It first sets each button's visibility
 * and a click listener that forwards to the ToolbarCallback. It then gives the content container a
 * top margin under an opaque bar, or blanks parts of the bar when it is hidden or translucent. The
 * setter methods change colors and visibility afterwards, resolving DayNightColor values against
 * the view's context each time.
 */
package com.dallevex.hybrid.framework.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallevex.hybrid.framework.ui.utils.ColorHelper;

public class CrossPlatformToolbar extends FrameLayout implements CrossPlatformToolbarHost {

    /**
     * 透明标题时为黑色标题样式
     */
    public static final int STATE_BLACK = 0;

    /**
     * 透明标题时为白色标题样式
     */
    public static final int STATE_WHITE = 1;

    /**
     * 标题
     */
    public TextView mTitleView;

    /**
     * 返回按钮
     */
    public ImageView mBtnBack;

    /**
     * 分享按钮
     */
    public ImageView mBtnShare;

    /**
     * 更多按钮
     */
    public ImageView mBtnMore;

    /**
     * 关闭按钮
     */
    public ImageView mBtnClose;

    /**
     * 刷新按钮
     */
    public ImageView mBtnRefresh;

    /**
     * toolbar 背景
     */
    public View mBackground;

    /**
     * toolbar 分割线
     */
    public View mDivider;

    /**
     * 页面内容容器
     */
    public ViewGroup mContentView;

    /**
     * Every button listener reads this at click time, so clicks made before setToolbarCallback is
     * called are ignored.
     */
    public ToolbarCallback mToolbarCallback;

    public CrossPlatformToolbar(@NonNull Context context) {
        // Every constructor ends in the three-argument one, which inflates the children.
        this(context, null);
    }

    public CrossPlatformToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrossPlatformToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this view makes the inflated children the toolbar's own, so every later
        // lookup finds them here.
        final View root = inflater.inflate(R.layout.cross_platform_toolbar, this, true);
        mBackground = root.findViewById(R.id.toolbar_background);
        mTitleView = root.findViewById(R.id.toolbar_title);
        mDivider = root.findViewById(R.id.toolbar_divider);
        mBtnBack = root.findViewById(R.id.toolbar_btn_back);
        mBtnShare = root.findViewById(R.id.toolbar_btn_share);
        mBtnMore = root.findViewById(R.id.toolbar_btn_more);
        mBtnClose = root.findViewById(R.id.toolbar_btn_close);
        mBtnRefresh = root.findViewById(R.id.toolbar_btn_refresh);
    }

    public void setToolbarCallback(@NonNull ToolbarCallback callback) {
        mToolbarCallback = callback;
    }

    // region 样式设置 HostCallback

    private void setTitle(CharSequence title) {
        // A null title leaves the current text unchanged.
        if (mTitleView != null && title != null) {
            mTitleView.setText(title);
        }
    }

    @Override
    public void setTitleStyle(CharSequence title, DayNightColor titleColor) {
        setTitle(title);
        if (titleColor != null) {
            // DayNightColor.parseColor has ColorHelper choose between the light and dark color for
            // this context.
            mTitleView.setTextColor(DayNightColor.parseColor(getContext(), titleColor));
        }
    }

    @Override
    public void setActionBarStyle(DayNightColor actionBarColor) {
        if (mBackground == null || actionBarColor == null) {
            return;
        }

        // The same resolved color sets both the fill and, through ColorHelper.alpha, the
        // background view's alpha.
        mBackground.setBackgroundColor(DayNightColor.parseColor(getContext(), actionBarColor));
        mBackground.setAlpha(ColorHelper.alpha(DayNightColor.parseColor(getContext(), actionBarColor)));

        if (mDivider == null) {
            return;
        }

        // Any custom bar color also hides the divider.
        mDivider.setVisibility(GONE);
    }

    @Override
    public void setBackButtonStyle(boolean isShow, DayNightColor color) {
        if (mBtnBack == null) {
            return;
        }
        // Visibility is applied even when color is null; the color only adds a tint filter and a
        // view alpha.
        mBtnBack.setVisibility(isShow ? VISIBLE : GONE);
        if (color == null) {
            return;
        }
        mBtnBack.setColorFilter(DayNightColor.parseColor(getContext(), color));
        mBtnBack.setAlpha(ColorHelper.alpha(DayNightColor.parseColor(getContext(), color)));
    }

    @Override
    public void setShareButtonStyle(boolean isShow, DayNightColor color) {
        if (mBtnShare == null) {
            return;
        }

        mBtnShare.setVisibility(isShow ? VISIBLE : GONE);
        if (color == null) {
            return;
        }

        mBtnShare.setColorFilter(DayNightColor.parseColor(getContext(), color));
        mBtnShare.setAlpha(ColorHelper.alpha(DayNightColor.parseColor(getContext(), color)));
    }

    @Override
    public void setToolbarTranslucent(boolean isTranslucent) {
        // A translucent bar uses the transparent background color resource, and an opaque bar uses
        // the normal toolbar background color.
        mBackground.setBackgroundColor(isTranslucent ? ColorHelper.getColor(getContext(), R.color.toolbar_background_transparent)
                : ColorHelper.getColor(getContext(), R.color
                .toolbar_background_color));
        // A translucent bar is not clickable, so the toolbar itself does not consume touches on
        // it.
        setClickable(!isTranslucent);
        // Drawable level 1 (STATE_WHITE) on a translucent bar and 0 (STATE_BLACK) on an opaque one
        // selects the icon variant; the more button is tinted instead.
        mBtnBack.getDrawable().setLevel(isTranslucent ? STATE_WHITE : STATE_BLACK);
        mDivider.setVisibility(isTranslucent ? INVISIBLE : VISIBLE);
        mTitleView.setVisibility(isTranslucent ? INVISIBLE : VISIBLE);
        mBtnShare.getDrawable().setLevel(isTranslucent ? STATE_WHITE : STATE_BLACK);
        mBtnRefresh.getDrawable().setLevel(isTranslucent ? STATE_WHITE : STATE_BLACK);
        mBtnClose.getDrawable().setLevel(isTranslucent ? STATE_WHITE : STATE_BLACK);
        mBtnMore.setColorFilter(isTranslucent ? ColorHelper.getColor(getContext(), R.color
                .toolbar_icon_more_tint_color_white) : ColorHelper.getColor(getContext(), R.color
                .toolbar_icon_more_tint_color_black));
        // Full-size layout params drop any top margin that setup added, so the content extends
        // under the translucent bar.
        if (isTranslucent && mContentView != null) {
            mContentView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams
                    .MATCH_PARENT));
        }
    }

    // endregion

    public void setup(ViewGroup container, CrossPlatformToolbarStyle style) {
        // Stored even when null so setToolbarTranslucent can resize it later.
        mContentView = container;
        if (style == null) {
            style = CrossPlatformToolbarStyle.DEFAULT;
        }

        // Buttons and listeners are configured before the null check, so they apply even without a
        // container.
        preSetup(style);

        // The title and the bar flags are applied only when a container was given.
        if (container == null) {
            return;
        }

        setTitle(style.initTitle);

        // initialization
        boolean hideBar = style.hideBar;
        boolean barTranslucent = style.barTranslucent;
        boolean hideShare = style.hideShare;

        // Example: with the default style (bar shown, not translucent) the container gets a top
        // margin of toolbar_height pixels, so content starts below the bar.
        if (!hideBar && !barTranslucent) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams
                    .MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = this.getResources().getDimensionPixelOffset(R.dimen.toolbar_height);
            container.setLayoutParams(layoutParams);
        }

        // A hidden bar keeps the close and refresh buttons as preSetup left them, and the early
        // return skips the translucent and hideShare steps.
        if (hideBar) {
            // Alpha 0, so the background is fully transparent.
            mBackground.setBackgroundColor(0x00FFFFFF);
            mTitleView.setTextColor(Color.TRANSPARENT);
            mBtnBack.setVisibility(GONE);
            mBtnShare.setVisibility(GONE);
            mBtnMore.setVisibility(GONE);
            mDivider.setVisibility(GONE);
            return;
        }

        // Unlike a hidden bar, a translucent one keeps the back, share, close and refresh buttons
        // as the style set them.
        if (barTranslucent) {
            mBackground.setBackgroundColor(0x00FFFFFF);
            mTitleView.setTextColor(Color.TRANSPARENT);
            mDivider.setVisibility(GONE);
            mBtnMore.setVisibility(GONE);
        }

        // hideShare wins over showShareButton: when both are true, the share button is gone.
        if (hideShare) {
            mBtnShare.setVisibility(GONE);
        }
    }

    // region 样式设置 Ext

    private void preSetup(@NonNull CrossPlatformToolbarStyle style) {
        // Each button's visibility comes from its show flag; with DEFAULT only the back button is
        // visible.
        mBtnBack.setVisibility(style.showBackButton ? VISIBLE : GONE);
        mBtnBack.setOnClickListener(v -> {
            if (mToolbarCallback != null) {
                mToolbarCallback.onBackButtonClick(v);
            }
        });

        mBtnShare.setVisibility(style.showShareButton ? VISIBLE : GONE);
        mBtnShare.setOnClickListener(v -> {
            if (mToolbarCallback != null) {
                mToolbarCallback.onShareButtonClick(v);
            }
        });

        mBtnMore.setVisibility(style.showMoreButton ? VISIBLE : GONE);
        mBtnMore.setOnClickListener(v -> {
            if (mToolbarCallback != null) {
                mToolbarCallback.onMoreButtonClick(v);
            }
        });

        mBtnClose.setVisibility(style.showCloseButton ? VISIBLE : GONE);
        mBtnClose.setOnClickListener(v -> {
            if (mToolbarCallback != null) {
                mToolbarCallback.onCloseButtonClick(v);
            }
        });

        mBtnRefresh.setVisibility(style.showRefreshButton ? VISIBLE : GONE);
        mBtnRefresh.setOnClickListener(v -> {
            if (mToolbarCallback != null) {
                mToolbarCallback.onRefreshButtonClick(v);
            }
        });
    }

    @Override
    public void setCloseButtonVisible(boolean isShow) {
        // The three visibility setters only toggle VISIBLE and GONE, leaving colors and drawable
        // levels as they are.
        mBtnClose.setVisibility(isShow ? VISIBLE : GONE);
    }

    @Override
    public void setRefreshButtonVisible(boolean isShow) {
        mBtnRefresh.setVisibility(isShow ? VISIBLE : GONE);
    }

    @Override
    public void setShareButtonVisible(boolean isShow) {
        mBtnShare.setVisibility(isShow ? VISIBLE : GONE);
    }

    // endregion

    public interface ToolbarCallback {

        /**
         * A null result makes setup fall back to CrossPlatformToolbarStyle.DEFAULT.
         */
        @Nullable
        CrossPlatformToolbarStyle onGetToolbarStyle();

        /**
         * Each click method receives the clicked button view.
         */
        void onBackButtonClick(View v);

        void onRefreshButtonClick(View v);

        void onShareButtonClick(View v);

        void onCloseButtonClick(View v);

        void onMoreButtonClick(View v);
    }
}
