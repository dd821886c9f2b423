package com.teldevia.oak.componentkit.service;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.dornezo.mtp.utils.DebugUtils;
import com.duowan.kkk.download.IGameCenterDownload;
import com.torletra.cloudgame.gamedetail.FigGameDetailComponent;
import com.torletra.cloudgame.gamedetail.IFigGameDetailComponent;

import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppProcessRunner.class)
public class ServiceCenterTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
    }

    @After
    public void tearDown() {
        DebugUtils.setDebugEnabled(false);
        TestSupport.stopStandIn();
    }

    @Test
    public void registeredInterfaceIsAnsweredByItsImplementation() {
        IFigGameDetailComponent component = ServiceCenter.getService(IFigGameDetailComponent.class);

        assertTrue(component instanceof FigGameDetailComponent);
        assertTrue(((FigGameDetailComponent) component).isStarted());
        assertSame(component, ServiceCenter.getService(IFigGameDetailComponent.class));
    }

    @Test
    public void unregisteredInterfaceIsReportedNotHidden() {
        DebugUtils.setDebugEnabled(true);

        assertThrows(RuntimeException.class, () -> ServiceCenter.getService(IGameCenterDownload.class));
    }
}
