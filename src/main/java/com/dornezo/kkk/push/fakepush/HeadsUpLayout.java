/*
 * A LinearLayout that inflates the push card, fills it from a PushFloatingBean and handles
 * dismissal by timeout, click and swipe. Each touch restarts a main-thread timer that animates the
 * card out after the bean's duration. The first move past 100 px locks the gesture as horizontal
 * or vertical. A horizontal drag moves and fades the card, and on release it is flung off-screen
 * or snapped back using its offset plus its fling speed. An upward swipe triggers an animated
 * dismiss. Every dismissal goes through the PushFloatingWindowMgr singleton and posts a
 * HeadsUpDismissEvent. updateView must run first, because the dismissal paths return early while
 * the bean is null.
 */
package com.dornezo.kkk.push.fakepush;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.dornezo.biz.util.image.IImageLoaderStrategy;
import com.dornezo.biz.util.image.ImageLoader;
import com.dornezo.kkk.push.impl.R;
import com.dornezo.kkk.push.message.MessageHandler;
import com.dornezo.mtp.utils.FP;

/**
 * 推送消息弹窗组件。包括消息标题、图片、文字等，
 * 支持左右滑动关闭、点击处理消息；支持上划关闭，一段时间内无操作，自动关闭
 */
public class HeadsUpLayout extends LinearLayout {
    private static final String TAG = "HeadsUpLayout";
    private Context mContext;
    private PushFloatingBean mPushFloatingBean;

    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvTime;
    private ImageView mIvImage;
    private VelocityTracker mVelocityTracker;
    private int mMaxVelocity;
    /**
     * Half the screen width in pixels. Drag offsets are divided by it to get alpha, and release
     * positions beyond it dismiss the card.
     */
    private float mValidWidth;
    public int mViewWidth;
    public int mOriginalLeft;
    public ViewGroup mLayout;
    private Distance mDistance;
    /**
     * Horizontal offset last applied by updatePosition. It is the start point of the next
     * animation and is reset to 0 on release.
     */
    private int preLeft;
    /**
     * Captured on ACTION_DOWN and used to read that pointer's x velocity on ACTION_UP.
     */
    private int pointerId;
    private float mRawX = 0f;
    private float mRawY = 0f;
    /**
     * X recorded on ACTION_DOWN. The horizontal drag distance is the current raw X minus this
     * value.
     */
    private float mTouchX = 0f;
    /**
     * Raw Y on ACTION_DOWN. The upward distance is this value minus the current raw Y, so it is
     * positive only when moving up.
     */
    private float mStartY = 0f;
    /**
     * Gesture lock set by the first move past 100 px and cleared back to NONE on release.
     */
    private ScrollOrientationEnum mScrollOrientationEnum = ScrollOrientationEnum.NONE;
    /**
     * Stops an upward swipe from cancelling more than once per gesture. Cleared on ACTION_DOWN.
     */
    private boolean mVerticalDismissed = false;

    public HeadsUpLayout(Context context) {
        super(context);
        init(context);
    }

