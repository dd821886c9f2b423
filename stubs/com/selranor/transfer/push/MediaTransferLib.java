// Stand-in for the engine's native media transfer library (libmediatransfer, not in the tree).
// TransferEngine's native methods reach it through a Robolectric shadow (src/test). A started
// transfer joins its channel at once and delivers decoded I420 frames of frameWidth x frameHeight
// to the engine, fps a second; a message the app sends through the engine (event 10) comes back out
// as the engine's SEND_MSG (event 6); every media event is recorded. A multi-channel join (event 200)
// joins its channel and reports it on the channel's connection; a remote user's video subscribed
// there (208, until 209 or the channel's leave, 201) gets the same frames as that user's.
package com.selranor.transfer.push;

import com.selranor.transfer.protocal.ProtocolMessage;
import com.selranor.transfer.upload.api.MultiChannelBean;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class MediaTransferLib {
    /** The stream size the game's start answer gives; the signalling stand-in may change it. */
    public static volatile int frameWidth = 1280;
    public static volatile int frameHeight = 720;
    public static volatile int fps = 30;

    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static final Map<Long, MediaTransferLib> TRANSFERS = new ConcurrentHashMap<>();
    private static volatile MediaTransferLib latest;

    public final TransferEngine engine;
    private final VideoDataProcessor video;
    /** Media event ids sent to the transfer, in order. */
    public final List<Integer> events = new CopyOnWriteArrayList<>();
    public volatile String channelId;
    public volatile long userId;
    /** Whether the transfer's own stream is started. */
    private volatile boolean started;
    /** The remote user whose video each multi-channel connection (by its key) subscribed to. */
    private final Map<String, Long> subscribed = new ConcurrentHashMap<>();
    private volatile Thread frameThread;
    private int frameId;

    private MediaTransferLib(TransferEngine engine, VideoDataProcessor video) {
        this.engine = engine;
        this.video = video;
    }

    public static long create(TransferEngine engine, VideoDataProcessor video) {
        long handle = NEXT_HANDLE.getAndIncrement();
        latest = new MediaTransferLib(engine, video);
        TRANSFERS.put(handle, latest);
        return handle;
    }

    public static MediaTransferLib get(long handle) {
        return TRANSFERS.get(handle);
    }

    /** The transfer made last, for whoever looks at what the engine sent. */
    public static MediaTransferLib latest() {
        return latest;
    }

    public static void destroy(long handle) {
        MediaTransferLib transfer = TRANSFERS.remove(handle);
        if (transfer != null) {
            transfer.stop();
        }
    }

    /** Joins the channel the transfer config names, reports the connection and starts the frames. */
    public synchronized int start(byte[] transferConfig) {
        ProtocolMessage config = new ProtocolMessage();
        config.unmarshall(transferConfig);
        config.popString16();
        config.popInt();
        int udpConfigs = config.popInt();
        for (int i = 0; i < udpConfigs; i++) {
            config.popInt64();
            config.popString16();
            config.popInt();
            config.popInt();
            config.popInt();
        }
        config.popInt64();
        userId = config.popInt64();
        channelId = config.popString16();
        started = true;
        engine.handlePushEvent(4, new byte[0]);
        startFrames();
        return 0;
    }

    private synchronized void startFrames() {
        if (frameThread == null) {
            Thread thread = new Thread(this::sendFrames, "MediaTransferLib-frames");
            thread.setDaemon(true);
            frameThread = thread;
            thread.start();
        }
    }

    public synchronized void stop() {
        started = false;
        subscribed.clear();
        Thread thread = frameThread;
        frameThread = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    public int sendMediaEvent(int type, byte[] data) {
        events.add(type);
        if (type == 10) {
            ProtocolMessage in = new ProtocolMessage();
            in.unmarshall(data);
            ProtocolMessage out = new ProtocolMessage();
            out.pushString16(in.popString16());
            out.pushString16(in.popString16());
            engine.handlePushEvent(6, out.marshall());
        } else if (type == 200 || type == 201 || type == 208 || type == 209) {
            multiChannel(type, data);
        }
        return 0;
    }

    /**
     * A multi-channel event: each ends with its connection's channel and local uid. A join (200: the channel's
     * media options, token, app id and debug flag first) is reported joined (the channel's event 10); a video
     * subscription (208: the remote uid first) starts that user's frames on the connection, 209 or a leave (201)
     * ends them.
     */
    private void multiChannel(int type, byte[] data) {
        ProtocolMessage in = new ProtocolMessage();
        in.unmarshall(data);
        long remote = 0;
        if (type == 200) {
            for (int i = 0; i < 23; i++) {
                in.popBool();
            }
            for (int i = 0; i < 5; i++) {
                in.popInt();
            }
            in.popString16();
            in.popInt64();
            in.popBool();
        } else if (type != 201) {
            remote = in.popInt64();
        }
        String channel = in.popString16();
        long uid = in.popInt64();
        String key = new MultiChannelBean.LJRtcConnection(channel, uid).key;
        if (type == 200) {
            channelId = channel;
            userId = uid;
            ProtocolMessage joined = new ProtocolMessage();
            joined.pushInt(0);
            joined.pushInt64(uid);
            joined.pushString16("");
            joined.pushString16(channel);
            engine.handleEventExEvent(10, joined.marshall(), key, uid);
        } else if (type == 208) {
            subscribed.put(key, remote);
            startFrames();
        } else if (type == 209) {
            subscribed.remove(key, remote);
        } else {
            subscribed.remove(key);
        }
    }

    private void sendFrames() {
        while (frameThread == Thread.currentThread()) {
            deliverFrame();
            try {
                Thread.sleep(1000 / Math.max(1, fps));
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * One decoded frame, handed over as the native side does: the planes go into the engine's
     * decode buffer, then the frame header is passed.
     */
    public synchronized void deliverFrame() {
        int width = frameWidth;
        int height = frameHeight;
        int ySize = width * height;
        int length = ySize * 3 / 2;
        byte shade = (byte) (16 + (frameId * 4) % 220);
        ProtocolMessage header = new ProtocolMessage();
        for (int value : new int[]{width, height, width, height, width / 2, height / 2, 0, ySize,
                ySize + ySize / 4, length, ++frameId}) {
            header.pushInt(value);
        }
        header.pushBytes32(null);
        Map<Long, Long> delays = new HashMap<>();
        header.pushMap(delays, Long.class);
        byte[] frame = header.marshall();
        if (started) {
            fill(video.createDecodeVideoByteBufferIfNeed(length), ySize, length, shade);
            video.onDecodedVideoBufferCallBack(frame);
        }
        for (Map.Entry<String, Long> stream : subscribed.entrySet()) {
            fill(video.createDecodeRemoteVideoByteBufferIfNeed(length, stream.getValue(), stream.getKey()), ySize, length, shade);
            video.onRemoteDecodedVideoBufferCallBack(frame, stream.getValue(), 0, stream.getKey());
        }
    }

    private static void fill(ByteBuffer buffer, int ySize, int length, byte shade) {
        buffer.position(0);
        for (int i = 0; i < ySize; i++) {
            buffer.put(shade);
        }
        for (int i = ySize; i < length; i++) {
            buffer.put((byte) 128);
        }
    }
}
