package com.torletra.cloudgame.discovery;

import static com.torletra.cloudgame.discovery.FigDiscoveryActivityTest.discoveredDevices;
import static com.torletra.cloudgame.discovery.FigDiscoveryActivityTest.hostReceived;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.LinearLayout;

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

/** A PC that refuses the local login (its pairing token changed) gets no start, and the user is told. */
@RunWith(RobolectricTestRunner.class)
public class LanLoginRefusedTest {
    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    @Test
    public void aLoginThePcRefusesStartsNoRoom() throws Exception {
        PcHostServer host = TestSupport.startApp().pcHosts().get(0);
        GameStartSupport.login("13800000003", "fortress2024");
        LinearLayout devices = discoveredDevices();
        FigDeviceDataManager.INSTANCE.getDevices().get(0).getMachine().sToken = "token-of-an-old-pairing";

        devices.getChildAt(0).findViewById(R.id.connect).performClick();
        String fail = RuntimeEnvironment.getApplication().getString(com.torletra.cloudgame.gamingroom.impl.R.string.starting_game_fail);
        GameStartSupport.waitFor(() -> GameStartSupport.toast().contains(fail));

        assertEquals(Arrays.asList(fail), GameStartSupport.toast());
        assertEquals(Integer.valueOf(100), hostReceived(host).get(0));
        assertFalse(hostReceived(host).contains(102));
        assertEquals("", host.roomId());
        assertNull(GameConnectManager.INSTANCE.getRoomId());
    }
}
