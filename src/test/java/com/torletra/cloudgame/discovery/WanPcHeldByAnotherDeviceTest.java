package com.torletra.cloudgame.discovery;

import static com.torletra.cloudgame.discovery.FigDiscoveryActivityTest.discoveredDevices;
import static com.torletra.cloudgame.discovery.LanPcHeldByAnotherDeviceTest.otherPhoneStarts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.LinearLayout;

import com.torletra.cloudgame.LocalStreamNetPresenter;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.cgdiscovery.R;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.standin.PcHostServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The PC is listed running a LAN room that another phone holds: the app asks for a WAN launch
 * instead, which the PC refuses, and the user is told.
 */
@RunWith(RobolectricTestRunner.class)
public class WanPcHeldByAnotherDeviceTest {
    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    @Test
    public void aPcAnotherPhoneHoldsRefusesTheWanLaunch() throws Exception {
        PcHostServer host = TestSupport.startApp().pcHosts().get(0);
        GameStartSupport.login("13800000003", "fortress2024");
        LinearLayout devices = discoveredDevices();
        FigDeviceData pc = FigDeviceDataManager.INSTANCE.getDevices().get(0);
        otherPhoneStarts(pc.getMachine(), pc.getId());
        String otherRoom = host.roomId();
        // the listing as the backend gives it now
        pc.getMachine().gameType = 3;
        pc.getMachine().clientDevId = "other-phone";

        devices.getChildAt(0).findViewById(R.id.connect).performClick();
        String fail = RuntimeEnvironment.getApplication().getString(com.torletra.cloudgame.gamingroom.impl.R.string.starting_game_fail);
        GameStartSupport.waitFor(() -> GameStartSupport.toast().contains(fail));

        assertEquals(Arrays.asList(fail), GameStartSupport.toast());
        assertFalse(pc.getSessionId().isEmpty());
        assertEquals(otherRoom, host.roomId());
        assertNull(LocalStreamNetPresenter.INSTANCE.getMDeviceConnectSessionCache());
    }
}
