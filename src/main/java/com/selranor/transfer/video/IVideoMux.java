/*
 * Sends one encoded frame by picking a subclass method from the frame's numeric type code.
 * uploadVideo is final, so the mapping of codes to methods is fixed and subclasses supply only the
 * five send methods. A null frame is logged and ignored. For header, key and P frames, a null
 * buffer is skipped without a log.
 */
package com.selranor.transfer.video;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.capture.capability.VideoCollect;
import com.selranor.sdk.encode.api.video.EncodeData;

public abstract class IVideoMux {
    public final void uploadVideo(MediaSender uploader, EncodeData data) {
        if (null == data) {
            JLog.error(this, "uploadVideo, data is null.");
            return;
        }
        byte[] buffer = data.getData();
        // Example: frameType 4 goes to sendKeyFrame, 2 to sendPFrame, and 3, which has no case, is
        // logged as unknown and not sent.
        switch (data.frameType) {
            // Code 7 is the header frame.
            case 7:
                JLog.info(this, "uploadVideo, header frame");
                if (null != buffer) {
                    sendHeaderFrame(uploader, buffer, data.pts, data.dts, data.videoCollect);
                }
                break;
            // Codes 0 and 4 both count as key frames.
            case 0:
            case 4:
                JLog.info(this, "uploadVideo, isKeyFrame");
                if (null != buffer) {
                    sendKeyFrame(uploader, buffer, data.pts, data.dts, data.videoCollect);
                }
                break;
            // Codes 1 and 2 both go to sendPFrame.
            case 1:
            case 2:
                if (null != buffer) {
                    sendPFrame(uploader, buffer, data.pts, data.dts, data.videoCollect);
                }
                break;
            // Codes 5 and 6 pass only the buffer, without timestamps or capture info.
            case 5:
                JLog.info(this, "uploadVideo, sps frame");
                sendSpsFrame(uploader, buffer);
                break;
            case 6:
                JLog.info(this, "uploadVideo, psp frame");
                sendPpsFrame(uploader, buffer);
                break;
            default:
                JLog.error(this, "uploadVideo, frameType is unknown.");
                break;
        }
    }


    /**
     * The header, key and P sends receive both timestamps and the optional capture info taken from
     * the EncodeData.
     */
    public abstract void sendHeaderFrame(@NonNull MediaSender uploader, @NonNull byte[] buffer, long pts, long dts, @Nullable VideoCollect videoOutputConfig);


    public abstract void sendKeyFrame(@NonNull MediaSender uploader, @NonNull byte[] buffer, long pts, long dts, @Nullable VideoCollect videoOutputConfig);


    public abstract void sendPFrame(@NonNull MediaSender uploader, @NonNull byte[] buffer, long pts, long dts, @Nullable VideoCollect videoOutputConfig);


    public abstract void sendSpsFrame(@NonNull MediaSender uploader, @NonNull byte[] buffer);


    public abstract void sendPpsFrame(@NonNull MediaSender uploader, @NonNull byte[] buffer);

}
