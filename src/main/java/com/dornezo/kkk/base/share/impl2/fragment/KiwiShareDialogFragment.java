/*
 * Dialog listing share platforms from a ShareConfig2, with an optional share rank bar. onCreate
 * fixes the orientation from the screen size, picks the matching style and posts a rank request.
 * onViewCreated then wires the views through initView, and a rank result event fills the bar when
 * its uid matches the config. Picking a platform passes it to the caller's OnShareBoardListener2
 * and closes the dialog. The dialog also closes on an outside tap, the close button, pause and
 * configuration change, and mShown keeps show() from adding it twice.
 */
package com.dornezo.kkk.base.share.impl2.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torletra.event.Subscribe;
import com.torletra.event.ThreadMode;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.dornezo.biz.ui.DSBaseActivity;
import com.dornezo.kkk.base.share.api2.KiwiShareType;
import com.dornezo.kkk.base.share.api2.config.ShareConfig2;
import com.dornezo.kkk.base.share.api2.listener.OnShareBoardListener2;
import com.dornezo.kkk.base.share.impl2.IShareRankEvents;
import com.dornezo.kkk.base.share.impl2.R;
import com.dornezo.kkk.base.share.impl2.view.KiwiShareView;
import com.dornezo.kkk.base.share.impl2.view.ShareRankBar;
import com.dornezo.kkk.ui.fagment.BaseDialogFragment;

public class KiwiShareDialogFragment extends BaseDialogFragment {

    private static final String TAG = "KiwiShareDialogFragment";

    /**
     * Decided once in onCreate from display width against height, then used for the style, the
     * share view layout and the window size in onStart.
     */
    private boolean mIsLandscape;
    /**
     * Set as show() commits and cleared on dismiss or a failed show, so a second show() made
     * before isAdded() turns true is refused.
     */
    private boolean mShown = false;
    private ShareConfig2 mShareConfig2;
    private KiwiShareView mKiwiShareView;
    private ShareRankBar mShareRankBar;
    private OnShareBoardListener2 mOnShareBoardListener2;

