package com.selranor.rtc.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.selranor.capture.api.screen.ScreenCaptureParameters;
import com.selranor.rtc.api.RtcEngineConfig;
import com.selranor.rtc.base.IRtcEngine;

import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import screencast.ScreenShareHolder;

/** Screen sharing binds the sharing service (a foreground notification) and asks the user for consent to capture. */
@RunWith(AppProcessRunner.class)
public class LocalScreenSharingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private IRtcEngine engine;

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp(); // the room's launch sets up the media SDK
        engine = IRtcEngine.create(new RtcEngineConfig());
    }

    @After
    public void tearDown() {
        engine.destroy();
        TestSupport.stopStandIn();
    }

    @Test
    public void sharingRunsUnderTheServicesNotificationAndTheUsersConsent() {
        // the system binds the sharing service, which goes foreground before capture starts
        LocalScreenSharingService service = Robolectric.buildService(LocalScreenSharingService.class).create().get();
        Intent bind = new Intent(app, LocalScreenSharingService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocalScreenSharingService.class),
                service.onBind(bind));
        assertEquals(1001, shadowOf(service).getLastForegroundNotificationId());

        ScreenCaptureParameters params = new ScreenCaptureParameters();
        params.captureVideo = true;
        engine.startScreenCapture(params);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ScreenShareHolder.state.running);

        // the connected service opens the consent screen, which asks the system for a capture
        Intent assistant = shadowOf(app).getNextStartedActivity();
        assertEquals(LocalScreenCaptureAssistantActivity.class.getName(), assistant.getComponent().getClassName());
        assertSame(params, LocalScreenCaptureAssistantActivity.captureParameters);
        ActivityController<LocalScreenCaptureAssistantActivity> controller =
                Robolectric.buildActivity(LocalScreenCaptureAssistantActivity.class, assistant).create();
        ShadowActivity.IntentForResult ask = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(1001, ask.requestCode);

        // the user agrees: the grant goes to the engine and the screen closes
        shadowOf(controller.get()).receiveResult(ask.intent, Activity.RESULT_OK, new Intent());
        assertTrue(controller.get().isFinishing());
        assertNull(LocalScreenCaptureAssistantActivity.engineRef);

        engine.stopScreenCapture();
        assertFalse(ScreenShareHolder.state.running);
    }

    @Test
    public void declinedConsentClosesTheConsentScreen() {
        LocalScreenSharingService service = Robolectric.buildService(LocalScreenSharingService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocalScreenSharingService.class),
                service.onBind(new Intent(app, LocalScreenSharingService.class)));
        engine.startScreenCapture(new ScreenCaptureParameters());
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<LocalScreenCaptureAssistantActivity> controller = Robolectric.buildActivity(
                LocalScreenCaptureAssistantActivity.class, shadowOf(app).getNextStartedActivity()).create();
        ShadowActivity.IntentForResult ask = shadowOf(controller.get()).getNextStartedActivityForResult();

        // the user declines: no blank screen is left behind
        shadowOf(controller.get()).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertTrue(controller.get().isFinishing());
        assertNull(LocalScreenCaptureAssistantActivity.engineRef);
        engine.stopScreenCapture();
    }
}
