package com.torletra.cloudgame.figsetting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.input.InputManager;
import android.view.InputDevice;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.figsetting.peripherals.FigPeripheralsActivity;
import com.torletra.cloudgame.gamingroom.GameStartSupport;
import com.torletra.cloudgame.gamingroom.impl.input.FigInputManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The peripherals page lists the gamepad that is plugged in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PeripheralsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    @Test
    public void pluggedGamepadIsListed() throws Exception {
        // the gaming room is set up once a process (an earlier test may have done it); the pad is
        // plugged in afterwards and the system tells the room's input listener, as on a phone
        GameStartSupport.initGamingRoom();
        InputManager inputManager = (InputManager) RuntimeEnvironment.getApplication().getSystemService(Context.INPUT_SERVICE);
        shadowOf(inputManager).addInputDevice(new InputDevice.Builder().setId(7).setName("Test Pad")
                .setSources(InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK).setExternal(true).build());
        FigInputManager.INSTANCE.onInputDeviceAdded(7);
        GameStartSupport.waitFor(() -> FigInputManager.INSTANCE.getDevices().stream().anyMatch(d -> d.getId() == 7));

        FigPeripheralsActivity page = Robolectric.buildActivity(FigPeripheralsActivity.class).setup().get();
        LinearLayout list = page.findViewById(R.id.peripherals);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.fig_peripherals_empty).getVisibility());
        assertEquals("Test Pad", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
    }
}
