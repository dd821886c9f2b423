/*
 * Forwards each SurfaceTexture frame-available event to the decoder's textureUpdateCallback when
 * one is set; decoder must be assigned before the first event.
 */
package com.torletra.cloudgame.gamingroom.impl.player.decoder;

/** SurfaceTexture 有新帧时，通知 TextureUpdateCallback */
class H264DecoderFrameListener implements android.graphics.SurfaceTexture.OnFrameAvailableListener {
    public H264Decoder decoder;
    @Override
    public void onFrameAvailable(android.graphics.SurfaceTexture st) {
        if (decoder.textureUpdateCallback != null) {
            decoder.textureUpdateCallback.onTextureUpdate(st);
        }
    }
}
