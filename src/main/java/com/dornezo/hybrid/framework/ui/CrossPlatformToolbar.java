/*
 * A toolbar view that inflates its own background, title, divider and five buttons, and positions
 * the page content relative to itself. setup is the entry point. It applies a
 * CrossPlatformToolbarStyle, or the default when none is given, to button visibility and
 * listeners, then sets the title, the content's top margin and the bar's look. Clicks go out
 * through the dispatch methods to a ToolbarCallback. The other setters change colours, visibility
 * and translucency after setup. Setters that take a DayNightColor resolve it by the current night
 * mode.
 */
package com.dornezo.hybrid.framework.ui;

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

import com.torletra.applibrary.R;
import com.dornezo.hybrid.framework.ui.utils.ColorHelper;

public class CrossPlatformToolbar extends FrameLayout implements CrossPlatformToolbarHost {

    /**
     * Drawable levels for the back, share, refresh and close icons: 0 for the opaque bar, 1 for
     * the translucent one.
     */
    private static final int STATE_BLACK = 0;
    private static final int STATE_WHITE = 1;

    private View mBackground;
    private TextView mTitleView;
    private View mDivider;
    private ImageView mBtnBack;
    private ImageView mBtnShare;
    private ImageView mBtnMore;
    private ImageView mBtnClose;
    private ImageView mBtnRefresh;

    /**
     * The page content passed to setup; its layout params are replaced to place it below or under
     * the bar.
     */
    private ViewGroup mContentView;
    private ToolbarCallback mToolbarCallback;

    public CrossPlatformToolbar(@NonNull Context context) {
        this(context, null);
    }

