/*
 * Holds static helpers for login dialogs. showKickOffDialog and showPwdChangeDialog each close any
 * alert tracked in dialogRef, resolve a context through getCurrentContext and show a KiwiAlert
 * labelled from a string-array resource. They then store the new dialog in dialogRef so a later
 * call, or a tap on a link, can dismiss it. Button listeners route to login screens through
 * LoginRouter, rebuild saved login info or log out through the login module, then clear dialogRef.
 * KiwiLinkMovementMethod handles taps on links in dialog text.
 */
package com.dornezo.kkk.base.login.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.ActivityStack;
import com.duowan.ark.util.KLog;
import com.raldavex.collections.ArrayEx;
import com.braleto.login.LoginInfo;
import com.dornezo.biz.util.ToastUtil;
import com.dornezo.hybrid.webview.cookie.HYWebCookieManager;
import com.dornezo.hybrid.webview.router.HYWebRouterParamBuilder;
import com.dornezo.kkk.base.login.R;
import com.dornezo.kkk.base.login.api.ILoginComponent;
import com.dornezo.kkk.base.login.api.ILoginHelper;
import com.dornezo.kkk.base.login.data.LoginInfoBuilder;
import com.dornezo.kkk.base.login.data.UserAccount;
import com.dornezo.kkk.base.login.event.EventLogin;
import com.dornezo.kkk.base.login.util.LoginRouter;
import com.dornezo.kkk.ui.widget.KiwiAlert;
import com.teldevia.oak.componentkit.service.AbsXService;
import com.teldevia.oak.componentkit.service.ServiceCenter;

import java.lang.ref.WeakReference;

public class LoginHelper extends AbsXService implements ILoginHelper {
    /**
     * Shared by showPwdChangeDialog, so links in its message go through KiwiLinkMovementMethod's
     * touch handling and handleSpanClick.
     */
    public static MovementMethod linkMovementMethod = new KiwiLinkMovementMethod();

    @Override
    public void refresh() {

    }

    /**
     * Button listeners pass null once a button is handled, so a later dismissAlert finds nothing
     * to close.
     */
    public static void setDialogRef(WeakReference dialogRef) {
        LoginHelper.dialogRef = dialogRef;
    }

    /**
     * Weak, so the tracked dialog and the context it was built with can still be
     * garbage-collected. get() may then return null, which dismissAlert checks. showKickOffDialog
     * and showPwdChangeDialog overwrite it with their new dialog.
     */
    public static WeakReference dialogRef;

    public static void logout() {
        logoutSession();
    }

    public static void dismissAlert() {
        // Does nothing when no dialog is tracked, when it was collected or when it is already
        // hidden. The stored object must be a KiwiAlert for the cast to succeed.
        if (dialogRef != null) {
            KiwiAlert alert = (KiwiAlert) dialogRef.get();
            if (alert != null && alert.isShowing()) {
                alert.dismiss();
            }
        }
    }


    public static void showTip(String msg) {
    }

    // Falls back to the application context when there is no top activity or it is one of the listed pages
    public static Context getCurrentContext() {
        // The activity stack itself can be null, and then the application context is used as well.
        ActivityStack ds = DSBaseApp.activityStack;
        Context context = ds!=null ?ds.currentActivity():null;
        if (context == null || "com.duowan.kiwi.liveroom.ChannelPage".equals(context.getClass().getName())
                || "com.duowan.kiwi.recordervedio.MyProduction".equals(context.getClass().getName())
                || "com.duowan.kiwi.simpleactivity.mytab.myfans.MyFansNew".equals(context.getClass().getName())) {
            context = DSBaseApp.application;
        }
        return context;
    }

    /**
     * Delegates to the login module looked up in ServiceCenter; logout() simply calls this.
     */
    public static void logoutSession() {
        ServiceCenter.getService(ILoginComponent.class).getLoginModule().logout();
    }



    public static void showVerificationCode(Bitmap bmp) {
        if (bmp == null) {
            //load code fail
            ToastUtil.showToast(R.string.verification_code_require_fail);
        } else {
            if (dialogRef != null) {
                KiwiAlert alert = (KiwiAlert) dialogRef.get();
            }
        }

    }


    /**
     * Forwards every other overridden callback to the shared LinkMovementMethod.getInstance().
     * Only touch handling is its own, so presses and releases on links reach handleSpanClick.
     */
    public static class KiwiLinkMovementMethod extends LinkMovementMethod {

