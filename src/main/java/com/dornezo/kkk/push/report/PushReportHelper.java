/*
 * Measures how long a user stays on the page opened from a push notification, using shared static
 * state that the lifecycle callbacks update. report() arms tracking with a pending bean. The first
 * reportable activity that starts afterwards becomes the landing page, and its start time is
 * recorded. When that same activity pauses, the dwell time is computed, the bean reports, and the
 * pending state is cleared. onDestroy flags the page as destroyed, so a delayed check can tell a
 * short visit that closed the page from one that went to the background. The calls are expected in
 * the order report, onStart, onPause.
 */
package com.dornezo.kkk.push.report;

import android.app.Activity;

import com.torletra.applibrary.DSArkValue;
import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dornezo.biz.util.ToastUtil;
import com.dornezo.kkk.push.IPushReportHelper;
import com.dornezo.kkk.push.bean.PushReportBean;
import com.dornezo.mtp.utils.Config;
import com.dornezo.mtp.utils.StringUtils;
import com.teldevia.oak.componentkit.service.AbsXService;

/**
 * @Description: 落地页关闭时 上报
 */
public class PushReportHelper extends AbsXService implements IPushReportHelper {

    /**
     * Starts at -2 and is overwritten only by setReportDelay.
     */
    public static long pushStartTime = -2;


    /**
     * Set to true by report() and not reset in this class.
     */
    public static boolean clickFlag = false;
    public static volatile PushReportBean pendingReport; // 待上报的落地页事件（点击但尚未开始）
    public static volatile String landingActivity;    // 已开始并挂住上报的那个落地页类名
    public static volatile long landingStartTime;     // 落地页 onStart 的时间戳
    public static volatile boolean landingDestroyed;  // onDestory 时置 true（销毁即已经真实离开页面）
    /**
     * Class name of the landing page whose pause triggered the report; onDestroy and the delayed
     * close check compare against it.
     */
    public static volatile String exitActivity;

    public static boolean isLandingDestroyed() {
        return landingDestroyed;
    }

    public static String getExitActivity() {
        return exitActivity;
    }

    public static String getLandingActivity() {
        return landingActivity;
    }

    /**
     * Matched by exact equality with getCanonicalName(), so an entry without a package matches
     * only a class whose canonical name is exactly that string.
     */
    public static final String[] excludedActivities = {
            "com.duowan.kiwi.simpleactivity.SplashActivity",
            "com.duowan.kiwi.homepage.Homepage",
            "AdSplashActivity",
            "com.duowan.kiwi.listactivity.favoritem.KeywordsChoiceActivity",
            "com.duowan.kiwi.push.PushTransferActivity",
            "com.duowan.kiwi.app.ClearTasktivity"
    };

    /**
     * Stores the given value in pushStartTime and persists the current wall-clock time under
     * "last_push_click_time".
     */
    @Override
    public void setReportDelay(long ms) {
        KLog.info("PushReportHelper","pushStartApp");
        pushStartTime = ms;
        Config.getInstance(DSBaseApp.application).setLong("last_push_click_time", System.currentTimeMillis());
    }

    /**
     * Keeps the login screen and the excluded entries from ever being chosen as, or paused as, the
     * landing page; a class with a null canonical name counts as reportable.
     */
    public final boolean isReportableActivity(Activity activity) {
        final String name = activity.getClass().getCanonicalName();
        if ("com.duowan.kiwi.loginui.impl.activity.LoginActivity".equals(name)) {
            return false;
        }
        for (String excluded : excludedActivities) {
            if (excluded.equals(name)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void report(PushReportBean report) {
        KLog.info("PushReportHelper","setClickFlag");
        clickFlag = true;
        pendingReport = report;
        // Resetting the flag keeps a destroy from an earlier push from marking this visit as
        // closed; landingActivity is not reset, so a page still marked from before blocks onStart
        // until it pauses.
        landingDestroyed = false;
    }

    @Override
    public void onDestroy(Activity activity) {
        // Any exception is swallowed so this lifecycle callback cannot throw into the caller.
        try {
            KLog.debug("PushReportHelper", "onDestory mark:" + (exitActivity == null ? "" : exitActivity) + "|this:" + activity.getClass().getCanonicalName());
            if (exitActivity != null && exitActivity.equals(activity.getClass().getCanonicalName())) {
                KLog.info("PushReportHelper","mark Destroy ac:" + activity.getClass().getCanonicalName());
                landingDestroyed = true;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (!isReportableActivity(activity)) {
            return;
        }
        if (pendingReport == null) {
            return;
        }
        KLog.debug("PushReportHelper", "onPause mark:" + (landingActivity == null ? "" : landingActivity) + "|this:" + activity.getClass().getCanonicalName());
        // Only the activity chosen in onStart counts; pauses of other reportable activities are
        // ignored.
        if (landingActivity != null && landingActivity.equals(activity.getClass().getCanonicalName())) {
            // Example: a start at 10000 ms and a pause at 13200 ms give 3200 ms, which is under
            // 5000, so the close-or-background check is scheduled.
            final long landingTime = System.currentTimeMillis() - landingStartTime;
            // A zero or negative duration (same millisecond or clock moved back) reports nothing
            // and keeps landingActivity and pendingReport set for a later pause.
            if (landingTime > 0) {
                landingActivity = null;
                KLog.debug("PushReportHelper", "report landingTime:" + landingTime + "|ac:" + activity.getClass().getCanonicalName());
                pendingReport.report();
                exitActivity = activity.getClass().getCanonicalName();
                pendingReport.report();
                // Clearing the bean makes onStart and onPause ignore every activity until the next
                // report() call.
                pendingReport = null;

                if (landingTime < 5000) {
                    // 短停留时延迟判断是关闭还是切到后台
                    KHandlerThread.executeDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // After 1500 ms the visit counts as closed if the exit page was
                            // destroyed meanwhile, otherwise as backgrounded; the result is only
                            // logged and shown in debug builds.
                            final boolean isClose = StringUtils.equal(getLandingActivity(), getExitActivity()) || isLandingDestroyed();
                            KLog.info("PushReportHelper","report landingExit:" + (isClose ? "关闭" : "后台"));
                            if (DSArkValue.isDebugMode()) {
                                ToastUtil.showToast("落地页停留 " + landingTime + ":" + (isClose ? "关闭" : "后台"));
                            }
                        }
                    }, 1500);
                }
            } else {
                if (DSArkValue.isDebugMode()) {
                    ToastUtil.showToast("落地页停留时间 异常！  " + landingTime);
                }
            }
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (!isReportableActivity(activity)) {
            return;
        }
        // Only the first reportable activity after a click is taken; later starts are skipped
        // while a landing page is marked.
        if (pendingReport == null || landingActivity != null) {
            return;
        }
        // 点击推送后第一个可上报页面即视为落地页
        landingActivity = activity.getClass().getCanonicalName();
        KLog.info("PushReportHelper","report landing ac:" + activity.getClass().getCanonicalName());
        if (DSArkValue.isDebugMode()) {
            ToastUtil.showToast("推送跳转落地页");
        }
        // The timestamp is the baseline that onPause subtracts from the current time.
        landingStartTime = System.currentTimeMillis();
        pendingReport.report();
    }

}
