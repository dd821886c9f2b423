package com.torletra.cloudgame.discovery;

import static com.torletra.cloudgame.discovery.FigDiscoveryActivityTest.discoveredDevices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.LinearLayout;

import com.torletra.cloudgame.LocalStreamNetPresenter;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.cgdiscovery.R;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager;
import com.torletra.standin.PcHostServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The PC went offline after it was listed: the LAN connection fails, the backend refuses the WAN launch, the user is told. */
@RunWith(RobolectricTestRunner.class)
public class WanPcOfflineTest {
    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    @Test
    public void anOfflinePcIsNotLaunched() throws Exception {
        PcHostServer host = TestSupport.startApp().pcHosts().get(0);
        GameStartSupport.login("13800000003", "fortress2024");
        LinearLayout devices = discoveredDevices();
        host.stop();

        devices.getChildAt(0).findViewById(R.id.connect).performClick();
        String fail = RuntimeEnvironment.getApplication().getString(com.torletra.cloudgame.gamingroom.impl.R.string.starting_game_fail);
        GameStartSupport.waitFor(() -> GameStartSupport.toast().contains(fail));

        assertEquals(Arrays.asList(fail), GameStartSupport.toast());
        assertEquals("", host.roomId());
        FigDeviceData pc = FigDeviceDataManager.INSTANCE.getDevices().get(0);
        // the WAN launch was asked for (its session id made) and refused
        assertFalse(pc.getSessionId().isEmpty());
        assertEquals("", pc.getMachine().sRoomId);
        assertNull(LocalStreamNetPresenter.INSTANCE.getMDeviceConnectSessionCache());
        assertNull(GameConnectManager.INSTANCE.getRoomId());
    }
}
