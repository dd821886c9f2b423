package com.dornezo.mtp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.HandlerThread;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class ThreadUtilsTest {

    @Test
    public void runOnMainThreadRunsAtOnceWhenCalledOnIt() {
        AtomicReference<Thread> ran = new AtomicReference<>();
        ThreadUtils.runOnMainThread(() -> ran.set(Thread.currentThread()));

        assertSame(Thread.currentThread(), ran.get());
    }

    @Test
    public void workHandedBackFromTheBackgroundRunsOnTheMainLooper() throws Exception {
        CountDownLatch posted = new CountDownLatch(1);
        AtomicReference<Looper> ranOn = new AtomicReference<>();
        ThreadUtils.runAsync(() -> {
            ThreadUtils.runOnMainThread(() -> ranOn.set(Looper.myLooper()));
            posted.countDown();
        });
        assertTrue(posted.await(5, TimeUnit.SECONDS));

        shadowOf(Looper.getMainLooper()).idle();

        assertSame(Looper.getMainLooper(), ranOn.get());
    }

    @Test
    public void newThreadIsStartedWithItsLooper() {
        HandlerThread thread = ThreadUtils.newStartedThread("FigTimer", android.os.Process.THREAD_PRIORITY_DEFAULT);

        assertNotNull(thread.getLooper());
        assertEquals("FigTimer", thread.getName());
        thread.quit();
    }
}
