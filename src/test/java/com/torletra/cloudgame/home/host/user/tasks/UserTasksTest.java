package com.torletra.cloudgame.home.host.user.tasks;

import static com.torletra.cloudgame.gamingroom.GameStartSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.R;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.cloudgame.home.host.task.DSTaskRewardListActivity;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
        DSUserCommitTaskActivity page = Robolectric.buildActivity(DSUserCommitTaskActivity.class, commit).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ds_task_download_container).getVisibility());
    }

    /** With the backend out of reach, the task list and its 我的奖励 page end their loading and show their empty or error view. */
    @Test
    public void aFailedListEndsItsLoading() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.stop();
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
