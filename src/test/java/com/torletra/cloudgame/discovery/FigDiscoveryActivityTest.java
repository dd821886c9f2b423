package com.torletra.cloudgame.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dornezo.CloudGame.LocalSocketPacket;
import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.FigDiscoveryComponent;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.cgdiscovery.R;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent;
import com.torletra.cloudgame.gamingroom.impl.ShadowDisplayContext;
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager;
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomActivity;
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager;
import com.torletra.standin.PcHostServer;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(AppProcessRunner.class)
@Config(shadows = ShadowDisplayContext.class)
public class FigDiscoveryActivityTest {
    private StandInServer server;
    private PcHostServer host;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApp();
        host = server.pcHosts().get(0);
        GameStartSupport.login("13800000003", "fortress2024");
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    /** The discovery screen opened as the app opens it, showing the PCs the backend lists. */
    static LinearLayout discoveredDevices() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FigDiscoveryComponent.INSTANCE.startDiscover(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        FigDiscoveryActivity discovery = Robolectric.buildActivity(FigDiscoveryActivity.class, intent).setup().get();
        LinearLayout devices = discovery.findViewById(R.id.device_container);
        GameStartSupport.waitFor(() -> devices.getChildCount() == 1);
        // the rows of a scan that the page's scan button starts: a test's change to a listed record
        // and its tap then reach the same record before the page's next scan (a minute on)
        View first = devices.getChildAt(0);
        discovery.findViewById(R.id.discover).performClick();
        GameStartSupport.waitFor(() -> devices.getChildCount() == 1 && devices.getChildAt(0) != first);
        return devices;
    }

    static List<Integer> hostReceived(PcHostServer host) {
        List<Integer> ids = new ArrayList<>();
        for (LocalSocketPacket packet : new ArrayList<>(host.received())) {
            ids.add(packet.iProtocolId);
        }
        return ids;
    }

    @Test
    public void findsTheUsersPcAndStreamsFromIt() throws Exception {
        LinearLayout devices = discoveredDevices();
        assertEquals("书房的电脑", ((TextView) devices.getChildAt(0).findViewById(R.id.name)).getText().toString());

        devices.getChildAt(0).findViewById(R.id.connect).performClick();
        GameStartSupport.waitFor(() -> !host.roomId().isEmpty() && host.roomId().equals(GameConnectManager.INSTANCE.getRoomId()));

        // the local login, then the start of a room on the PC
        assertEquals(Arrays.asList(100, 102), hostReceived(host));
        assertEquals(host.roomId(), GameConnectManager.INSTANCE.getRoomId());

        // the room opens; its back panel offers no reboot of the user's own PC
        ActivityController<FigGamingRoomActivity> room = GameStartSupport.openedRoom((Activity) FigLifecycleManager.INSTANCE.getGStack().topActivity());
        room.get().onBackPressed();
        View panel = room.get().findViewById(R.id.fig_multi_panel);
        GameStartSupport.waitFor(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertFalse(panel.findViewById(R.id.fig_horizontal_multi_layout).findViewById(R.id.fig_multi_reboot_layout).isShown()
                || panel.findViewById(R.id.fig_vertical_multi_layout).findViewById(R.id.fig_multi_reboot_layout).isShown());

        // leaving the game stops the room on the PC
        FigGamingRoomComponent.INSTANCE.getGamingRoomUI().exitGame(true);
        GameStartSupport.waitFor(() -> GameConnectManager.INSTANCE.getRoomId() == null);
        room.pause().stop().destroy();
        assertEquals(Arrays.asList(100, 102, 104), hostReceived(host));
        assertEquals("", host.roomId());
    }

    /** The page scans again a minute after its scan, the period it asks for, and not before. */
    @Test
    public void scansAgainAMinuteOn() throws Exception {
        LinearLayout devices = discoveredDevices();
        View shown = devices.getChildAt(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        GameStartSupport.waitFor(() -> devices.getChildAt(0) != shown);
        assertSame(shown, devices.getChildAt(0));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        GameStartSupport.waitFor(() -> devices.getChildCount() == 1 && devices.getChildAt(0) != shown);
        assertNotSame(shown, devices.getChildAt(0));
    }
}
