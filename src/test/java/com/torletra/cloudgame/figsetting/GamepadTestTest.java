package com.torletra.cloudgame.figsetting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.input.InputManager;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.widget.TextView;

import com.torletra.cloudgame.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gamepad test page shows the keys a plugged pad holds down. */
@RunWith(RobolectricTestRunner.class)
public class GamepadTestTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    private static KeyEvent key(int action, int code) {
        long now = SystemClock.uptimeMillis();
        KeyEvent event = new KeyEvent(now, now, action, code, 0, 0, 7, 0, 0, InputDevice.SOURCE_GAMEPAD);
        shadowOf(event).setDevice(InputDevice.getDevice(7)); // what the system hands with a pad's event
        return event;
    }

    @Test
    public void heldKeysOfThePadAreShown() throws Exception {
        InputManager inputManager = (InputManager) RuntimeEnvironment.getApplication().getSystemService(Context.INPUT_SERVICE);
        shadowOf(inputManager).addInputDevice(new InputDevice.Builder().setId(7).setName("Test Pad")
                .setSources(InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK).setExternal(true).build());
        FigGamepadTestActivity page = Robolectric.buildActivity(FigGamepadTestActivity.class).setup().get();
        TextView keys = page.findViewById(R.id.fig_gamepad_test_keys);
        TextView device = page.findViewById(R.id.fig_gamepad_test_device);

        page.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A));
        page.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        TestSupport.waitFor(() -> keys.getText().toString().contains("LEFT"));
        assertEquals("A LEFT", keys.getText().toString());
        assertEquals("Test Pad（ID 7）", device.getText().toString());

        page.dispatchKeyEvent(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A));
        TestSupport.waitFor(() -> keys.getText().toString().equals("LEFT"));
        assertEquals("LEFT", keys.getText().toString());
    }
}
