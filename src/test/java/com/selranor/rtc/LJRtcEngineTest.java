package com.selranor.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.selranor.rtc.api.ChannelConfig;
import com.selranor.rtc.api.RtcEngineConfig;
import com.selranor.rtc.base.IRtcEngine;
import com.selranor.sdk.api.video.IVideoFrameObserver;
import com.selranor.sdk.api.video.VideoFrame;
import com.selranor.transfer.api.IRtcEngineEventHandler;
import com.selranor.transfer.push.MediaTransferLib;
import com.selranor.transfer.views.RenderTextureView;

import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(AppProcessRunner.class)
public class LJRtcEngineTest {
    private IRtcEngine engine;

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp(); // the room's launch sets up the media SDK
        engine = IRtcEngine.create(new RtcEngineConfig());
        engine.setDecodeType(2);
    }

    @After
    public void tearDown() {
        engine.destroy();
        TestSupport.stopStandIn();
    }

    private void join() {
        ChannelConfig config = new ChannelConfig();
        config.appID = 1;
        config.userID = 42;
        config.channelID = "room1";
        config.token = "token";
        engine.joinChannel(config);
    }

    @Test
    public void joinedChannelDeliversFramesOfTheStreamSizeToTheRenderPath() throws Exception {
        BlockingQueue<Integer> joined = new ArrayBlockingQueue<>(4);
        BlockingQueue<int[]> frames = new ArrayBlockingQueue<>(64);
        engine.addHandler(new IRtcEngineEventHandler() {
            @Override
            public void joinChannelSuccess(int mediaSessionID) {
                joined.offer(mediaSessionID);
            }
        });
        engine.registerVideoFrameObserver(new IVideoFrameObserver() {
            @Override
            public boolean onCaptureVideoFrame(VideoFrame videoFrame) {
                return true;
            }

            @Override
            public boolean onRenderVideoFrame(int uid, VideoFrame frame) {
                frames.offer(new int[]{frame.width, frame.height, frame.data.length});
                return true;
            }
        });
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        assertEquals(0, engine.setupRemoteVideo(container, 2, 0));

        join();

        assertEquals(Integer.valueOf(0), joined.poll(5, TimeUnit.SECONDS));
        int[] frame = frames.poll(5, TimeUnit.SECONDS);
        assertEquals(MediaTransferLib.frameWidth, frame[0]);
        assertEquals(MediaTransferLib.frameHeight, frame[1]);
        assertEquals(frame[0] * frame[1] * 3 / 2, frame[2]);
        assertEquals("room1", MediaTransferLib.latest().channelId);
        FrameLayout host = (FrameLayout) container.getChildAt(0);
        assertTrue(host.getChildAt(0) instanceof RenderTextureView);
    }

    @Test
    public void messageSentThroughTheEngineComesBackOutOfItsSendPath() throws Exception {
        BlockingQueue<String> sent = new ArrayBlockingQueue<>(4);
        engine.registerMsgHandler(sent::offer);
        join();

        engine.onRecvMessage("input", "{\"key\":29,\"pressed\":true}");

        String out = sent.poll(5, TimeUnit.SECONDS);
        assertTrue(out, out.contains("\"cmd\":\"input\""));
        assertTrue(out, out.contains("\\\"key\\\":29"));
        assertTrue(MediaTransferLib.latest().events.contains(10));
    }
}
