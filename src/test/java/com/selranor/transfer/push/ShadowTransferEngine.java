package com.selranor.transfer.push;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Where TransferEngine's native methods would reach the native transfer library, they reach its
 * stand-in (stubs/ MediaTransferLib). Registered in robolectric.properties.
 */
@Implements(value = TransferEngine.class, isInAndroidSdk = false)
public class ShadowTransferEngine {
    @RealObject
    private TransferEngine engine;

    @Implementation
    protected long createAVTransfer(VideoDataProcessor video, AudioDataProcessor audio) {
        return MediaTransferLib.create(engine, video);
    }

    @Implementation
    protected void destroyAVTransfer(long ptr) {
        MediaTransferLib.destroy(ptr);
    }

    @Implementation
    protected int nativeStart(long ptr, byte[] info) {
        return MediaTransferLib.get(ptr).start(info);
    }

    @Implementation
    protected void nativeStop(long ptr) {
        MediaTransferLib.get(ptr).stop();
    }

    @Implementation
    protected int sendMediaEvent(long ptr, int type, byte[] data, Object extra) {
        MediaTransferLib transfer = MediaTransferLib.get(ptr);
        return transfer == null ? -1 : transfer.sendMediaEvent(type, data);
    }
}
