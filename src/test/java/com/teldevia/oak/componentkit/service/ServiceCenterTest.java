package com.teldevia.oak.componentkit.service;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dornezo.mtp.api.MTPApi;
import com.dornezo.mtp.utils.DebugUtils;
import com.duowan.kkk.download.IGameCenterDownload;
import com.torletra.cloudgame.FigServiceRegister;
import com.torletra.cloudgame.gamedetail.FigGameDetailComponent;
import com.torletra.cloudgame.gamedetail.IFigGameDetailComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceCenterTest {

    @Before
    public void setUp() {
        // reports go where the app's ServiceCenterEnv sends them: to DebugUtils
        IEnv env = new IEnv() {
            @Override
            public boolean isSnapshot() {
                return false;
            }

            @Override
            public void logDebug(String message, Object... args) {
                DebugUtils.debug(message, args);
            }

            @Override
            public void logError(Throwable throwable, String message, Object... args) {
                DebugUtils.crashIfDebug(throwable, message, args);
            }
        };
        IAbsXServiceCallback callback = new IAbsXServiceCallback() {
            @Override
            public void register(Object subscriber) {
            }

            @Override
            public void post(Object receiver, Object object) {
            }

            @Override
            public void unregister(Object subscriber) {
            }
        };
        ServiceCenter.getInstance().init(MTPApi.logApi, env, callback);
        ServiceCenter.register(new FigServiceRegister());
    }

    @After
    public void tearDown() {
        DebugUtils.setDebugEnabled(false);
    }

    @Test
    public void registeredInterfaceIsAnsweredByItsImplementation() {
        IFigGameDetailComponent component = ServiceCenter.getService(IFigGameDetailComponent.class);

        assertTrue(component instanceof FigGameDetailComponent);
        assertTrue(((FigGameDetailComponent) component).isStarted());
        assertSame(component, ServiceCenter.i(IFigGameDetailComponent.class));
    }

    @Test
    public void unregisteredInterfaceIsReportedNotHidden() {
        DebugUtils.setDebugEnabled(true);

        assertThrows(RuntimeException.class, () -> ServiceCenter.getService(IGameCenterDownload.class));
    }
}
