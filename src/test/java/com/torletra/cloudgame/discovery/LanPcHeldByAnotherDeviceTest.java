package com.torletra.cloudgame.discovery;

import static com.torletra.cloudgame.discovery.FigDiscoveryActivityTest.discoveredDevices;
import static com.torletra.cloudgame.discovery.FigDiscoveryActivityTest.hostReceived;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.LinearLayout;

import com.dornezo.CloudGame.LocalLogin;
import com.dornezo.CloudGame.LocalMachine;
import com.dornezo.CloudGame.LocalSocketPacket;
import com.dornezo.CloudGame.StartGame;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.cgdiscovery.R;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.standin.PcHostServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.Arrays;

/**
 * The PC was idle when listed, then another phone started a room on it: the user's start is
 * refused (code 2) and the app says another device is connected.
 */
@RunWith(RobolectricTestRunner.class)
public class LanPcHeldByAnotherDeviceTest {
    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    /** Another phone's login and start on the PC, over the local protocol. */
    static void otherPhoneStarts(LocalMachine pc, String machineId) throws Exception {
        try (Socket socket = new Socket(pc.sIP, pc.iPort)) {
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            DataInputStream in = new DataInputStream(socket.getInputStream());
            for (LocalSocketPacket packet : Arrays.asList(
                    new LocalSocketPacket(100, new LocalLogin(20001L, machineId, pc.sToken).toByteArray(), 0, "", ""),
                    new LocalSocketPacket(102, new StartGame(20001L, pc.sToken, "", "other-phone").toByteArray(), 0, "", ""))) {
                byte[] frame = packet.toByteArray();
                out.writeInt(frame.length);
                out.write(frame);
                out.flush();
                // the answer's header: protocol id and length, little-endian
                in.readInt();
                int length = Integer.reverseBytes(in.readInt());
                in.readFully(new byte[length - 8]);
            }
        }
    }

    @Test
    public void aPcHeldByAnotherPhoneRefusesTheStart() throws Exception {
        PcHostServer host = TestSupport.startApp().pcHosts().get(0);
        GameStartSupport.login("13800000003", "fortress2024");
        LinearLayout devices = discoveredDevices();
        FigDeviceData pc = FigDeviceDataManager.INSTANCE.getDevices().get(0);
        otherPhoneStarts(pc.getMachine(), pc.getId());
        String otherRoom = host.roomId();
        assertFalse(otherRoom.isEmpty());

        devices.getChildAt(0).findViewById(R.id.connect).performClick();
        String title = RuntimeEnvironment.getApplication().getString(R.string.other_device_connecting_title);
        GameStartSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && GameStartSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(title));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(GameStartSupport.texts(dialog.getWindow().getDecorView()).contains(title));
        assertEquals(Arrays.asList(100, 102, 100, 102), hostReceived(host).subList(0, 4));
        assertEquals(otherRoom, host.roomId());
    }
}