    public CrossPlatformToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrossPlatformToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All constructors chain here, so the child views exist before any setter is called.
        inflateViews(context);
    }

    public final void inflateViews(Context context) {
        // Inflated with this view as parent and attached, so the returned root is this toolbar and
        // the lookups search its children.
        final View rootView = LayoutInflater.from(context).inflate(R.layout.cross_platform_toolbar, this, true);
        mBackground = rootView.findViewById(R.id.toolbar_background);
        mTitleView = rootView.findViewById(R.id.toolbar_title);
        mDivider = rootView.findViewById(R.id.toolbar_divider);
        mBtnBack = rootView.findViewById(R.id.toolbar_btn_back);
        mBtnShare = rootView.findViewById(R.id.toolbar_btn_share);
        mBtnMore = rootView.findViewById(R.id.toolbar_btn_more);
        mBtnClose = rootView.findViewById(R.id.toolbar_btn_close);
        mBtnRefresh = rootView.findViewById(R.id.toolbar_btn_refresh);
    }

    private void setTitle(CharSequence title) {
        // A null title leaves the current text unchanged.
        if (mTitleView != null && title != null) {
            mTitleView.setText(title);
        }
    }

    public final void dispatchBackClick(View v) {
        // A click is dropped when no callback is set.
        if (mToolbarCallback != null) mToolbarCallback.onBackButtonClick(v);
    }

    public final void dispatchShareClick(View v) {
        if (mToolbarCallback != null) mToolbarCallback.onShareButtonClick(v);
    }

    public final void dispatchMoreClick(View v) {
        if (mToolbarCallback != null) mToolbarCallback.onMoreButtonClick(v);
    }

    public final void dispatchCloseClick(View v) {
        if (mToolbarCallback != null) mToolbarCallback.onCloseButtonClick(v);
    }

    public final void dispatchRefreshClick(View v) {
        if (mToolbarCallback != null) mToolbarCallback.onRefreshButtonClick(v);
    }

    public final void bindButtons(CrossPlatformToolbarStyle style) {
        mBtnBack.setVisibility(style.showBackButton ? VISIBLE : GONE);
        // The listeners call the dispatch methods, which read mToolbarCallback at click time. A
        // callback set after bindButtons therefore still receives clicks.
        mBtnBack.setOnClickListener(CrossPlatformToolbar.this::dispatchBackClick);

        mBtnShare.setVisibility(style.showShareButton ? VISIBLE : GONE);
        mBtnShare.setOnClickListener(CrossPlatformToolbar.this::dispatchShareClick);

        mBtnMore.setVisibility(style.showMoreButton ? VISIBLE : GONE);
        mBtnMore.setOnClickListener(CrossPlatformToolbar.this::dispatchMoreClick);

        mBtnClose.setVisibility(style.showCloseButton ? VISIBLE : GONE);
        mBtnClose.setOnClickListener(CrossPlatformToolbar.this::dispatchCloseClick);

        mBtnRefresh.setVisibility(style.showRefreshButton ? VISIBLE : GONE);
        mBtnRefresh.setOnClickListener(CrossPlatformToolbar.this::dispatchRefreshClick);
    }

    /**
     * 设置标题栏背景样式
     *
     * @param color 标题栏背景颜色，当值为 {@code null} 时，则不做更改
     */
    public void setActionBarStyle(DayNightColor color) {
        if (mBackground == null || color == null) {
            return;
        }
        // The resolved colour becomes the background, and ColorHelper turns its alpha into the
        // view alpha. The divider is then hidden.
        mBackground.setBackgroundColor(DayNightColor.resolveColor(getContext(), color));
        mBackground.setAlpha(ColorHelper.getNormalizedAlpha(DayNightColor.resolveColor(getContext(), color)));
        if(mDivider != null) {
            mDivider.setVisibility(GONE);
        }
    }

    /**
     * 设置标题栏按钮可见性及样式
     *
     * @param visible 是否可见
     * @param color   按钮颜色，当值为 {@code null} 时，则不做更改
     */
    public void setBackButtonStyle(boolean visible, DayNightColor color) {
        if (mBtnBack == null) {
            return;
        }
        mBtnBack.setVisibility(visible ? VISIBLE : GONE);
        if (color != null) {
            // The colour tints the icon through a colour filter, and its alpha becomes the
            // button's view alpha.
            mBtnBack.setColorFilter(DayNightColor.resolveColor(getContext(), color));
            mBtnBack.setAlpha(ColorHelper.getNormalizedAlpha(DayNightColor.resolveColor(getContext(), color)));
        }
    }

    @Override
    public void setCloseButtonVisible(boolean visible) {
        mBtnClose.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRefreshButtonVisible(boolean visible){
        mBtnRefresh.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 设置标题栏按钮可见性及样式
     *
     * @param visible 是否可见
     * @param color   按钮颜色，当值为 {@code null} 时，则不做更改
     */
    public void setShareButtonStyle(boolean visible, DayNightColor color) {
        if (mBtnShare == null) {
            return;
        }
        mBtnShare.setVisibility(visible ? VISIBLE : GONE);
        if (color != null) {
            mBtnShare.setColorFilter(DayNightColor.resolveColor(getContext(), color));
            mBtnShare.setAlpha(ColorHelper.getNormalizedAlpha(DayNightColor.resolveColor(getContext(), color)));
        }
    }

    public void setShareButtonVisible(boolean visible){
        mBtnShare.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 设置标题栏标题样式
     *
     * @param title 标题栏标题，当值为 {@code null} 时，则不做更改
     * @param color 标题栏标题字体颜色，当值为 {@code null} 时，则不做更改
     */
    @Override
    public void setTitleStyle(CharSequence title, DayNightColor color) {
        // Title and colour are each left unchanged when null.
        setTitle(title);
        if (color != null) {
            mTitleView.setTextColor(DayNightColor.resolveColor(getContext(), color));
        }
    }

    public void setToolbarCallback(@NonNull ToolbarCallback callback) {
        this.mToolbarCallback = callback;
    }

    @Override
    public void setToolbarTranslucent(boolean translucent) {
        mBackground.setBackgroundColor(ColorHelper.getAppColor(getContext(), translucent ? R.color.toolbar_background_transparent : R.color.toolbar_background_color));
        // A translucent bar is made non-clickable, so it stops consuming taps on its own area.
        CrossPlatformToolbar.this.setClickable(!translucent);
        // Switches the icon drawables between their opaque-bar and translucent-bar levels. The
        // more button is tinted with a colour instead.
        mBtnBack.getDrawable().setLevel(translucent ? STATE_WHITE : STATE_BLACK);
        mDivider.setVisibility(translucent ? INVISIBLE : VISIBLE);
        mTitleView.setVisibility(translucent ? INVISIBLE : VISIBLE);
        mBtnShare.getDrawable().setLevel(translucent ? STATE_WHITE : STATE_BLACK);
        mBtnRefresh.getDrawable().setLevel(translucent ? STATE_WHITE : STATE_BLACK);
        mBtnClose.getDrawable().setLevel(translucent ? STATE_WHITE : STATE_BLACK);
        mBtnMore.setColorFilter(ColorHelper.getAppColor(getContext(), translucent ? R.color.toolbar_icon_more_tint_color_white : R.color.toolbar_icon_more_tint_color_black));

        // The content is stretched to fill the parent with no top margin, so it runs under the
        // clear bar. Turning translucency off does not restore the margin.
        if (translucent && mContentView != null) {
            mContentView.setLayoutParams(new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
            ));
        }
    }

    public void setup(ViewGroup contentView, CrossPlatformToolbarStyle style) {
        this.mContentView = contentView;
        if (style == null) {
            style = CrossPlatformToolbarStyle.DEFAULT;
        }
        bindButtons(style);

        if (mContentView != null) {
            setTitle(style.initTitle);

            final boolean transparent = style.hideBar;
            final boolean solid = style.barTranslucent;
            final boolean noShare = style.hideShare;
            // When neither hideBar nor barTranslucent is set, the content gets a top margin of
            // toolbar_height so it sits below the bar. Otherwise its layout params are left alone.
            if (!transparent && !solid) {
                final LayoutParams params = new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT
                );
                params.topMargin = getResources().getDimensionPixelOffset(R.dimen.toolbar_height);
                mContentView.setLayoutParams(params);
            }

            // With hideBar, the background gets alpha 0, the title text becomes transparent, and
            // back, share, more and divider are hidden. Close and refresh keep the visibility that
            // bindButtons gave them.
            if (transparent) {
                mBackground.setBackgroundColor(0x00FFFFFF);
                mTitleView.setTextColor(Color.TRANSPARENT);
                mBtnBack.setVisibility(GONE);
                mBtnShare.setVisibility(GONE);
                mBtnMore.setVisibility(GONE);
                mDivider.setVisibility(GONE);
            } else if (solid) {
                // With barTranslucent and not hideBar, the background and title are cleared and
                // more and divider are hidden, but back stays as styled. Share is hidden only with
                // hideShare. For example, barTranslucent=true with hideShare=false leaves share as
                // showShareButton set it.
                mBackground.setBackgroundColor(0x00FFFFFF);
                mTitleView.setTextColor(Color.TRANSPARENT);
                mDivider.setVisibility(GONE);
                mBtnMore.setVisibility(GONE);
                if (noShare) {
                    mBtnShare.setVisibility(GONE);
                }
            } else if (noShare) {
                // On a plain bar, hideShare only hides the share button.
                mBtnShare.setVisibility(GONE);
            }
        }
    }

    /**
     * CrossPlatformHostActivity implements this; each method receives the clicked button view.
     */
    public interface ToolbarCallback {

        void onBackButtonClick(View sender);

        void onShareButtonClick(View sender);

        void onMoreButtonClick(View sender);

        void onCloseButtonClick(View sender);

        void onRefreshButtonClick(View sender);

    }

}
