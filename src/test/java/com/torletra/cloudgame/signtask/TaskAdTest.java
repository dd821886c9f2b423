package com.torletra.cloudgame.signtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dornezo.YYT.AdInfo;
import com.google.gson.JsonObject;
import com.teldevia.oak.componentkit.service.ServiceCenter;
import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.TestSupport;
import com.torletra.applibrary.DSBaseApp;
import com.torletra.cloudgame.figbusiness.api.IFigBusinessComponent;
import com.torletra.cloudgame.figbusiness.api.IFigBusinessModule;
import com.torletra.cloudgame.figbusiness.impl.inner.activity.FigAdActivity;
import com.torletra.cloudgame.figbusiness.impl.inner.dao.FigAdFetcher;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.cloudgame.signtask.api.ISignTaskComponent;
import com.torletra.cloudgame.home.HomePageTest;
import com.torletra.cloudgame.signtask.api.ISignTaskModule;
import com.torletra.cloudgame.signtask.ui.FigDailyFragment;
import com.torletra.cloudgame.signtask.ui.FigSignTaskActivity;
import com.draviria.krouter.KRouter;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The ad task: the task centre page asks for its ad task, the app checks the ad count, fetches an ad,
 * opens the ad page, and a watched ad is confirmed and counted by the backend up to its daily limit; the page is then
 * answered. From the app's start.
 */
@RunWith(AppProcessRunner.class)
public class TaskAdTest {
    private StandInServer server;
    private ISignTaskModule tasks;
    private IFigBusinessModule ads;
    private FragmentActivity top;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startStandIn();
        top = HomePageTest.startOnHomePage();
        // the task and ad modules are up before the login, as at the app's start
        tasks = ServiceCenter.getService(ISignTaskComponent.class).getModule();
        ads = ServiceCenter.getService(IFigBusinessComponent.class).getModule();
        user().getAsJsonObject("ad").addProperty("receive_count", 0); // today's first ad: two may follow
        TestSupport.loginBySms(server, "13800000001");
        // the login's daily sign-in (its check-in grants time too) is done once its panel shows
        TestSupport.waitFor(() -> top.getSupportFragmentManager().findFragmentByTag(FigDailyFragment.TAG) != null);
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    private JsonObject user() {
        return server.user(10001);
    }

    private int watched() {
        return user().getAsJsonObject("ad").get("receive_count").getAsInt();
    }

    private void loadTasks() throws InterruptedException {
        tasks.fetchTaskList();
        TestSupport.waitFor(() -> !tasks.getAdAwardDisplay().equals("15分钟"));
    }

    @Test
    public void watchAdTask() throws Exception {
        loadTasks();
        assertEquals("10分钟", tasks.getAdAwardDisplay());
        assertTrue(tasks.hasAdCount());
        long freeBefore = user().getAsJsonObject("game_time").get("free_sec").getAsLong();

        // the task centre, opened as its route opens it; its page asks for the "watch an ad" task through the JS bridge
        KRouter.newBuilderFromUrl("figsign/signtask").navigate(top);
        FigSignTaskActivity centre = Robolectric.buildActivity(FigSignTaskActivity.class, shadowOf(top).getNextStartedActivity()).setup().get();
        WebView page = (WebView) centre.getMWebFragment().getWebView().getView();
        Object bridge = shadowOf(page).getJavascriptInterface("__HYAndroidMessageHandlers");
        bridge.getClass().getMethod("postMessage", String.class).invoke(bridge,
                "{\"module\": \"FIGTaskCenter\", \"func\": \"taskAction\", \"params\": {\"iTemplateId\": 20}, \"__msg_type\": \"call\", \"__callback_id\": \"task-20\"}");
        TestSupport.waitFor(() -> shadowOf(top).peekNextStartedActivity() != null);
        Intent adPage = shadowOf(top).getNextStartedActivity();
        assertEquals(FigAdActivity.class.getName(), adPage.getComponent().getClassName());
        AdInfo ad = adPage.getParcelableExtra("ad_info");
        assertTrue(ad.id.startsWith("task-ad-"));
        assertEquals("2021yowajlsp", adPage.getStringExtra("ad_slot_code"));

        ActivityController<FigAdActivity> adController = Robolectric.buildActivity(FigAdActivity.class, adPage).setup();
        FigAdActivity adActivity = adController.get();
        assertEquals(IFigBusinessModule.AdState.START, ads.getAdState());
        // the ad counts its duration down; its end confirms the watch
        TextView remain = adActivity.findViewById(com.torletra.cloudgame.R.id.remain_time);
        assertEquals(ad.videoDuration + "s", remain.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(ad.videoDuration + 1));
        assertEquals("0s", remain.getText().toString());
        TestSupport.waitFor(() -> ads.getRequestSuccess());
        assertTrue(ads.getRequestSuccess());
        assertEquals(1, watched());
        assertEquals(freeBefore + 600, user().getAsJsonObject("game_time").get("free_sec").getAsLong());
        // the page's call is answered, so it shows the task's new state
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("\"__callback_id\":\"task-20\""));
        // closing the watched ad tells of the task done, not that the whole video must be watched
        TestSupport.waitFor(() -> ads.hasMoreAdInfo("2021yowajlsp"));
        adActivity.findViewById(com.torletra.cloudgame.R.id.close_ad).performClick();
        assertTrue(dialogTexts().contains(top.getString(com.torletra.cloudgame.R.string.fig_ad_watch_task_success)));

