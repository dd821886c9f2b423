package com.torletra.cloudgame.signtask;

import static org.junit.Assert.assertFalse;

import com.dornezo.YYT.CGTaskInfo;
import com.dornezo.kkk.base.login.api.ILoginModule;
import com.duowan.ark.bind.ViewBinder;
import com.teldevia.oak.componentkit.service.ServiceCenter;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.signtask.api.ISignTaskComponent;
import com.torletra.cloudgame.signtask.api.ISignTaskModule;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The sign-in task centre: the task module first created while the user is logged in (a
 * process of its own, so nothing made it before) starts once and fetches that user's tasks.
 */
@RunWith(RobolectricTestRunner.class)
public class SignTaskLoggedInTest {

    @After
    public void tearDown() {
        ServiceCenter.getService(ILoginModule.class).logout();
        TestSupport.stopStandIn();
    }

    @Test
    public void createdWhileLoggedInFetchesTheTasks() throws Exception {
        StandInServer server = TestSupport.startApp();
        TestSupport.loginBySms(server, "13800000001");
        ISignTaskModule module = ServiceCenter.getService(ISignTaskComponent.class).getModule();
        List<CGTaskInfo> tasks = new ArrayList<>();
        module.bindTaskList(tasks, new ViewBinder<List<CGTaskInfo>, CopyOnWriteArrayList<CGTaskInfo>>() {
            @Override
            public boolean bindView(List<CGTaskInfo> into, CopyOnWriteArrayList<CGTaskInfo> list) {
                into.clear();
                into.addAll(list);
                return true;
            }
        });
        TestSupport.waitFor(() -> !tasks.isEmpty());
        assertFalse(tasks.isEmpty());
        module.unBindTaskList(tasks);
    }
}
