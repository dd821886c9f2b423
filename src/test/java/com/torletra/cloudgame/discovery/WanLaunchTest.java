package com.torletra.cloudgame.discovery;

import static com.torletra.cloudgame.discovery.FigDiscoveryActivityTest.discoveredDevices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.LinearLayout;

import com.dornezo.YYT.CloudGameSignalInfo;
import com.torletra.cloudgame.DeviceConnectSessionCache;
import com.torletra.cloudgame.LocalStreamNetPresenter;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.cgdiscovery.R;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.standin.PcHostServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

/**
 * The PC is not on the phone's LAN (its listed address refuses the connection), so the app
 * launches it over the WAN: the backend has the PC open a room for this phone and hands back its
 * signal address.
 */
@RunWith(RobolectricTestRunner.class)
public class WanLaunchTest {
    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    @Test
    public void aPcOutsideTheLanIsLaunchedOverTheWan() throws Exception {
        PcHostServer host = TestSupport.startApp().pcHosts().get(0);
        GameStartSupport.login("13800000003", "fortress2024");
        LinearLayout devices = discoveredDevices();
        FigDeviceData pc = FigDeviceDataManager.INSTANCE.getDevices().get(0);
        int signalPort = pc.getMachine().vSignalInfo.get(0).iServerPort;
        try (ServerSocket closed = new ServerSocket(0)) {
            pc.getMachine().iPort = closed.getLocalPort();
        }

        devices.getChildAt(0).findViewById(R.id.connect).performClick();
        DeviceConnectSessionCache[] session = new DeviceConnectSessionCache[1];
        GameStartSupport.waitFor(() -> (session[0] = LocalStreamNetPresenter.INSTANCE.getMDeviceConnectSessionCache()) != null);

        assertFalse(host.roomId().isEmpty());
        assertEquals(host.roomId(), session[0].getLaunchUserOnlineMachineRsp().sRoomId);
        CloudGameSignalInfo signal = session[0].getLaunchUserOnlineMachineRsp().vSignalInfo.get(0);
        assertEquals(signalPort, signal.iServerPort);
    }
}
