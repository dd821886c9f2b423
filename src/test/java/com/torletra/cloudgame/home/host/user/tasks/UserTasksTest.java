package com.torletra.cloudgame.home.host.user.tasks;

import static com.torletra.cloudgame.gamingroom.GameStartSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dornezo.kkk.base.login.api.ILoginModule;
import com.dornezo.kkk.services.downloadservice.DownloadService;
import com.duowan.kkk.AppDownloadInfo;
import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.R;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.cloudgame.home.host.task.DSTaskRewardListActivity;
import com.torletra.standin.StandInServer;
import com.teldevia.oak.componentkit.service.ServiceCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Tasks, as the Mine tab opens them: the download task's row opens its page with the download it names. */
@RunWith(AppProcessRunner.class)
public class UserTasksTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startLoggedIn("13800000001");
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    @Test
    public void theDownloadTaskOpensItsDownload() throws Exception {
        DSUserCommitTaskActivity page = openDownloadTask(null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ds_task_download_container).getVisibility());
    }

    /** A task video that the server doesn't have: the download service tells its observers that the download failed. */
    @Test
    public void aFailedTaskDownloadIsBroadcastAsFailed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<Integer> statuses = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                statuses.add(((AppDownloadInfo) intent.getSerializableExtra("extra_app_info")).getStatus());
            }
        }, new IntentFilter("com.duowan.kiwi.services.downloadservice.demo:action_download_broad_cast"));
        DSUserCommitTaskActivity page = openDownloadTask(server.url() + "clips/missing-clip.mp4");
        page.findViewById(R.id.ds_task_download).performClick();
        Intent[] command = new Intent[1];
        TestSupport.waitFor(() -> (command[0] = shadowOf(app).getNextStartedService()) != null
                && command[0].getComponent().getClassName().equals(DownloadService.class.getName()));
        Robolectric.buildService(DownloadService.class, command[0]).create().startCommand(0, 1);
        TestSupport.waitFor(() -> statuses.contains(4));
        assertTrue(statuses.toString(), statuses.contains(4));
    }

    private DSUserCommitTaskActivity openDownloadTask(String videoUrl) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/ds_tasks/task_list").navigation(app);
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        DSUserTaskListActivity list = Robolectric.buildActivity(DSUserTaskListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View root = list.getWindow().getDecorView();
        TestSupport.waitFor(() -> GameStartSupport.texts(root).contains("下载合作应用"));
        // the title bar's back, title and 我的奖励 stand apart, not run together in a corner
        assertTrue(list.findViewById(R.id.back_btn).getRight() < list.findViewById(R.id.ds_task_reward_title_tv).getLeft()
                && list.findViewById(R.id.ds_task_reward_title_tv).getRight() < list.findViewById(R.id.ds_task_my_reward_tv).getLeft());

        View row = withText(root, "下载合作应用");
        while (row.findViewById(R.id.task_component_btn_tv) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.task_component_btn_tv).performClick();
        TestSupport.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent commit = shadowOf(list).getNextStartedActivity();
        if (videoUrl != null) {
            commit.putExtra("task_download_url", videoUrl);
        }
        return Robolectric.buildActivity(DSUserCommitTaskActivity.class, commit).setup().get();
    }

    /** With the backend out of reach, the task list and its 我的奖励 page end their loading and show their empty or error view. */
    @Test
    public void aFailedListEndsItsLoading() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.stop();
        assertBothListsEndLoading(app);
    }

    /** With the session ended on the server, the task list and its 我的奖励 page, refused, end their loading too. */
    @Test
    public void aRefusedListEndsItsLoading() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HttpURLConnection logout = (HttpURLConnection) new URL(server.url() + "auth/logout").openConnection();
        logout.setRequestMethod("POST");
        logout.setRequestProperty("X-Auth-Token", ServiceCenter.getService(ILoginModule.class).getToken());
        assertEquals(200, logout.getResponseCode());
        assertBothListsEndLoading(app);
    }

    /** Opens the task list, then its 我的奖励 page, and checks that each ends its loading. */
    private static void assertBothListsEndLoading(Application app) throws InterruptedException {
        ARouter.getInstance().build("/ds_tasks/task_list").navigation(app);
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        DSUserTaskListActivity list = Robolectric.buildActivity(DSUserTaskListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEndsLoading(list.getWindow().getDecorView(), "暂无任务");

        list.findViewById(R.id.ds_task_my_reward_tv).performClick();
        TestSupport.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        DSTaskRewardListActivity rewards = Robolectric.buildActivity(DSTaskRewardListActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEndsLoading(rewards.getWindow().getDecorView(), "还没有安装的游戏");
    }

    private static void assertEndsLoading(View root, String empty) throws InterruptedException {
        TestSupport.waitFor(() -> GameStartSupport.texts(root).contains(empty) || GameStartSupport.texts(root).contains("网络异常，点击重试"));
        assertTrue(GameStartSupport.texts(root).contains(empty) || GameStartSupport.texts(root).contains("网络异常，点击重试"));
    }
}
