package com.torletra.sm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Binder;

import com.duowan.kiwi.ISystemInfoUtilsInterface;
import com.torletra.sm.bridge.HPresentationBridge;
import com.torletra.sm.hservice.HPService;
import com.torletra.sm.manager.HServiceManager;
import com.torletra.sm.manager.HServiceManagerService;
import com.torletra.sm.messenger.HServiceMessenger;
import com.torletra.sm.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * Services published through the service manager are found by name and handed back as their interface, and a
 * presentation process publishes its bridge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HServiceManagerServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<HServiceManagerService> manager;

    /** The system hands the manager service the requests the app started it with. */
    private void deliverStartedRequests() {
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            if (intent.getComponent().getClassName().equals(HServiceManagerService.class.getName())) {
                if (manager == null) {
                    manager = Robolectric.buildService(HServiceManagerService.class).create();
                }
                manager.withIntent(intent).startCommand(0, 1);
            }
        }
    }

    @Test
    public void aRegisteredServiceAnInterfaceAndAPresentationBridgeAreFoundThroughTheManager() throws Exception {
        Binder info = new Binder();
        HSM.getInstance(app).registerService("com.example.IInfo", info);
        HSM.getInstance(app).registerService(ISystemInfoUtilsInterface.class.getCanonicalName(), new ISystemInfoUtilsInterface.Stub() {
            @Override
            public byte[] getSystemInfoBytes() {
                return new byte[0];
            }

            @Override
            public String getDeviceId() {
                return "device-7";
            }

            @Override
            public String getAndroidId() {
                return "android-7";
            }
        });
        assertNull(HServiceManager.getInstance().queryService("com.example.IInfo"));
        deliverStartedRequests();

        // an AIDL interface is handed back as one that answers
        ISystemInfoUtilsInterface systemInfo = (ISystemInfoUtilsInterface) HSM.getInstance(app).getService(ISystemInfoUtilsInterface.class);
        assertEquals("android-7", systemInfo.getAndroidId());
        assertEquals("device-7", systemInfo.getDeviceId());

        // the manager holds the service for other processes, and the app's messenger is connected to it
        assertSame(info, HServiceManager.getInstance().queryService("com.example.IInfo").getBinder());
        assertSame(HServiceManager.getInstance(), HServiceMessenger.getInstance(app).serviceManager);

        // a presentation process's service publishes its bridge under its process name
        String process = Utils.getProcessName(app);
        Robolectric.buildService(HPService.class).create();
        deliverStartedRequests();
        HPresentationBridge bridge = HSM.getInstance(app).getPresentationBridge(process);
        assertNotNull(bridge);
        assertSame(bridge, HServiceManager.getInstance().queryService(HPresentationBridge.class.getCanonicalName() + process).getBinder());
    }
}
