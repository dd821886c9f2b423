/*
 * Inspects each rendered remote frame and keeps DSPlayerManager's render state in step with it.
 * Frames from uids the together-RTC gate rejects, and frames with no size, are dropped first. The
 * first valid frame hides the first-frame mask, logs, reports decode progress and ends render
 * recovery. A later size change is logged and stored. Every accepted frame then pushes an adapted
 * stream size to the player params, and the method always returns false.
 */
package com.torletra.cloudgame.gamingroom.impl.player

import com.torletra.cloudgame.gamingroom.impl.player.together.DSTogetherRtcGate
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.selranor.sdk.api.video.IVideoFrameObserver
import com.selranor.sdk.api.video.VideoFrame

internal class DSPlayerRenderFrameObserver : IVideoFrameObserver() {

    override fun getObservedFramePosition(): Int {
        return 2
    }

    /**
     * Capture-side frames are not inspected here.
     */
    override fun onCaptureVideoFrame(videoFrame: VideoFrame): Boolean = false

    override fun onRenderVideoFrame(uid: Int, videoFrame: VideoFrame): Boolean {
        // With a together RTC present, frames from uids it does not accept for mChannelUid leave
        // before any flag or size is touched.
        val togetherRtc = DSPlayerManager.togetherRtcOrNull()
        if (togetherRtc != null && !togetherRtc.acceptRemoteVideoUid(
                uid.toLong(),
                DSPlayerManager.mChannelUid,
                true,
            )
        ) {
            return false
        }
        // 忽略尺寸无效的帧
        if (videoFrame.width <= 0 || videoFrame.height <= 0) return false
        // The flag is set before hiding the mask, so the mask is hidden only for the first valid
        // frame.
        if (!DSPlayerManager.firstKeyFrameDecoded) {
            DSPlayerManager.firstKeyFrameDecoded = true
            DSPlayerManager.hideFirstFrameMask(
                "onRenderVideoFrame:${videoFrame.width}x${videoFrame.height}"
            )
        }
        // This flag is separate from firstKeyFrameDecoded, so first-render logging, recovery
        // finish and flow entry each run once on their own flag.
        if (!DSPlayerManager.firstRenderFrameLogged) {
            DSPlayerManager.firstRenderFrameLogged = true
            FigLogManager.info(
                "DSPlayerManager",
                "TogetherVideo FIRST_RENDER uid=$uid " +
                    "${videoFrame.width}x${videoFrame.height} joinUid=${DSPlayerManager.mChannelUid} " +
                    "gpuUid=${DSTogetherRtcGate.getGpuPublisherUid()} together=${togetherRtc != null} view=${DSPlayerManager.renderViewKind}",
            )
            togetherRtc?.onHardDecodeProgress(1, "firstRender uid=$uid")
            DSPlayerManager.finishRenderRecover("firstRender")
            DSPlayerManager.flowEnter(
                "onRenderVideoFrame",
                "first uid=$uid ${videoFrame.width}x${videoFrame.height}",
            )
        } else if (DSPlayerManager.mVideoFrameWidth != videoFrame.width ||
            DSPlayerManager.mVideoFrameHeight != videoFrame.height
        ) {
            // The comparison uses the size stored from the previous frame, since the update
            // happens further down. For example, with 1280x720 stored and a 1920x1080 frame, the
            // flow is entered here and the new size is stored below.
            DSPlayerManager.flowEnter(
                "onRenderVideoFrame",
                "size ${videoFrame.width}x${videoFrame.height} uid=$uid",
            )
        }

        // 同一尺寸不重复打印；尺寸变化时打印并更新解码尺寸
        if (DSPlayerManager.mVideoFrameWidth != videoFrame.width || DSPlayerManager.mVideoFrameHeight != videoFrame.height) {
            FigLogManager.info(
                "DSPlayerManager",
                "onRenderVideoFrame width:${videoFrame.width} height:${videoFrame.height} uid:$uid avready=${DSPlayerManager.serverVideoWidth}x${DSPlayerManager.serverVideoHeight}",
            )
            DSPlayerManager.mVideoFrameWidth = videoFrame.width
            DSPlayerManager.mVideoFrameHeight = videoFrame.height
            // 编码 meta 仅作对比日志；实际 streamSize 仅跟解码帧
            if (DSPlayerManager.serverVideoWidth > 1 &&
                (videoFrame.width != DSPlayerManager.serverVideoWidth || videoFrame.height != DSPlayerManager.serverVideoHeight)
            ) {
                FigLogManager.info(
                    "DSPlayerManager",
                    "onRenderVideoFrame ignore meta ${videoFrame.width}x${videoFrame.height}, keep decoded/avready ${DSPlayerManager.serverVideoWidth}x${DSPlayerManager.serverVideoHeight}",
                )
            }
        }
        // Runs for every accepted frame, not only on size changes, so the stream size is
        // recomputed continuously from the decoded dimensions.
        FigGamingRoomPlayerParam.onStreamSizeChanged(
            size = DSPlayerManager.adaptStreamSize(videoFrame.width, videoFrame.height),
            startUpArgs = GameConnectManager.mStartUpArgs
        )
        return false
    }
}
