/*
 * Declares int-returning callbacks for encoded output and for the texture given to encoding.
 */
package com.selranor.sdk.wrapper.video.api;

import com.selranor.sdk.encode.api.video.EncodeData;

public interface EncodeFrameListener {
    int onEncodeDrawFrame(EncodeData data);
    // 编码前纹理回调
    int onPreEncodeDrawFrame(int textureId, int width, int height, long timestamp);
}
