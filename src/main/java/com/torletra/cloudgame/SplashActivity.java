/*
 * Launch screen that waits for privacy consent, starts the launch proxy and then sends the user to
 * the homepage at most once per debounce window. onCreate either shows the privacy dialog, whose
 * confirm runs doDelayInit, or goes straight to doOnCreate. doOnCreate registers mStateListener
 * and starts the proxy. Both that listener and doOnResume lead to jumpToActivity, which goes on
 * only when the splash is alive, no permission answer is pending and the launch is done. Jump
 * state lives in mHasJumped, mLastJumpAttemptTimeMs and the static sLastJumpToHomeTimeMs, and a
 * failed homepage navigation clears it so a later call can jump again.
 */
package com.torletra.cloudgame;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.cloudgame.figsetting.privacy.PrivacyUtil;
import com.torletra.cloudgame.figsetting.privacy.PrivacyWindow;
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView;
import com.torletra.cloudgame.util.SystemInfoUtils;
import com.torletra.event.Subscribe;
import com.torletra.event.ThreadMode;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.launch.LaunchProxy;
import com.duowan.ark.launch.LaunchProxyFactory;
import com.duowan.ark.launch.StateChangeListener;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.PLoggerPool;
import com.umeng.analytics.MobclickAgent;
import com.dornezo.biz.util.FixLeakUtil;
import com.dornezo.biz.util.PermissionUtils;
import com.dornezo.kkk.base.login.event.EventLogin;
import com.dornezo.mtp.utils.Config;
import com.dornezo.mtp.utils.FP;
import com.dornezo.mtp.utils.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class SplashActivity extends Activity {
    private static final String TAG = "SplashActivity";
    private static final int GUIDANCE_DELAY_TIME = 800;
    private static final int RC_REQUIRED_PERMISSIONS = 178;
    private static final int RC_APP_SETTING = 368;
    private static final String HOMEPAGE_CLASS_NAME = "com.torletra.cloudgame.home.FigHomePageActivity";
    /**
     * Minimum gap between two homepage jumps, measured with SystemClock.elapsedRealtime. A second
     * call 600 ms after the first is dropped, and one at 1600 ms goes through as a retry.
     */
    private static final long JUMP_DEBOUNCE_MS = 1500L;
    /**
     * Test switch keys read from Config: change-user guidance defaults to off and new-user
     * guidance defaults to on.
     */
    private static final String TEST_SWITCH_NEED_CHANGE_USER_GUIDANCE = "test_need_change_user_guidance";
    private static final String TEST_SWITCH_NEED_NEW_USER_GUIDANCE = "test_need_new_user_guidance";
    /**
     * Static, so every SplashActivity in the process shares it and a second splash can wait out a
     * jump another instance just made. Zero means no jump has been recorded since process start or
     * since resetJumpState.
     */
    private static long sLastJumpToHomeTimeMs = 0L;
    private LaunchProxy mLaunchProxy = LaunchProxyFactory.create();
    /**
     * Set in doOnResume and cleared in onPause. It is volatile because mStateListener reads it
     * before posting its jump to the main thread.
     */
    private volatile boolean mIsResume = false;
    /**
     * While true, jumpToActivity returns early; onActivityResult clears it once the app settings
     * screen returns.
     */
    private volatile boolean mIsWaitingPermission;
    /**
     * Re-read in onActivityResult; together with mIsWaitingPermission it decides whether the
     * listener and doOnResume try to jump.
     */
    private boolean mImportantPermGranted;
    private static final String KEY_POLICY_TIME_STAMP = "key_policy_time_stamp";
    /**
     * Static guard so the doDelayInit chain runs once per process, even if confirm fires from more
     * than one splash instance.
     */
    static volatile boolean g_isDelayInitExected = false;
    /**
     * Static, so it records whether any splash instance has resumed before in this process; it
     * only picks the value that gets logged.
     */
    static boolean mHasResume = false;

    /**
     * Kept so onDestroy can remove the guidance runnable from the main handler.
     */
    private Runnable mStartGuidance = null;
    private boolean mIsVersionChanged = false;
    private boolean mIsNewUser = false;
    private long onCreateTime = 0L;

    public interface NegativeCallback {
        void onPermissionDenied();
    }
    /**
     * The positive button opens this app's system details page with startActivityForResult, so
     * onActivityResult receives REQUEST_CODE when the user comes back. The negative button calls
     * callback if one is given. The returned dialog is already showing.
     */
    public static CustomAlertView navigateToAppSetting(final Activity activity, final NegativeCallback callback, final int REQUEST_CODE, String positive, String message, String negetive) {
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    try {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        String pkg = activity.getPackageName();

                        // A package URI naming this app tells the settings screen which app's
                        // details to open.
                        Uri uri = Uri.fromParts("package", pkg, null);
                        intent.setData(uri);

                        activity.startActivityForResult(intent, REQUEST_CODE);
                    } catch (Exception e) {

                    }
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    if (callback != null) {
                        callback.onPermissionDenied();
                    }
                }
            }
        };

        CustomAlertView.Builder builder = new CustomAlertView.Builder(activity);
        CustomAlertView dlg = builder.setMessage2(message)
                .setPositive3(positive)
                .setNegative3(negetive)
                .setOnClickListener2(onClickListener)
                .buildAndShow();

        return dlg;
    }
    /**
     * Of all proxy states, only ImportantFinish while this splash is resumed can lead to a jump,
     * and only if the permission was granted or no answer is awaited. The jump is posted to the
     * main thread, where activity methods must run.
     */
    private StateChangeListener mStateListener = new StateChangeListener() {
        @Override
        public void onStateChanged(State state) {
            if (state.equals(State.ImportantFinish) && isResume(SplashActivity.this)) {
                KLog.infoFormatted(TAG, "LaunchDone Called! and PermOk?:%s|waitingPerm:%s", isImportantPermGranted(SplashActivity.this), isWaitingPermission(SplashActivity.this));
                if (isImportantPermGranted(SplashActivity.this)  ||  ! isWaitingPermission(SplashActivity.this)) {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            jumpToActivityFor(SplashActivity.this);
                        }
                    });
                }
            }
        }
    };
    private Object mNewComerFavorCheck = new Object() {};

    /**
     * Shows the privacy window with fixed debug texts. Agreeing saves consent and starts
     * doDelayInit, declining only logs, and the window is set non-cancelable so the user must
     * choose a button.
     */
    public static void showFirstPrivacyWindowPure_DEBUG(final SplashActivity activity){
        final String content = "xxxxxxxxxxxx-msg";
        final String title = "title";
        final String nego = "no";
        final String positive = "yes";
        if(FP.isEmptyText("content") || FP.isEmptyText(positive)){
            return;
        }
        final PrivacyWindow privacyWindow = new PrivacyWindow(activity);
        privacyWindow.setTitle(title);
        privacyWindow.setMessage(content);
        privacyWindow.setnegative(nego);
        privacyWindow.setPositive(positive);

        privacyWindow.setOnClickListener(new PrivacyWindow.PrivacyWindowClickListener() {
            @Override
            public void onPositiveClick() {
                KLog.info(TAG, "jdoe- PrivacyWindow.onPositiveClick :" + activity);
                PrivacyUtil.saveUserAgreed();
                doDelayInit(activity);
            }

            @Override
            public void onNegativeClick() {
                KLog.info(TAG, "jdoe- PrivacyWindow.onNegetiveClick :" + activity);
            }

        });
        privacyWindow.setCancelable(false);
        privacyWindow.show();
    }
    @Override
    public void finish() {
        KLog.info(TAG , "finish called!!!!!!");
        super.finish();
        // Zero enter and exit animations let the splash vanish without a transition.
        overridePendingTransition(0,0);
    }

    @Override
    public void onBackPressed() {
        KLog.info(TAG, "onBackPressed called!!!!!!");
        // Calls super.finish directly, skipping this class's finish override, then reports the
        // process end to the analytics agent and exits the process.
        super.finish();
        MobclickAgent.onKillProcess(this);
        System.exit(0);
    }

    /**
     * Carries the changeUserGuidance flag chosen by startGuidance, which runs it right away on the
     * calling thread.
     */
    public class GuidanceRunnable implements Runnable{
        public boolean changeUserGuidance;

        public GuidanceRunnable(boolean changeUserGuidance){
            this.changeUserGuidance = changeUserGuidance;
        }

        @Override
        public void run() {

        }
    }

    /**
     * New-user guidance on (the default) builds the runnable with false; otherwise it is built
     * with true.
     */
    public final void startGuidance() {
        if (isNewUserGuidanceEnabled()) {
            (mStartGuidance = new GuidanceRunnable(false)).run();
        } else {
            (mStartGuidance = new GuidanceRunnable(true)).run();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateTime = System.currentTimeMillis();
        // 判断是否需要展示隐私弹窗
        boolean isNewUser = NewUserUtil.isNewUserWithoutPrivacy();
        KLog.info(TAG, "jdoe- onCreate() needShowPrivacyDlg :" + isNewUser);
        // Before consent, init waits for the dialog's confirm, which saves agreement and then
        // calls doDelayInit. Otherwise the create path runs now.
        if (isNewUser) {
            PrivacyUtil.showPrivacyDialog(SplashActivity.this, new PrivacyUtil.iClickCallBack() {
                @Override
                public void onConfirm() {
                    KLog.info(TAG, "jdoe- PrivacyWindow.onClickAgree :" + SplashActivity.this);
                    PrivacyUtil.saveUserAgreed();
                    SystemInfoUtils.setIsPrivacyAgree(true);
                    doDelayInit(SplashActivity.this);
                }
            });
        } else {
            restartDoOnCreate();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.info(TAG, "onDestroy");
        // Pending retry and guidance runnables are removed from the main handler so they can't run
        // against a destroyed activity. The event bus registration made in doOnResume is also
        // undone here.
        DSBaseApp.removeMainCallbacks(mRetryJumpRunnable);
        if (mStartGuidance != null) {
            DSBaseApp.removeMainCallbacks(mStartGuidance);
        }
        ArkUtils.unregisterEventBus(SplashActivity.this);
        FixLeakUtil.fixInputMethodManagerLeak(SplashActivity.this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent first lets getRedirectIntent read the new intent's extras.
        setIntent(intent);
        final boolean homepageAlive = isHomePageAlive();
        KLog.infoFormatted(TAG, "onNewIntent, hasJumped:%s, homeAlive:%s", mHasJumped, homepageAlive);
        if (homepageAlive) {
            Intent postIntent = getRedirectIntent();
            if (postIntent != null) {
                StartHomepage.startWithIntent(SplashActivity.this, 0, false, postIntent);
            }
            finish();
            return;
        }

        // A jump made at least JUMP_DEBOUNCE_MS ago, after the launch finished, is forgotten
        // because the homepage never appeared. This lets the next onResume jump again.
        if (mHasJumped) {
            if (mLaunchProxy.isLaunchDone()) {
                final long elapsedTime = SystemClock.elapsedRealtime() - mLastJumpAttemptTimeMs;
                if (elapsedTime >= JUMP_DEBOUNCE_MS) {
                    mHasJumped = false;
                }
            }
        }
    }
    @Override
    public void onPause() {
        mIsResume = false;
        KLog.debug(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        KLog.debug(TAG, "onResume");
        // Before consent nothing else runs here, because doDelayInit calls doOnResume itself once
        // init is done.
        if(NewUserUtil.isNewUserWithoutPrivacy()){
            return;
        }
        if (!mHasResume) {
            KLog.debugFormatted(TAG, "activity mUserBrokenStartFlow,%s hash:%s", false, hashCode());
            mHasResume = true;
        } else {
            KLog.debugFormatted(TAG, "activity mUserBrokenStartFlow,%s hash:%s", true, hashCode());
        }

        doOnResume();
    }
    public final void doOnResume(){
        mIsResume = true;
        ArkUtils.registerEventBus(SplashActivity.this);
        KLog.infoFormatted(TAG, "onResume() launchDone:%s ", mLaunchProxy.isLaunchDone());
        // jumpToActivity checks the launch state itself, so calling it before the launch finishes
        // just returns; the listener makes the jump later.
        if (mImportantPermGranted || !mIsWaitingPermission) {
            jumpToActivityFor(SplashActivity.this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        KLog.info(TAG, "onStop");
    }

    public static void doOnCreateFor(SplashActivity splashActivity){
        splashActivity.doOnCreate();
    }

    public final void doOnCreate(){
        // The start opened the error screen: the app can't run here, so only that screen stays.
        if (FigApplication.mFigApplicationProxy.isFatalStartError()) {
            finish();
            return;
        }
        // 更新用户版本
        NewUserUtil.getInstance().updateNewUserFlag();
        // 检查版本更新
        mIsVersionChanged = NewUserUtil.getInstance().isVersionChanged2(DSBaseApp.application);
        if (mIsVersionChanged) {
            // 如果版本更新
            mIsNewUser = NewUserUtil.getInstance().isNewUserFlagSet();
            NewUserUtil.getInstance().saveVersionName(SplashActivity.this);
        }
        /**
         * 启动统计
         */
        PLoggerPool.Launch.enterByLinear("splash");
        /**
         * try to init business
         */
        KLog.infoFormatted(TAG, "onCreate(), isSetPostFinish:%s | newVer:%s, newUsr:%s", mLaunchProxy.isSetPostFinish(), mIsVersionChanged, mIsNewUser);
        // The listener is registered before start, so states reported by start reach it. start is
        // skipped when isSetPostFinish is already true.
        mLaunchProxy.addStateChangeListener(mStateListener);
        if (!mLaunchProxy.isSetPostFinish()) {
            mLaunchProxy.start();
        }
        // The Vivo install report reads the ad's click id from the intent the app was launched with.
        VivoActiveReporter.reportActivationIfNeeded(SplashActivity.this, true);
    }

    /**
     * The Vivo install report waits for a login; it goes on with this launch intent's click id.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginSuccess(EventLogin.LoginSuccess success) {
        VivoActiveReporter.reportActivationIfNeeded(SplashActivity.this, false);
    }

    /**
     * App proxy init, then doOnCreate, then doOnResume run in that order, each queued through
     * ThreadUtils.runOnMainThread from inside the step before it. The static flag is set before
     * anything is queued, so a second confirm returns at once.
     */
    public static void doDelayInit(final SplashActivity activity){
        if(g_isDelayInitExected){
            KLog.info(TAG, "jdoe- doDelayInit() jumped ! cause already executed!:" + activity);
            return;
        }
        g_isDelayInitExected = true;
        KLog.info(TAG, "jdoe- doDelayInit() :" + activity);

        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                KLog.info(TAG, "jdoe- run delay mKiwiApplicationProxy.onCreate() :");
                FigApplication.mFigApplicationProxy.onCreate(true);
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        KLog.info(TAG, "jdoe- run delay SplashActivity.doOnCreate() :");
                        SplashActivity.doOnCreateFor(activity);
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                KLog.info(TAG, "jdoe- run delay SplashActivity.doOnResume() :");
                                SplashActivity.doOnResumeFor(activity);
                            }
                        });
                    }
                });
            }
        });
    }

    public static void doOnResumeFor(SplashActivity activity) {
        activity.doOnResume();
    }

    public final boolean isChangeUserGuidanceEnabled(){
        Config config = Config.getInstance(DSBaseApp.application);
        return config.getBoolean(TEST_SWITCH_NEED_CHANGE_USER_GUIDANCE, false);
    }
    public final boolean isNewUserGuidanceEnabled(){
        Config config = Config.getInstance(DSBaseApp.application);
        return config.getBoolean(TEST_SWITCH_NEED_NEW_USER_GUIDANCE, true);

    }

    /**
     * Per-instance debounce state: whether this splash has jumped, and the elapsedRealtime of that
     * jump.
     */
    private boolean mHasJumped = false;
    private long mLastJumpAttemptTimeMs = 0L;
    /**
     * Posted by jumpToActivity when another splash jumped recently. It does nothing if this splash
     * is no longer resumed or is going away; otherwise it runs the jump again.
     */
    private final Runnable mRetryJumpRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isResume(SplashActivity.this) || isFinishing() || isDestroyed()) {
                return;
            }
            KLog.info(TAG, "retry jumpToActivity after debounce");
            jumpToActivityFor(SplashActivity.this);
        }
    };

    public static boolean isImportantPermGranted(SplashActivity splashActivity) {
        return splashActivity.mImportantPermGranted;
    }

    public static boolean isResume(SplashActivity splashActivity) {
        return splashActivity.mIsResume;
    }

    public static boolean isWaitingPermission(SplashActivity splashActivity) {
        return splashActivity.mIsWaitingPermission;
    }

    public final void restartDoOnCreate(){
        doOnCreate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the app settings screen, the permission state is re-read instead of
        // relying on resultCode, the waiting flag is cleared and the jump is attempted.
        if ((requestCode == RC_APP_SETTING)) {
            boolean hasPermission = PermissionUtils.hasRequiredPermissions(DSBaseApp.application);
            mIsWaitingPermission = false;
            mImportantPermGranted = hasPermission;
            KLog.infoFormatted(TAG, "onActivityResult, alertDlg permReqRet:%s", mImportantPermGranted);
            jumpAfterPermissionResult();
        }
    }
    public final void jumpAfterPermissionResult(){
        if (mImportantPermGranted) {
            jumpToActivityFor(SplashActivity.this);
            return;
        }
        jumpToActivityFor(SplashActivity.this);
    }

    /**
     * Looks for a different SplashActivity that is still alive. Null references are skipped, and
     * cleared references fail the instanceof test.
     */
    public final boolean isOtherSplashAlive() {
        List<WeakReference<Activity>> activities = DSBaseApp.activityStack.getActivities();
        if (activities == null) {
            return false;
        }

        for (int i = 0; i < activities.size(); i++) {
            WeakReference<Activity> activityRef = activities.get(i);
            if (activityRef == null) {
                continue;
            }

            Activity activity = activityRef.get();
            if (!(activity instanceof SplashActivity)
                    || activity == this
                    || activity.isFinishing()
                    || activity.isDestroyed()) {
                continue;
            }

            return true;
        }

        return false;
    }

    /**
     * Matches the class by its name string; finishing or destroyed instances don't count.
     */
    public final boolean isHomePageAlive() {
        List<WeakReference<Activity>> activities = DSBaseApp.activityStack.getActivities();
        if (activities == null) {
            return false;
        }

        for (int i = 0; i < activities.size(); i++) {
            WeakReference<Activity> activityRef = activities.get(i);
            if (activityRef == null) {
                continue;
            }
            Activity activity = activityRef.get();
            if (activity == null
                    || activity.isFinishing()
                    || activity.isDestroyed()) {
                continue;
            }

            Class activityClass = activity.getClass();
            if (HOMEPAGE_CLASS_NAME.equals(activityClass.getName())) {
                return true;
            }
        }

        return false;
    }

    public static void jumpToActivityFor(SplashActivity activity) {
        activity.jumpToActivity();
    }

    public final void jumpToActivity() {
        // The guards run in this order: dying splash, pending permission answer, launch not done.
        // Each returns without touching the jump state, so a later call can still jump.
        if (isFinishing() || isDestroyed()) {
            KLog.info(TAG, "ignore jumpToActivity cause splash is finishing/destroyed");
            return;
        }

        if (mIsWaitingPermission) {
            KLog.info(TAG, "ignore jumpToActivity cause we are waiting permission ret");
            return;
        }
        if (!mLaunchProxy.isLaunchDone()) {
            KLog.warn(TAG, "jumpToActivity pass cause isLaunchDone is false!");
            return;
        }

        final boolean homepageAlive = isHomePageAlive();
        // When the homepage is already up, a login-action redirect goes straight to its target and
        // any other redirect goes through the homepage. With no redirect, the homepage is started
        // only if this splash is the task root. The splash closes in every case.
        if (homepageAlive) {
            Intent postIntent = getRedirectIntent();
            KLog.infoFormatted(TAG, "jumpToActivity: homepage already alive, postIntent:%s, isTaskRoot:%s", postIntent != null, isTaskRoot());
            if (postIntent != null) {
                if ("com.duowan.kiwi.sdk.action.login".equals(postIntent.getAction())) {
                    startRedirectActivity(postIntent);
                } else {
                    StartHomepage.startWithIntent(SplashActivity.this, 0, false, postIntent);
                }
            } else if (isTaskRoot()) {
                StartHomepage.startNewTask(this, 0);
            }
            finish();
            return;
        }

        final long now = SystemClock.elapsedRealtime();

        // A repeat call in the same splash inside JUMP_DEBOUNCE_MS is dropped. After that, for
        // example at 2000 ms with the homepage still absent, it goes on as a retry.
        if (mHasJumped) {
            final long elapsedTime = now - mLastJumpAttemptTimeMs;
            if (elapsedTime >= JUMP_DEBOUNCE_MS) {
                KLog.warnFormatted(TAG, "jumpToActivity retry after %dms because homepage still not alive", elapsedTime);
            } else {
                KLog.infoFormatted(TAG, "jumpToActivity ignore duplicate in same splash, elapsed:%dms", elapsedTime);
                return;
            }
        }

        // Another splash jumped recently: retry once its debounce window has passed
        if (!mHasJumped && isOtherSplashAlive()) {
            final long lastJumpTime = sLastJumpToHomeTimeMs;
            final long debounceElapsedTime = now - lastJumpTime;
            if (lastJumpTime > 0 && debounceElapsedTime < JUMP_DEBOUNCE_MS) {
                // Example: the other splash jumped 400 ms ago, so remain = 1500 + 50 - 400 = 1150
                // ms, and the extra 50 ms lands the retry just past the window. Any pending retry
                // is removed first, so only one stays queued.
                final long remain = JUMP_DEBOUNCE_MS + 50 - debounceElapsedTime;
                KLog.infoFormatted(TAG, "jumpToActivity debounce for other active splash, delay:%dms", remain);
                DSBaseApp.removeMainCallbacks(mRetryJumpRunnable);
                DSBaseApp.postToMainDelayed(mRetryJumpRunnable, remain);
                return;
            }
        }

        // The jump is recorded in both per-instance and shared state before navigating; a
        // navigation failure later clears both through resetJumpState.
        mHasJumped = true;
        mLastJumpAttemptTimeMs = now;
        sLastJumpToHomeTimeMs = now;
        DSBaseApp.removeMainCallbacks(mRetryJumpRunnable);

        boolean debugGuidance = isChangeUserGuidanceEnabled();
        KLog.infoFormatted(TAG, "jumpToActivity, debugGuidance:%s | newVer:%s, newUsr:%s", debugGuidance, mIsVersionChanged, mIsNewUser);
        // The guidance test switch replaces the homepage jump.
        if(debugGuidance){
            startGuidance();
            return;
        }
        mStartHomepage.run();
    }

    /**
     * Clearing the static time as well lets any splash jump again at once after a navigation
     * failure.
     */
    public final void resetJumpState() {
        mHasJumped = false;
        mLastJumpAttemptTimeMs = 0L;
        sLastJumpToHomeTimeMs = 0L;
    }

    public static void resetJumpStateFor(SplashActivity activity) {
        activity.resetJumpState();
    }

    /**
     * Prefers the key_redirect_intent extra and falls back to the current intent's post_intent
     * extra. Returns null when neither holds an intent.
     */
    public final Intent getRedirectIntent() {
        Intent postIntent = null;
        if (getIntent().hasExtra("key_redirect_intent")) {
            postIntent = getIntent().getParcelableExtra("key_redirect_intent");
        }
        if (postIntent != null) {
            KLog.info(TAG, "redirect to intent:" + postIntent);
        } else {
            postIntent = super.getIntent();
            if (postIntent != null) {
                postIntent = postIntent.getParcelableExtra("post_intent");
            }
        }
        return postIntent;
    }

    public final void startHomePageOrAdSplash() {
        KLog.info(TAG, "startHomePageOrAdSplash called");
        Intent postIntent = getRedirectIntent();
        PLoggerPool pool = PLoggerPool.Launch;
        pool.leaveByLinear("splash");
        // StartHomepage.navigate runs this callback when routing is interrupted, finds no route or
        // throws. It resets the jump state so the next attempt is not debounced.
        Runnable onNavigationFailed = new Runnable() {
            @Override
            public void run() {
                KLog.error(TAG, "startHomePageOrAdSplash navigation failed, reset jump state");
                resetJumpStateFor(SplashActivity.this);
            }
        };
        // No redirect starts a plain homepage; the login action is launched directly and the
        // splash finishes; any other redirect rides along to the homepage.
        if (postIntent == null) {
            StartHomepage.startNewTaskWithCallback(this, 0, onNavigationFailed);
            overridePendingTransition(0, 0);
        } else if ("com.duowan.kiwi.sdk.action.login".equals(postIntent.getAction())) {
            startRedirectActivity(postIntent);
            finish();
        } else {
            StartHomepage.startWithCallback(this, 0, false, postIntent, onNavigationFailed);
        }
        pool.enter("start homepage");
        pool.enterByLinear("start homepage");
    }

    public static void startHomePageOrAdSplashFor(SplashActivity activity){
        activity.startHomePageOrAdSplash();
    }

    private void startRedirectActivity(Intent intent) {
        // The URI grant flags are removed so the forwarded intent passes no URI access on. It is
        // started only if it resolves to an exported activity; otherwise it is logged and dropped.
        intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        ActivityInfo info = intent.resolveActivityInfo(getPackageManager(), 0);
        if (info == null || !info.exported) {
            KLog.warn(TAG, "redirect intent target not available: " + intent);
            return;
        }
        startActivity(intent);
    }
    private Runnable mStartHomepage = new Runnable() {
        @Override
        public void run() {
            startHomePageOrAdSplashFor(SplashActivity.this);
        }
    };
}