        public KiwiLinkMovementMethod() {
        }

        @Override
        public boolean canSelectArbitrarily() {
            return LinkMovementMethod.getInstance().canSelectArbitrarily();
        }

        @Override
        public void initialize(TextView widget, Spannable buffer) {
            LinkMovementMethod.getInstance().initialize(widget, buffer);
        }

        @Override
        public boolean onGenericMotionEvent(TextView widget, Spannable buffer, MotionEvent event) {
            return LinkMovementMethod.getInstance().onGenericMotionEvent(widget, buffer, event);
        }

        @Override
        public boolean onKeyDown(TextView widget, Spannable buffer, int keyCode, KeyEvent event) {
            return LinkMovementMethod.getInstance().onKeyDown(widget, buffer, keyCode, event);
        }

        @Override
        public boolean onKeyOther(TextView widget, Spannable buffer, KeyEvent event) {
            return LinkMovementMethod.getInstance().onKeyOther(widget, buffer, event);
        }

        @Override
        public boolean onKeyUp(TextView widget, Spannable buffer, int keyCode, KeyEvent event) {
            return LinkMovementMethod.getInstance().onKeyUp(widget, buffer, keyCode, event);
        }

        @Override
        public void onTakeFocus(TextView widget, Spannable buffer, int direction) {
            LinkMovementMethod.getInstance().onTakeFocus(widget, buffer, direction);
        }

