/*
 * Frame source that renderers poll each cycle and close on failure.
 */
package com.duowan.kkk.webp;

public interface WebpDecoder {

    WebpFrameData getFrameData();

    void closeDecoder();
}
