/*
 * Makes Fresco decode JPEGs progressively, one scan at a time, and treats every scan from the
 * first on as good enough to show but never as full quality.
 */
package com.dornezo.biz.util.image;

import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;

/**
 * 渐进显示图片的配置
 */
public class CustomProgressiveJpegConfig implements ProgressiveJpegConfig {

    @Override
    public boolean decodeProgressively() {
        return true;
    }

    @Override
    public QualityInfo getQualityInfo(int scanNumber) {
        boolean isGoodEnough = (scanNumber >= 1); //show if >= 1 scan
        // The scan number doubles as the quality value, and the final false marks the image as not
        // yet full quality.
        return ImmutableQualityInfo.of(scanNumber, isGoodEnough, false);
    }

    @Override
    public int getNextScanNumberToDecode(int scanNumber) {
        return scanNumber + 1;
    }
}
