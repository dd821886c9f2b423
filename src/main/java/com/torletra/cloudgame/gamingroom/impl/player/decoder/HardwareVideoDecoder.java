/*
 * Defines the shared contract for a hardware video decoder. A caller configures it with a size, a
 * Surface and a low-latency flag, then pushes Annex-B frames with queueInput. The caller can poll
 * input and output counts and the queue size, or register callbacks for input readiness,
 * rendering, keyframe requests, backlog drops and per-second pipeline stats. release ends its use.
 * DecoderPipelineStats carries one stats report as an immutable value.
 */
package com.torletra.cloudgame.gamingroom.impl.player.decoder;

import android.view.Surface;

/**
 * 硬件视频解码器：配置、入队与生命周期的最小共享语义。
 */
public interface HardwareVideoDecoder {

    /**
     * 配置解码器。
     */
    boolean configure(int videoWidth, int videoHeight, Surface surface, boolean enableLowLatency);

    boolean isReady();

    /**
     * 设置输入可用回调。
     */
    void setInputReadyListener(OnInputReadyListener listener);

    /**
     * 向解码器写入一帧编码视频数据。
     *
     * @param isIFrame 是否为关键帧
     * @return 成功入队返回 true
     */
    boolean queueInput(byte[] annexbFrame, boolean isIFrame);

    /**
     * @return 输入帧数
     */
    long getInputFrameCount();

    boolean hasOutputFrame();

    /**
     * @return 输出帧数
     */
    long getOutputFrameCount();

    void setRenderCallback(Runnable callback);

    void setResolution(int width, int height);

    void setFrameRate(int fps);

    void setForceIFrameRequestCallback(OnForceIFrameRequestCallback callback);

    void setPipelineStatsCallback(OnDecoderPipelineStatsCallback callback);

    void setInputQueueBacklogDropCallback(OnInputQueueBacklogDropCallback callback);

    int getInputQueueSize();

    boolean release();

    interface OnInputReadyListener {

        /**
         * The listener receives the decoder itself, so one listener instance can serve several
         * decoders.
         */
        void onInputReady(HardwareVideoDecoder decoder);
    }

    /**
     * 输入队列积压被丢弃时的通知。
     */
    interface OnInputQueueBacklogDropCallback {

        /**
         * Reports how many queued inputs were dropped, the queue size just before the drop, and
         * the pipelineBlocked flag.
         */
        void onBacklogDropped(int dropped, int queueSizeBeforeDrop, boolean pipelineBlocked);
    }

    /**
     * 请求关键帧（I 帧）的回调。
     */
    interface OnForceIFrameRequestCallback {

        void onForceIFrameRequested();
    }

    /**
     * 底层管线统计回调。
     */
    interface OnDecoderPipelineStatsCallback {

        void onStats(DecoderPipelineStats stats);
    }

    /**
     * 解码管线每秒的输入/输出帧数、队列积压、可持续 fps 与平均延迟。
     */
    final class DecoderPipelineStats {

        /**
         * All fields are final and set only in the constructor, so a stats object can't change
         * after it is handed to onStats.
         */
        public final int inputsPerSecond;
        public final int outputsPerSecond;
        public final int queueSize;
        public final int sustainFps;
        public final long avgLatencyMs;

        /**
         * decoderQueueSize is stored as queueSize and latencyMs as avgLatencyMs; the public fields
         * and the getters expose the same values.
         */
        public DecoderPipelineStats(int inputsPerSecond, int outputsPerSecond, int decoderQueueSize,
                                    int sustainFps, long latencyMs
        ) {
            this.inputsPerSecond = inputsPerSecond;
            this.outputsPerSecond = outputsPerSecond;
            this.queueSize = decoderQueueSize;
            this.sustainFps = sustainFps;
            this.avgLatencyMs = latencyMs;
        }

        /**
         * 平均延迟（毫秒）。
         */
        public long getAvgLatencyMs() {
            return avgLatencyMs;
        }

        /**
         * 队列积压计数。
         */
        public int getQueueSize() {
            return queueSize;
        }

        public int getInputsPerSecond() {
            return inputsPerSecond;
        }

        public int getOutputsPerSecond() {
            return outputsPerSecond;
        }

        public int getSustainFps() {
            return sustainFps;
        }

        @Override
        public String toString() {
            // Uses the short labels in1s and out1s for the per-second input and output counts.
            return "DecoderPipelineStats{in1s=" + inputsPerSecond + ", out1s=" + outputsPerSecond + ", queue="
                    + queueSize + ", sustainFps=" + sustainFps + ", avgLatencyMs=" + avgLatencyMs + "}";
        }
    }
}
