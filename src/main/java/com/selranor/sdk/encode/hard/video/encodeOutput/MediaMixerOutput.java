package com.selranor.sdk.encode.hard.video.encodeOutput;

import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Environment;
import android.text.TextUtils;

import com.selranor.sdk.encode.api.video.EncodeConfig;
import com.selranor.sdk.encode.api.video.EncodeData;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Describe:encodeOutput, use system media mixer.
 */

public class MediaMixerOutput implements IEncodeOutput {
    private static final String TAG = "MediaMixerOutput";
    private static final File OUTPUT_DIR = Environment.getExternalStorageDirectory();
    private MediaMuxer mMuxer;
    private int mTrackIndex;
    private boolean mMuxerStarted;


    @Override
    public void onFormatChanged(MediaFormat mediaFormat) {
        // The muxer accepts tracks only before start(), so a second format change cannot add a
        // track.
        if (mMuxerStarted) {
            throw new RuntimeException("format changed twice");
        }
        // now that we have the Magic Goodies, start the muxer
        mTrackIndex = mMuxer.addTrack(mediaFormat);
        mMuxer.start();
        mMuxerStarted = true;
    }

    @Override
    public void put(EncodeData encodeData) {
        // Writing samples before start() is rejected by MediaMuxer, so the ordering is enforced
        // here.
        if (!mMuxerStarted) {
            throw new RuntimeException("muxer hasn't started");
        }
        // Only hard encoder data carries the BufferInfo the muxer needs; other data is silently
        // dropped.
        if(!(encodeData instanceof HardEncodeData)){
            return;
        }
        HardEncodeData hardEncodeData = (HardEncodeData) encodeData;
        ByteBuffer encodedData = hardEncodeData.buff;
        if (encodedData == null) {
            return;
        }
        mMuxer.writeSampleData(mTrackIndex, hardEncodeData.buff, hardEncodeData.bufferInfo);
    }

    @Override
    public void start(EncodeConfig encodeConfig) {
        String mOutputPath;
        // Without a configured path, a file named after the size is written to external storage,
        // e.g. 1280x720 gives test.1280x720.mp4.
        if (TextUtils.isEmpty(encodeConfig.localVideoPath)) {
            mOutputPath = new File(OUTPUT_DIR, "test." + encodeConfig.width + "x" + encodeConfig.height + ".mp4").toString();
        } else {
            mOutputPath = encodeConfig.localVideoPath;
        }


        // Create a MediaMuxer.  We can't add the video track and start() the muxer here,
        // because our MediaFormat doesn't have the Magic Goodies.  These can only be
        // obtained from the encoder after it has started processing data.
        //
        // We're not actually interested in multiplexing audio.  We just want to convert
        // the raw H.264 elementary stream we get from MediaCodec into a .mp4 file.
        try {
            mMuxer = new MediaMuxer(mOutputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException ioe) {
            throw new RuntimeException("MediaMuxer creation failed", ioe);
        }

        // Reset so a restarted output waits for a fresh onFormatChanged before accepting samples.
        mTrackIndex = -1;
        mMuxerStarted = false;
    }

    @Override
    public void stop() {
        // stop() is only valid after the muxer was started; stopping before any format change
        // only releases the muxer.
        if (mMuxer != null) {
            if (mMuxerStarted) {
                mMuxer.stop();
            }
            mMuxer.release();
            mMuxer = null;
        }
    }

}
