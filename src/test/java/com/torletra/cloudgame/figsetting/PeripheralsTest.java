package com.torletra.cloudgame.figsetting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.input.InputManager;
import android.view.InputDevice;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.figsetting.peripherals.FigPeripheralsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The peripherals page lists the gamepad that is plugged in.
 */
@RunWith(RobolectricTestRunner.class)
public class PeripheralsTest {

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    @Test
    public void pluggedGamepadIsListed() throws Exception {
        // the pad is plugged in before the app starts; the page is opened outside a room
        InputManager inputManager = (InputManager) RuntimeEnvironment.getApplication().getSystemService(Context.INPUT_SERVICE);
        shadowOf(inputManager).addInputDevice(new InputDevice.Builder().setId(7).setName("Test Pad")
                .setSources(InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK).setExternal(true).build());
        TestSupport.startApp();

        FigPeripheralsActivity page = Robolectric.buildActivity(FigPeripheralsActivity.class).setup().get();
        LinearLayout list = page.findViewById(R.id.peripherals);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.fig_peripherals_empty).getVisibility());
        assertEquals("Test Pad", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
    }
}