        // 继续观看 brings the next ad to the same page (singleTop: the OS pauses it, hands it the intent and resumes it)
        clickDialog("继续观看");
        TestSupport.waitFor(() -> shadowOf(top).peekNextStartedActivity() != null);
        Intent next = shadowOf(top).getNextStartedActivity();
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, top.getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode);
        AdInfo second = next.getParcelableExtra("ad_info");
        adController.pause().newIntent(next).resume();
        assertEquals(second.videoDuration + "s", remain.getText().toString());
        // closing it early warns that the whole video must be watched; the count holds while the warning is open
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        adActivity.findViewById(com.torletra.cloudgame.R.id.close_ad).performClick();
        assertTrue(dialogTexts().contains("完整观看视频才能获得奖励"));
        String held = remain.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(held, remain.getText().toString());
        clickDialog("继续观看");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(second.videoDuration));
        assertEquals("0s", remain.getText().toString());
        TestSupport.waitFor(() -> ads.getRequestSuccess() && ads.hasMoreAdInfo("2021yowajlsp"));
        assertEquals(2, watched());
        adActivity.findViewById(com.torletra.cloudgame.R.id.close_ad).performClick();
        assertTrue(dialogTexts().contains(top.getString(com.torletra.cloudgame.R.string.fig_ad_watch_task_success)));
        // 稍后再看 closes the one ad page, back to the task page
        clickDialog("稍后再看");
        assertTrue(adActivity.isFinishing());
        adController.pause().stop().destroy();
        assertEquals(centre, DSBaseApp.currentActivity());
    }

    @Test
    public void watchedAdStaysWatchedWhenThePhoneTurns() throws Exception {
        loadTasks();
        tasks.taskAction(20);
        TestSupport.waitFor(() -> shadowOf(top).peekNextStartedActivity() != null);
        Intent adPage = shadowOf(top).getNextStartedActivity();
        AdInfo ad = adPage.getParcelableExtra("ad_info");
        ActivityController<FigAdActivity> adController = Robolectric.buildActivity(FigAdActivity.class, adPage).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(ad.videoDuration + 1));
        TestSupport.waitFor(() -> ads.getRequestSuccess());
        // the phone turns: the OS makes the page anew from its saved state; closing it tells of the task done
        adController.recreate();
        adController.get().findViewById(com.torletra.cloudgame.R.id.close_ad).performClick();
        assertTrue(dialogTexts().contains(top.getString(com.torletra.cloudgame.R.string.fig_ad_watch_task_success)));
    }

    private static void clickDialog(String text) {
        GameStartSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    @Test
    public void adWithoutVideo() throws Exception {
        loadTasks();
        tasks.taskAction(20);
        TestSupport.waitFor(() -> shadowOf(top).peekNextStartedActivity() != null);
        Intent adPage = shadowOf(top).getNextStartedActivity();
        AdInfo ad = adPage.getParcelableExtra("ad_info");
        ad.videoUrl = ""; // an ad that comes without its video
        Robolectric.buildActivity(FigAdActivity.class, adPage.putExtra("ad_info", (android.os.Parcelable) ad)).setup();
        assertTrue(dialogTexts().contains("视频资源出错了～"));
    }

    private static java.util.List<String> dialogTexts() {
        return GameStartSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void dailyLimit() throws Exception {
        loadTasks();
        user().getAsJsonObject("ad").addProperty("receive_count", 3);
        // the login's and loadTasks' fetches may answer after this one: fetch again until the list stays as the backend holds it
        for (int i = 0; i < 5 && (i == 0 || tasks.hasAdCount()); i++) {
            tasks.fetchTaskList();
            TestSupport.waitFor(() -> !tasks.hasAdCount());
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(tasks.hasAdCount());
        tasks.taskAction(20);
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertNull(shadowOf(top).getNextStartedActivity());
        assertEquals(top.getString(com.torletra.cloudgame.R.string.fig_ad_watch_null), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        // a report over the limit is refused and counts nothing
        final boolean[] answer = {false, false};
        FigAdFetcher.INSTANCE.reportAd("2021yowajlsp", "task-ad-1", new FigAdFetcher.FigADReportCallback() {
            @Override
            public void onSuccess() {
                answer[0] = true;
            }

            @Override
            public void error() {
                answer[1] = true;
            }
        });
        TestSupport.waitFor(() -> answer[0] || answer[1]);
        assertTrue(answer[1]);
        assertEquals(3, watched());
    }
}
