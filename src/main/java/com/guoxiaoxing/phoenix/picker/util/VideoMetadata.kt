package com.guoxiaoxing.phoenix.picker.util

/**
 * 视频元数据
 */
data class VideoMetadata(val width: Int, val height: Int, val duration: Int, val rotation: Int) {}
