/*
 * Receives a processed frame together with its detection, user-info and preview regions.
 */
package com.selranor.sdk.wrapper.video.preview;

import android.graphics.Rect;
import android.graphics.RectF;

import com.selranor.sdk.capture.data.FrameData;

/**
 *  处理完之后，走回调，把数据回调回去
 */
public interface PreviewListener {
    void onAfterProcess(FrameData data, Rect detectRegion, RectF userInfoRegion, RectF previewRegion);
}
