/*
 * Caches the size limits a device's H.264 encoder reports, keyed by MIME type, in a lazily created
 * singleton. A caller runs init once, which creates a throwaway encoder to read its capabilities
 * and then releases it. After that, getWHAlignment and isSupportWH answer from the cached map
 * without touching MediaCodec. Until init succeeds, isSupportWH returns false for every type and
 * getWHAlignment falls back to 16x16.
 */
package com.selranor.sdk.encode;

import android.graphics.Point;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.util.Range;

import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.encode.api.video.EncodeConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MediaInfoHelper {
    private static final String TAG = "MediaInfoHelper";

    /**
     * The nested holder class means the JVM builds sInstance only when getInstance first reads it.
     */
    public static class MediaInfoHolder {
        static MediaInfoHelper sInstance = new MediaInfoHelper();

        private MediaInfoHolder() {
        }
    }

    /**
     * Supported width and height ranges plus the step each dimension must be a multiple of, copied
     * from the codec's video capabilities.
     */
    public static class MediaInfoBean {
        public Range<Integer> mWidthRange;
        public Range<Integer> mHeightRange;
        public int widthAlignment;
        public int heightAlignment;

        private MediaInfoBean() {
        }
    }

    public static MediaInfoHelper getInstance() {
        return MediaInfoHolder.sInstance;
    }

    /**
     * Keyed by codec MIME type. Only the H.264 entry is ever added, and only once, by
     * initH264MediaInfo.
     */
    private Map<String, MediaInfoBean> mInfoMap;

    private MediaInfoHelper() {
        mInfoMap = new HashMap<>();
    }

    /**
     * Returns early once the H.264 entry exists, so calling init again costs nothing. If encoder
     * creation throws IOException, nothing is stored, and a later init tries again.
     */
    private void initH264MediaInfo() {
        if (mInfoMap.containsKey(EncodeConfig.CodecType.H264.mineType())) {
            return;
        }
        try {
            MediaCodec mediaCodec = MediaCodec.createEncoderByType(EncodeConfig.CodecType.H264.mineType());
            MediaCodecInfo mediaCodecInfo = mediaCodec.getCodecInfo();
            MediaInfoBean mMediaInfo = new MediaInfoBean();
            MediaCodecInfo.CodecCapabilities videoCapabilities;
            videoCapabilities = mediaCodecInfo.getCapabilitiesForType(EncodeConfig.CodecType.H264.mineType());
            mMediaInfo.mWidthRange = videoCapabilities.getVideoCapabilities().getSupportedWidths();
            mMediaInfo.mHeightRange = videoCapabilities.getVideoCapabilities().getSupportedHeights();
            mMediaInfo.widthAlignment = videoCapabilities.getVideoCapabilities().getWidthAlignment();
            mMediaInfo.heightAlignment = videoCapabilities.getVideoCapabilities().getHeightAlignment();
            mInfoMap.put(EncodeConfig.CodecType.H264.mineType(), mMediaInfo);
            JLog.info(TAG, "support widthRange=%s, heightRange=%s, widthAlignment=%d, heightAlignment=%d"
                    , mMediaInfo.mWidthRange, mMediaInfo.mHeightRange, mMediaInfo.widthAlignment
                    , mMediaInfo.heightAlignment);
            // The codec is opened only to query capabilities, so it is released once the values
            // have been copied into the map.
            mediaCodec.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back to 16x16 when the type was never cached, or when it maps to null.
     */
    public Point getWHAlignment(String minType) {
        Point mPoint = new Point(16, 16);
        if (!mInfoMap.containsKey(minType)) {
            return mPoint;
        }
        MediaInfoBean mBean = mInfoMap.get(minType);
        if (mBean == null) {
            return mPoint;
        }
        return new Point(mBean.widthAlignment, mBean.heightAlignment);
    }

    public void init() {
        initH264MediaInfo();
    }

    /**
     * Returns false for any type that is not cached, so a caller must run init first or every size
     * is rejected.
     */
    public boolean isSupportWH(String minType, int width, int height) {
        if (!mInfoMap.containsKey(minType)) {
            return false;
        }
        MediaInfoBean mBean = mInfoMap.get(minType);
        if (mBean == null) {
            return false;
        }
        // Both range and alignment must hold. For example, with an alignment of 16 and ranges that
        // cover the values, 1280x720 passes because both sides divide by 16, while 1280x722 fails
        // on the height check.
        return mBean.mWidthRange.contains(width)
                && mBean.mHeightRange.contains(height)
                && width % mBean.widthAlignment == 0
                && height % mBean.heightAlignment == 0;
    }
}