    public HeadsUpLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeadsUpLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs the auto-dismiss on the main thread. resetAutoDismiss schedules it and
     * cancelAutoDismiss removes it.
     */
    private Handler mAutoDismissHandler = new Handler(Looper.getMainLooper());
    /**
     * A timeout dismisses with the slide-up animation and posts the event with fromUser set to
     * true, the same as an upward swipe.
     */
    private Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            PushFloatingWindowMgr.getInstance(DSBaseApp.application).animateOut(HeadsUpLayout.this);
            ArkUtils.postEvent(new HeadsUpDismissEvent(true));
        }
    };

    /**
     * Called by PushFloatingWindowMgr.hide so a removed card cannot fire a late dismiss.
     */
    public void cancelAutoDismiss() {
        mAutoDismissHandler.removeCallbacks(mDismissRunnable);
    }

    /**
     * Obtains a tracker lazily because dismissals recycle it and set it to null, so the next touch
     * needs a fresh one.
     */
    public final void trackVelocity(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }


    /**
     * Views are inflated before the measurements. For example, a 1080 px wide screen gives
     * mValidWidth = 540. The max fling velocity caps the speed computed on release.
     */
    public final void init(Context context) {
        initViews(context);
        mMaxVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mViewWidth = dm.widthPixels;
        mValidWidth = mViewWidth / 2f;
        mOriginalLeft = 0;
        mDistance = new Distance(context);
    }

    public final void initViews(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        mLayout = (ViewGroup) inflater.inflate(R.layout.push_notification_layout, this);
        mTvTitle = mLayout.findViewById(R.id.tv_heads_up_title);
        mTvContent = mLayout.findViewById(R.id.tv_heads_up_content);
        mTvTime = mLayout.findViewById(R.id.tv_heads_up_time);
        mIvImage = mLayout.findViewById(R.id.iv_heads_up_head);
    }

    /**
     * Removing before posting keeps at most one pending dismiss. The delay is 3000 ms when no bean
     * is bound, otherwise the bean's duration.
     */
    public final void resetAutoDismiss() {
        mAutoDismissHandler.removeCallbacks(mDismissRunnable);
        mAutoDismissHandler.postDelayed(mDismissRunnable, mPushFloatingBean == null ? 3 * 1000L : mPushFloatingBean.getDuration());
    }

    public enum ScrollOrientationEnum {
        VERTICAL, HORIZONTAL, NONE
    }

    /**
     * Animates alpha and translationX together from the given start values. Every move event
     * starts a new animation from preLeft to the new offset.
     */
    public final void animateSwipe(float currentLeft, float left, float previousAlpha, float alpha) {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mLayout, "alpha", previousAlpha, alpha);
        ObjectAnimator transXAnimator = ObjectAnimator.ofFloat(mLayout, "translationX", currentLeft, left);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(alphaAnimator, transXAnimator);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Does nothing if no bean was ever bound through updateView.
                if (mPushFloatingBean == null) {
                    return;
                }
                // Dismisses only when the target alpha is exactly 0. A drag at or past mValidWidth
                // is clamped to alpha 0 in updatePosition, so the card is hidden when that drag
                // step ends, even before release. This path posts fromUser false.
                if (alpha == 0f) {
                    PushFloatingWindowMgr.getInstance(getContext()).hide();
                    ArkUtils.postEvent(new HeadsUpDismissEvent(false));
                    if (mVelocityTracker != null) {
                        mVelocityTracker.clear();
                        // A recycle failure is logged, and the reference is set to null either
                        // way.
                        try {
                            mVelocityTracker.recycle();
                        } catch (IllegalStateException e) {
                            KLog.errorException(HeadsUpLayout.this, e);
                        }
                        mVelocityTracker = null;
                    }
                }
            }
        });
        animSet.start();
    }

    /**
     * fromUser slides the card up, and the manager hides it when the animation ends. Otherwise the
     * card is removed at once. In both cases the event is posted and the velocity tracker is
     * released.
     */
    public void cancel(boolean fromUser) {
        if (mPushFloatingBean == null) {
            return;
        }
        if (fromUser) {
            PushFloatingWindowMgr.getInstance(getContext()).animateOut(HeadsUpLayout.this);
        } else {
            PushFloatingWindowMgr.getInstance(getContext()).hide();
        }
        ArkUtils.postEvent(new HeadsUpDismissEvent(fromUser));
        if (mVelocityTracker != null) {
            try {
                mVelocityTracker.clear();
                mVelocityTracker.recycle();
            } catch (IllegalStateException ignored) {
            }
            mVelocityTracker = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch, including a plain hold, restarts the dismiss timer.
        resetAutoDismiss();
        mRawX = event.getRawX();
        mRawY = event.getRawY();
        // Every event, including ACTION_DOWN, is fed to the tracker so the release velocity covers
        // the whole gesture.
        trackVelocity(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                switch (mScrollOrientationEnum) {
                    case HORIZONTAL:
                        // The offset follows the finger. For example, a press at x 100 and a
                        // current raw x of 300 gives updatePosition(200).
                        updatePosition((int) (mRawX - mTouchX));
                        break;
                    case VERTICAL:
                        // 往上滑
                        if (!mVerticalDismissed && mStartY - mRawY > 100f) { // 高度可在此自定义
                            // Fires once when the finger is more than 100 px above the start
                            // point. For example, a start at 500 and a current position of 380
                            // gives 120, which dismisses.
                            mVerticalDismissed = true;
                            cancel(true);
                        }
                        break;
                    case NONE:
                        // Horizontal is checked first, so a diagonal move past 100 px in x locks
                        // horizontal. Only an upward move can lock vertical, and a downward move
                        // leaves the state at NONE.
                        if (Math.abs(mRawX - mTouchX) > 100f) { // 距离可自定义
                            mScrollOrientationEnum = ScrollOrientationEnum.HORIZONTAL;
                        } else if (mStartY - mRawY > 100f) {
                            mScrollOrientationEnum = ScrollOrientationEnum.VERTICAL;
                        }
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Gives velocity in pixels per second, capped at mMaxVelocity.
                mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
                int xVelocity = (int) mVelocityTracker.getXVelocity(pointerId);
                float newLeft = 0;
                // A tap that never locked an orientation falls through to super.onTouchEvent,
                // which lets the click listener from updateView fire.
                if (mScrollOrientationEnum == ScrollOrientationEnum.NONE) {
                    break;
                }
                // The vertical dismiss already happened during the move, so release only resets
                // the lock and consumes the event, and no click fires.
                if (mScrollOrientationEnum == ScrollOrientationEnum.VERTICAL) {
                    mScrollOrientationEnum = ScrollOrientationEnum.NONE;
                    return true;
                }
                // Projects the release point by adding the speed's magnitude in the direction of
                // the current offset. For example, preLeft -200 with |v| 400 gives -600, which is
                // at or below -540 and flings left. With |v| 100 it gives -300, which snaps back.
                // An offset of exactly 0 is treated as leftward.
                if (preLeft > 0) {
                    newLeft = preLeft + Math.abs(xVelocity);
                } else {
                    newLeft = preLeft - Math.abs(xVelocity);
                }
                if (newLeft <= -mValidWidth) {
                    // Starts from the alpha the drag last showed. For example, |-200| / 540 gives
                    // a starting alpha of about 0.63.
                    float previousAlpha = Math.abs(preLeft) / mValidWidth;
                    previousAlpha = 1f - previousAlpha;
                    previousAlpha = previousAlpha >= 0f ? previousAlpha : 0f;
                    // Targets 10 px past half the width and alpha 0, which makes onAnimationEnd
                    // hide the window.
                    animateSwipe(preLeft, -(mValidWidth + 10f), previousAlpha, 0f);
                } else if (newLeft <= mValidWidth) {
                    // Snaps back to offset 0 at full opacity. This is a no-op dismissal.
                    float previousAlpha = 1f - Math.abs(preLeft) / mValidWidth;
                    previousAlpha = previousAlpha >= 0f ? previousAlpha : 0f;
                    animateSwipe(preLeft, 0, previousAlpha, 1);
                } else {
                    float previousAlpha = Math.abs(preLeft) / mValidWidth;
                    previousAlpha = 1f - previousAlpha;
                    previousAlpha = previousAlpha >= 0f ? previousAlpha : 0f;
                    animateSwipe(preLeft, mValidWidth + 10f, previousAlpha, 0f);
                }
                // Resets the offset and lock so the next gesture starts fresh.
                preLeft = 0;
                mScrollOrientationEnum = ScrollOrientationEnum.NONE;
                return true;
            case MotionEvent.ACTION_DOWN:
                // Records the start point and pointer, and re-arms the one-shot vertical dismiss.
                mTouchX = event.getX();
                mStartY = event.getRawY();
                mVerticalDismissed = false;
                pointerId = event.getPointerId(0);
                break;
        }
        // Leaves click handling to the superclass for taps and unhandled actions.
        return super.onTouchEvent(event);
    }

    /**
     * Fades in proportion to the offset. For example, with mValidWidth 540, moving from 0 to 270
     * animates alpha from 1 to 0.5. Offsets at or beyond 540 clamp alpha to 0.
     */
    public void updatePosition(int newLeft) {
        float previousAlpha = Math.abs(preLeft) / mValidWidth;
        previousAlpha = 1f - previousAlpha;
        float alpha = Math.abs(newLeft) / mValidWidth;
        alpha = 1f - alpha;
        previousAlpha = previousAlpha >= 0f ? previousAlpha : 0f;
        alpha = alpha >= 0f ? alpha : 0f;
        animateSwipe(preLeft, newLeft, previousAlpha, alpha);
        preLeft = newLeft;
    }

    /**
     * Rebinds the same layout in place for each new message. The bean is stored first so later
     * dismissal paths stop returning early.
     */
    public void updateView(PushFloatingBean bean) {
        KLog.info(TAG, "update view,bean:" + bean.getMessage());

        mPushFloatingBean = bean;
        mTvTitle.setText(bean.getTitle());
        mTvContent.setText(bean.getContent());
        // An empty image URL hides the image. Otherwise it is decoded at 64 dp square, shown on
        // success and hidden again on failure.
        if (FP.isEmptyText(bean.getImageUrl())) {
            mIvImage.setVisibility(View.GONE);
        } else {
            int width = (int) DSBaseApp.application.getResources().getDimension(R.dimen.dp64);
            int height = (int) DSBaseApp.application.getResources().getDimension(R.dimen.dp64);
            IImageLoaderStrategy.ImageDisplayConfig config = new IImageLoaderStrategy.ImageDisplayConfigBuilder().setResizeOptions(new ResizeOptions(width, height)).build();
            ImageLoader.getInstance().displayBitmap(mIvImage, bean.getImageUrl(), config, new IImageLoaderStrategy.BitmapLoadListener() {
                @Override
                public void onLoadingComplete(Bitmap bitmap) {
                    mIvImage.setVisibility(View.VISIBLE);
                    mIvImage.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadingFail(String message) {
                    mIvImage.setVisibility(View.GONE);
                    KLog.error(TAG, "updateView,get image fail:" + bean.getImageUrl());
                }
            });
        }

        // A click hands the message to MessageHandler with code 2 and then removes the card at
        // once, posting fromUser false.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageHandler.handleClick(bean.getMessage(), 2);
                cancel(false);
            }
        });

        // Restarts the timer using the new bean's duration.
        resetAutoDismiss();
    }

    /**
     * Holds the platform scroll friction, a deceleration rate of ln(0.78)/ln(0.9), and a physical
     * coefficient. The coefficient is density × 160 × 386.0878 × 0.84; for example, density 3
     * gives 480 ppi and about 155,671.
     */
    public static class Distance {
        public float physicalCoeff;
        public float scrollFriction = ViewConfiguration.getScrollFriction();
        public static float DECELERATION_RATE = (float) (Math.log(0.78) / Math.log(0.9));

        public Distance(Context context) {
            float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
            // 386.0878: gravity in inches per second squared
            physicalCoeff = ppi * 386.0878F * 0.84f;
        }

    }

    /**
     * fromUser is true for an upward swipe and for the timeout. It is false for a click and for a
     * horizontal swipe-out.
     */
    public static class HeadsUpDismissEvent {
        public boolean fromUser;

        public HeadsUpDismissEvent(boolean fromUser) {
            this.fromUser = fromUser;
        }
    }
}
