package com.torletra.applibrary.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dornezo.kkk.base.login.api.ILoginModule;
import com.teldevia.oak.componentkit.service.ServiceCenter;
import com.torletra.applibrary.http.entity.MessageSwitchData;
import com.torletra.applibrary.http.entity.UserProfileRsp;
import com.torletra.applibrary.http.entity.faq.FaqDetail;
import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.TestSupport;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.net.URI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(AppProcessRunner.class)
public class HttpRequestImplTest {
    private StandInServer server;
    private IHttpRequest http;

    @Before
    public void startStandIn() throws Exception {
        server = TestSupport.startApp();
        http = ServiceCenter.getService(IHttpRequest.class);
    }

    @After
    public void stopStandIn() {
        TestSupport.stopStandIn();
        server.stop();
    }

    @Test
    public void smsLoginThenProfileComesFromTheStandIn() throws Exception {
        // the login module keeps uid and token; later requests carry them
        TestSupport.loginBySms(server, "13800000001");
        assertEquals(10001L, ServiceCenter.getService(ILoginModule.class).getUid());

        UserProfileRsp profile = TestSupport.answer(c -> http.getUserProfile("10001", c));
        assertEquals("星河旅人", profile.data.nameValue());
        assertEquals(Integer.valueOf(3), profile.data.remainModifyTimes());
    }

    @Test
    public void nonZeroErrcodeReachesTheErrorPath() throws Exception {
        BaseDataRsp<FaqDetail> rsp = TestSupport.answer(c -> http.getFaqDetail(404, c));
        assertEquals("1601 问题不存在", rsp.errcode + " " + rsp.errmsg);
    }

    @Test
    public void aTokenTheBackendNoLongerKnowsLogsTheUserOut() throws Exception {
        ILoginModule login = ServiceCenter.getService(ILoginModule.class);
        TestSupport.loginBySms(server, "13800000001");
        // the backend restarts on its address and knows no session
        server.stop();
        server = StandInServer.start(URI.create(server.url()).getPort());
        http.queryMessageSwitch(new Callback<BaseDataRsp<MessageSwitchData>>() {
            @Override
            public void onResponse(Call<BaseDataRsp<MessageSwitchData>> call, Response<BaseDataRsp<MessageSwitchData>> response) {
            }

            @Override
            public void onFailure(Call<BaseDataRsp<MessageSwitchData>> call, Throwable t) {
            }
        });
        TestSupport.waitFor(() -> !login.isLogin());
        assertFalse(login.isLogin());
    }
}