    @Override
    public void dismiss() {
        // Allowing state loss lets the dialog close from onPause or later without throwing;
        // clearing mShown lets show() run again.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    /**
     * Closes only while the fragment is added and not hidden.
     */
    public void dismissShareDialog() {
        if (isAdded() && !isHidden()) {
            dismiss();
        }
    }

    /**
     * Called from onViewCreated after the layout is inflated. The outside area and close button
     * are optional, but the share view and rank bar are used without null checks, so the layout
     * must provide them.
     */
    public final void initView() {
        View outsideView = findViewById(R.id.view_outside);
        if (outsideView != null) {
            outsideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissShareDialog();
                }
            });
        }
        View closeButton = findViewById(R.id.ds_share_close);
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissShareDialog();
                }
            });
        }
        mKiwiShareView = (KiwiShareView) findViewById(R.id.kiwi_share_view);
        // A pick is passed on and then closes the board; the share view's own onDismiss is relayed
        // to the caller as well.
        mKiwiShareView.setOnShareBoardListener(new OnShareBoardListener2() {
            @Override
            public void onClick(KiwiShareType type) {
                KLog.infoFormatted(TAG, "onClick, type=%s", type);
                if (mOnShareBoardListener2 != null) {
                    mOnShareBoardListener2.onClick(type);
                }
                dismissShareDialog();
            }

            @Override
            public void onDismiss() {
                if (mOnShareBoardListener2 != null) {
                    mOnShareBoardListener2.onDismiss();
                }
            }
        });
        // Covers the usual order, where the config arrived before the view existed and
        // setShareConfig could not push it yet.
        if (mShareConfig2 != null) {
            mKiwiShareView.setShareConfig(mShareConfig2, mIsLandscape);
        }
        this.mShareRankBar = (ShareRankBar) findViewById(R.id.share_rank_bar);
        if (mShareConfig2 != null) {
            // The bar appears only when rank support is on and uid is non-zero. For example,
            // supportShareRank=true with uid=0 hides it, and with no config its visibility stays
            // as in the layout.
            if (mShareConfig2.supportShareRank && mShareConfig2.uid != 0) {
                mShareRankBar.setVisibility(View.VISIBLE);
                mShareRankBar.setUid(mShareConfig2.uid);
                mShareRankBar.setSourceFrom(mShareConfig2.sourceFrom);
            } else {
                mShareRankBar.setVisibility(View.GONE);
            }
        }
        setWindowGravity();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Set here because the dialog and its window already exist by this point; the animation
        // applies to later show and hide transitions.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.KiwiShareDialogAnimation;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes instead of re-laying out, since the orientation and style were fixed in onCreate.
        dismissShareDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // For example, 1920x1080 counts as landscape, while a square display counts as portrait.
        mIsLandscape = displayMetrics.widthPixels > displayMetrics.heightPixels;
        KLog.debug(TAG, "ShareDialogFragment isLandscape:" + mIsLandscape);
        if (!mIsLandscape) {
            setStyle(STYLE_NORMAL, R.style.Pub_Widget_Share_Dialog);
        } else {
            setStyle(STYLE_NORMAL, R.style.Pub_Widget_Share_Dialog_Landscape);
        }
        // Sends a request only if setShareConfig was called before the fragment is created, as
        // KiwiShareUI does.
        requestRankData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_share, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        KLog.info(TAG, "onDismiss");
        if (mOnShareBoardListener2 != null) {
            mOnShareBoardListener2.onDismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the board whenever the host pauses, unless the fragment is hidden.
        if (!isHidden()) {
            dismiss();
        }
    }

    /**
     * Runs on the main thread. Results are ignored when there is no config, rank support is off or
     * the uid differs, so ranks for another uid never fill this bar.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPresenterShareRankCallback(final IShareRankEvents.ShareRankResultEvent data) {
        if (mShareConfig2 != null) {
            KLog.info(TAG, "onPresenterShareRankCallback");
            if (!mShareConfig2.supportShareRank) {
                KLog.info(TAG, "onPresenterShareRankCallback return, cause: isSupportShareRank() == false");
                return;
            } else if (data.uid != mShareConfig2.uid) {
                KLog.info(TAG, "onPresenterShareRankCallback return, cause: data.pid != mUid");
            } else {
                if (mShareRankBar != null) {
                    // Makes the bar visible even if initView had hidden it.
                    mShareRankBar.setData(data.ranks);
                    mShareRankBar.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Activity activity = getActivity();
        // Window sizing and dimming apply only in a DSBaseActivity using immersion mode; other
        // hosts keep the style's window settings.
        if (activity instanceof DSBaseActivity) {
            if (!((DSBaseActivity) activity).useImmersionMode()) {
                return;
            }
            Dialog dialog = getDialog();
            if (dialog == null) {
                return;
            }
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            if (!mIsLandscape) {
                // -1 is MATCH_PARENT and -2 WRAP_CONTENT, so portrait is full width with content
                // height and landscape fills the screen.
                window.setLayout(-1, -2);
            } else {
                window.setLayout(-1, -1);
            }
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // 0.5 dims the content behind the dialog to half brightness.
            layoutParams.dimAmount = 0.5f;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public final void requestRankData() {
        if (mShareConfig2 != null) {
            KLog.infoFormatted(TAG, "requestRankData, uid:%s", mShareConfig2.uid);
            // A uid of 0L means no rank target, so nothing is posted.
            if (mShareConfig2.supportShareRank && mShareConfig2.uid != 0L) {
                ArkUtils.postEvent(new IShareRankEvents.ShareRankRequestEvent(mShareConfig2.uid));
            }
        }
    }

    /**
     * Landscape returns early and keeps the window's existing gravity; portrait pins the dialog to
     * the bottom centre.
     */
    public final void setWindowGravity() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int windowsWidth = displayMetrics.widthPixels;
        int winowsHeight = displayMetrics.heightPixels;
        if ((windowsWidth > winowsHeight)) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
    }

    public void setShareBoardListener(OnShareBoardListener2 onShareBoardListener) {
        mOnShareBoardListener2 = onShareBoardListener;
    }

    /**
     * Can be called before the view exists, and initView applies the stored config later; once the
     * view exists it updates right away using the orientation from onCreate.
     */
    public void setShareConfig(@NonNull ShareConfig2 config) {
        mShareConfig2 = config;
        if (mKiwiShareView != null) {
            mKiwiShareView.setShareConfig(config, mIsLandscape);
        }
    }

    /**
     * Shows only when the fragment is neither added nor already marked shown. The flag is set
     * before super.show, so a repeat call while the transaction is pending is refused.
     */
    public void show(FragmentManager fragmentManager) {
        // Failures from show(), such as an illegal fragment state, are only logged and reset
        // mShown.
        try {
            if (!isAdded() && !mShown) {
                mShown = true;
                super.show(fragmentManager, TAG);
                return;
            }
            KLog.debug(TAG, "show failed, cause: isAdded() || mShown");
        } catch (Exception e) {
            mShown = false;
            KLog.errorFormatted(TAG, "show failed", e);
        }
    }
}
