package com.torletra.cloudgame.home.message;

import static com.torletra.cloudgame.gamingroom.GameStartSupport.withText;
import static com.torletra.cloudgame.gamingroom.GameStartSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.teldevia.oak.componentkit.service.ServiceCenter;
import com.torletra.applibrary.http.IHttpRequest;
import com.torletra.applibrary.http.entity.UserMessageEntity;
import com.torletra.applibrary.http.entity.UserMessageRsp;
import com.torletra.cloudgame.R;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.userinfo.vip.FigVipUserCenterActivity;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Message centre: the page lists the user's notices, shared and own, and marks them all read. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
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
    public void noticesShownAndRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/figmessagelist/messagenoticelist").navigation(app);
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FigMessageNoticeListActivity.class.getName(), started.getComponent().getClassName());
        FigMessageNoticeListActivity page = Robolectric.buildActivity(FigMessageNoticeListActivity.class, started).setup().get();
        View root = page.getWindow().getDecorView();
        TestSupport.waitFor(() -> String.join("|", texts(root)).contains("存档已同步"));
        String all = String.join("|", texts(root));
        assertTrue(all, all.contains("欢迎来到云游戏") && all.contains("会员续费成功") && all.contains("存档已同步"));
        // the renewal notice opens the VIP centre it tells of
        ((View) withText(root, "会员续费成功").getParent()).findViewById(R.id.layout_message_notice_container).performClick();
        TestSupport.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(FigVipUserCenterActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        AtomicReference<UserMessageRsp> after = new AtomicReference<>();
        TestSupport.waitFor(() -> {
            if (after.get() == null || after.get().data.stream().anyMatch(m -> m.read_flag != 1)) {
                ServiceCenter.getService(IHttpRequest.class).queryNewMessage("0", new Callback<UserMessageRsp>() {
                    @Override
                    public void onResponse(Call<UserMessageRsp> call, Response<UserMessageRsp> response) {
                        after.set(response.body());
                    }

                    @Override
                    public void onFailure(Call<UserMessageRsp> call, Throwable t) {
                    }
                });
                return false;
            }
            return true;
        });
        assertEquals(3, after.get().data.size());
        for (UserMessageEntity message : after.get().data) {
            assertEquals(Integer.valueOf(1), message.read_flag);
        }
    }
}
