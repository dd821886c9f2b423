/*
 * Shows a full-screen popup with a bottom sheet offering two choices, camera or gallery, for
 * picking a picture. Construction inflates the views and loads the slide-in, slide-out and fade
 * animations. showFromBottom plays the slide-in and anchors the window at the bottom of the parent
 * view. Every close goes through dismissView, which plays the slide-out and fade, and the fade
 * listener calls dismiss only when the fade ends. The camera button notifies the callback with 0,
 * then either requests the camera permission and shows an explanation dialog, or starts the camera
 * writing to the given URI. The gallery button checks read-storage permission first, and only when
 * granted closes the popup, notifies the callback with 1 and opens the gallery.
 */
package com.torletra.cloudgame.userinfo.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.torletra.cloudgame.utils.StartSystemActivity;
import com.welvolia.userinfo.impl.R;
import com.dornezo.PermissionDialogFragment;

/**
 * <p>
 * 选择照片的PopWindow
 */
public class AvatarPopupWindow extends PopupWindow {


    /**
     * Request code passed with the read-storage permission request from the gallery button.
     */
    private static final int RC_PERMISSION_READ_STORAGE = 0x1f1;

    /**
     * Built once at class load from the external storage root.
     */
    private static final String CHOOSE_IMAGE_FILE_PATH = Environment.getExternalStorageDirectory() + "/choose_image.jpg";

    private Context mContext;
    /**
     * Stays null when the context is not an Activity; the button handlers reach it through
     * getActivity.
     */
    private Activity mActivity;
    private View contentView;
    private LinearLayout mAnimationView;
    private Animation pushInAnimation;
    private Animation pushOutAnimation;
    private Animation alphaOutAnimation;
    private Uri chooseUri = null;

    /**
     * Optional; both buttons check it for null before reporting the choice.
     */
    private ChoosePopupWindowBtnCallback mClickCallback = null;

    /**
     * Destination handed to the camera app when the camera button is pressed with permission
     * granted.
     */
    private Uri mCameraOutputUri;
    /**
     * Anchor view for showAtLocation in showFromBottom.
     */
    private View mParent;



    public AvatarPopupWindow(Context context, Uri cameraOutputUri, View parent) {
        super(context);
        mContext = context;
        mCameraOutputUri = cameraOutputUri;
        mParent = parent;
        if (context instanceof  Activity)
            mActivity = (Activity)context;

        // The views must exist before setContentView; if the inflater is missing, initViews
        // returns early and contentView stays null.
        initViews();
        this.setContentView(contentView);
    }

    public AvatarPopupWindow(Context context, Uri cameraOutputUri, View parent, ChoosePopupWindowBtnCallback clickCallback) {
        super(context);
        mContext = context;
        mCameraOutputUri = cameraOutputUri;
        mParent = parent;
        if (context instanceof  Activity)
            mActivity = (Activity)context;
        mClickCallback = clickCallback;

        initViews();
        this.setContentView(contentView);
    }

    public void dismissView() {
        // Both animations start together; the window is not dismissed here but by the fade-out
        // listener, so the popup stays visible until the fade ends.
        mAnimationView.startAnimation(pushOutAnimation);
        contentView.startAnimation(alphaOutAnimation);
    }

    public final void initViews() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Returning here leaves contentView, mAnimationView and the animations unset.
        if (inflater == null) return;
        contentView = inflater.inflate(R.layout.my_photo_set, null);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable together with outside-touchable lets touches outside the popup close it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setAnimationStyle(R.style.AnimAlpha);
        this.setBackgroundDrawable(new ColorDrawable(0x05000000));
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismissPopup(AvatarPopupWindow.this);
                return false;
            }
        });

        mAnimationView = (LinearLayout) contentView.findViewById(R.id.content_view);

        TextView btn_camera = (TextView) contentView.findViewById(R.id.shoot);
        TextView btn_photo = (TextView) contentView.findViewById(R.id.local_photos);
        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera path closes the popup before checking permission, so the popup is
                // gone whether or not the camera opens.
                dismissPopup(AvatarPopupWindow.this);
                if (mClickCallback != null) {
                    mClickCallback.onItemChosen(0);
                }


                if (PermissionChecker.checkSelfPermission(getActivity(AvatarPopupWindow.this), Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // When permission is missing, the request and the explanation dialog are shown
                    // together, and the camera is not opened here; another listener has to start
                    // it once permission is granted.
                    ActivityCompat.requestPermissions(getActivity(AvatarPopupWindow.this),
                            new String[] { Manifest.permission.CAMERA },
                            659);
                    PermissionDialogFragment.Companion.showPermissionDialog(
                            getActivity(AvatarPopupWindow.this).getResources().getString(R.string.camera_permission),
                            getActivity(AvatarPopupWindow.this).getResources().getString(R.string.camera_permission_illustrate)
                    );
                } else {
                    StartSystemActivity.startCamera(getActivity(AvatarPopupWindow.this),
                            getCameraOutputUri(AvatarPopupWindow.this));
                }
            }
        });

        btn_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission check runs only when the stored context is an Activity; otherwise
                // the handler goes straight to closing and opening the gallery.
                if (getContext(AvatarPopupWindow.this) != null && getContext(AvatarPopupWindow.this) instanceof Activity){
                    if (PermissionChecker.checkSelfPermission(getContext(AvatarPopupWindow.this), Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) getContext(AvatarPopupWindow.this), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, RC_PERMISSION_READ_STORAGE);
                        PermissionDialogFragment.Companion.showPermissionDialog(
                                getActivity(AvatarPopupWindow.this).getResources().getString(R.string.photos_permission),
                                getActivity(AvatarPopupWindow.this).getResources().getString(R.string.photos_permission_illustrate)
                        );
                        // Returning keeps the popup open while the permission request is pending,
                        // unlike the camera button.
                        return;
                    }
                }



                    dismissPopup(AvatarPopupWindow.this);
                if (mClickCallback != null) {
                    mClickCallback.onItemChosen(1);
                }
                // Started after the callback is notified, so the callback sees the choice before
                // the gallery opens.
                StartSystemActivity.startGallery(getActivity(AvatarPopupWindow.this));
            }
        });

        pushInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in);
        pushOutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_out);
        alphaOutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.alpha_out);
        alphaOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Real dismissal happens only here, after the fade-out animation completes.
                dismiss();
            }
        });
    }

    public static void dismissPopup(AvatarPopupWindow picPopup) {
        picPopup.dismissIfShowing();
    }

    public final void dismissIfShowing() {
        // Skips the animation when the views were never built or the window is not showing, so
        // repeated calls do not restart the close animation.
        if (contentView != null && isShowing()) {
            dismissView();
        }
    }

    public void showFromBottom() {
        // The slide-in starts just before the window is shown; update applies the size, focus and
        // touch flags already set.
        mAnimationView.startAnimation(pushInAnimation);
        showAtLocation(mParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        update();
    }

    /**
     * Static accessors that take the popup explicitly, which the anonymous listeners above use to
     * reach the enclosing instance's fields.
     */
    public static Activity getActivity(AvatarPopupWindow picPopup) {
        return picPopup.mActivity;
    }

    public static ChoosePopupWindowBtnCallback getClickCallback(AvatarPopupWindow picPopup) {
        return picPopup.mClickCallback;
    }

    public static Uri getCameraOutputUri(AvatarPopupWindow picPopup) {
        return picPopup.mCameraOutputUri;
    }

    public static Context getContext(AvatarPopupWindow picPopup) {
        return picPopup.mContext;
    }
}