        @Override
        public boolean onTrackballEvent(TextView widget, Spannable buffer, MotionEvent event) {
            return LinkMovementMethod.getInstance().onTrackballEvent(widget, buffer, event);
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            // Only press and release are matched against links; moves and cancels go straight to
            // the default handling.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                // Converts the touch point to layout coordinates by removing padding and adding
                // scroll. For example, x=120 and y=40, with left padding 16, top padding 8,
                // scrollX 0 and scrollY 30, give x=104 and y=62. The layout then turns these into
                // a line and a character offset.
                int x = (int) event.getX();
                int y = (int) event.getY();
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();
                x += widget.getScrollX();
                y += widget.getScrollY();
                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                // A zero-width range returns the spans covering the touched character; only the
                // first one is used.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        handleSpanClick(widget, (ClickableSpan) ArrayEx.getObject(link, 0, null));
                    } else {
                        // On press, the link's whole text range is selected so it shows as
                        // highlighted until release.
                        Selection.setSelection(buffer, buffer.getSpanStart(ArrayEx.getObject(link, 0, null)),
                                buffer.getSpanEnd(ArrayEx.getObject(link, 0, null)));
                    }
                    // Returning true skips super.onTouchEvent, so the link is acted on only here.
                    return true;
                } else {
                    // A touch outside any link clears the selection left by an earlier press.
                    Selection.removeSelection(buffer);
                }
            }

            return super.onTouchEvent(widget, buffer, event);
        }

        // Without an activity context, URL links are opened through the router instead of the span itself
        public final void handleSpanClick(TextView widget, ClickableSpan span) {
            // Closing the tracked alert first means a link tapped inside the password-change
            // dialog also dismisses that dialog, which fires its cookie-clearing listener.
            dismissAlert();
            if (span instanceof URLSpan && !(widget.getContext() instanceof Activity)) {
                Context context = widget.getContext();
                Uri uri = Uri.parse(((URLSpan) span).getURL());
                if (uri != null) {
                    // The link opens as a routed web page with its share and refresh buttons
                    // turned off.
                    ARouter.getInstance().build(uri.toString())
                            .with(new HYWebRouterParamBuilder().setShowShareButton(false).setShowRefershButton(false).getBundle())
                            .navigation(context);
                }
            } else {
                span.onClick(widget);
            }
        }

    }

    public static void showMessage(String mesage) {
        // Passing null makes showMessageIn resolve the context through getCurrentContext.
        showMessageIn(mesage, null);
    }

    public static void showMessageIn(String message, Context context) {
        dismissAlert();
        if (context == null) {
            context = getCurrentContext();
        }
    }

    public static CharSequence toCharSequence(String message) {
        return message;
    }

    /**
     * Shows the login_in_other_equipment message with three buttons labelled from kickoff_options,
     * in the order positive, negative, neutral. loginType is handed to the listener to choose how
     * to log in again.
     */
    public static void showKickOffDialog(int loginType) {
        dismissAlert();
        Context context = getCurrentContext();
        String[] kickOffOptions = DSBaseApp.application.getResources().getStringArray(R.array.kickoff_options);
        KiwiAlert alert = new KiwiAlert.Builder(context, 1).setMessage(R.string.login_in_other_equipment)
                .setPositiveButton(ArrayEx.getString(kickOffOptions, 0, "")).setNegativeButton(ArrayEx.getString(kickOffOptions, 1, ""))
                .setNeutralButton(ArrayEx.getString(kickOffOptions, 2, ""))
                .setButtonListener(new KickOffDialogClickListener(loginType)).createAndShow();
        // Tracked so a later dismissAlert, or a tapped link, can close it.
        dialogRef = new WeakReference(alert);
    }

    public static class KickOffDialogClickListener implements DialogInterface.OnClickListener {
        public int loginType;

        public KickOffDialogClickListener(int loginType) {
            this.loginType = LoginInfo.LoginType.NO_LOGIN.value;
            this.loginType = loginType;
        }

        /**
         * Takes the top activity from the stack. With no stack or no top activity, it only logs an
         * error and opens nothing.
         */
        public final void reLoginThirdParty() {
            Activity activity = null;
           ActivityStack ds = DSBaseApp.activityStack;
            Activity topActivity = ds !=null ?ds.currentActivity():null;
            if (topActivity != null) {
                activity = topActivity;
            }

            if (activity != null) {
                LoginRouter.INSTANCE.login((Context) activity, "");
            } else {
                KLog.error("LoginHelper", "[LoginModule] onReLoginClickWhen3rd activity is null");
            }
        }

        public void onClick(DialogInterface arg0, int arg1) {
            // The cases are DialogInterface's button constants: -1 positive, -2 negative, -3
            // neutral. These match the labels at kickoff_options indexes 0, 1 and 2.
            switch (arg1) {
                case -3://reset password
                    ArkUtils.postEvent(new EventLogin.OnClickUpdatePwd());
                    LoginRouter.findLoginPwd(DSBaseApp.application);
                    break;
                case -2://cancel
                    logout();
                    break;
                case -1://again
                    if (LoginInfo.LoginType.isThirdType(loginType)) {
                        reLoginThirdParty();
                    } else {
                        // For logins that are not third-party, a LoginInfo is rebuilt from the
                        // stored account's username, password and login type and passed to
                        // saveLoginInfo.
                        UserAccount account = ServiceCenter.getService(ILoginComponent.class).getLoginModule().getAccount();
                        ServiceCenter.getService(ILoginComponent.class).getLoginModule().saveLoginInfo(new LoginInfoBuilder().setAccount(account.username).setPassword(account.password).setLoginType(account.login_type).createLoginInfo());
                    }
                    break;
            }
            // Runs after every button, including unmatched codes, so the dialog is no longer
            // tracked.
            setDialogRef(null);
        }

    }


    /**
     * The positive button routes to the login screen on the top activity, and the negative one
     * logs out. The message text may contain links, which are handled by linkMovementMethod.
     */
    public static void showPwdChangeDialog(String message) {
        dismissAlert();
        Context context = getCurrentContext();
        String[] pwdChangeOptions = DSBaseApp.application.getResources().getStringArray(R.array.pwdChange_options);
        Dialog dialog = new KiwiAlert.Builder(context, 1).setMessage(toCharSequence(message))
                .setMovementMethod(linkMovementMethod).setPositiveButton(ArrayEx.getString(pwdChangeOptions, 0, ""))
                .setNegativeButton(ArrayEx.getString(pwdChangeOptions, 1, "")).setCancelable(false)
                .setButtonListener(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                LoginRouter.INSTANCE.login(DSBaseApp.activityStack.currentActivity());
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                logout();
                                break;
                        }
                        setDialogRef(null);
                    }

                }).createAndShow();

        // Web cookies are cleared on every dismissal, whether it comes from a button, from
        // dismissAlert or from a link tap.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                HYWebCookieManager.getInstance().clearCookies();
            }

        });
        // Stored after the dismiss listener is attached, so dismissAlert can close this dialog and
        // trigger that listener.
        dialogRef = new WeakReference(dialog);
    }
}
