package com.torletra.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventBusTest {

    public static class Ping {
    }

    public static class Receiver {
        final List<String> got = Collections.synchronizedList(new ArrayList<String>());

        @Subscribe
        public void onPost(Ping ping) {
            got.add("post on " + Thread.currentThread().getName());
        }

        @Subscribe(threadMode = ThreadMode.MainThread)
        public void onMain(Ping ping) {
            got.add(Looper.myLooper() == Looper.getMainLooper() ? "main" : "not main");
        }
    }

    @Test
    public void deliversOnPostingThreadAndMainThreadUntilUnregistered() throws Exception {
        final EventBus bus = EventBus.getDefault();
        Receiver receiver = new Receiver();
        bus.register(receiver);

        Thread poster = new Thread(new Runnable() {
            @Override
            public void run() {
                bus.post(new Ping());
            }
        }, "poster");
        poster.start();
        poster.join();
        assertEquals(Arrays.asList("post on poster"), receiver.got);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("post on poster", "main"), receiver.got);

        bus.unregister(receiver);
        bus.post(new Ping());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, receiver.got.size());
    }

    @Test(expected = EventBusException.class)
    public void subscriberWithoutHandlersIsRefused() {
        EventBus.getDefault().register(new Object());
    }
}
