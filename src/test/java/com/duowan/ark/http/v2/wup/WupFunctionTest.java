package com.duowan.ark.http.v2.wup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dornezo.YYT.GetMobileUpdateInfoReq;
import com.dornezo.YYT.GetMobileUpdateInfoRsp;
import com.dornezo.YYT.UserId;
import com.dornezo.mtp.data.exception.DataException;
import com.torletra.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WupFunctionTest {

    /** mobileui.getMobileUpdateInfo as the upgrade check sends it, from a client on 2.0.0. */
    private static class UpdateInfo extends WupFunction<GetMobileUpdateInfoReq, GetMobileUpdateInfoRsp> {
        final String url;
        final AtomicReference<Object> result;

        UpdateInfo(String url, AtomicReference<Object> result) {
            super(new GetMobileUpdateInfoReq());
            this.url = url;
            this.result = result;
            UserId userId = new UserId();
            userId.sHuYaUA = "adr_fig&2.0.0&official&35";
            getRequest().tId = userId;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public String getServantName() {
            return "mobileui";
        }

        @Override
        public String getFunctionName() {
            return "getMobileUpdateInfo";
        }

        @Override
        public GetMobileUpdateInfoRsp createResponse() {
            return new GetMobileUpdateInfoRsp();
        }

        @Override
        public void onResult(Object response, boolean fromCache) {
            result.set(response);
        }

        @Override
        public void onError(DataException error) {
            result.set(error);
        }
    }

    @Test
    public void updateCheckGoesThroughTheTransportAndIsDecoded() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            AtomicReference<Object> result = new AtomicReference<>();
            new UpdateInfo(server.url(), result).execute();
            for (int i = 0; i < 200 && result.get() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            if (result.get() instanceof Throwable) {
                throw new AssertionError((Throwable) result.get());
            }
            GetMobileUpdateInfoRsp rsp = (GetMobileUpdateInfoRsp) result.get();
            assertEquals(1, rsp.iIsUpdate);
            assertEquals("2.1.0", rsp.sNewVersion);
        } finally {
            server.stop();
        }
    }
}
