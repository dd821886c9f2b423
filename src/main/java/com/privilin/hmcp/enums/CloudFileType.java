/*
 * Two media file kinds a cloud file can have: image or video.
 */
package com.privilin.hmcp.enums;

/**
 * 媒体文件的类型：图片或者视频
 */
public enum CloudFileType {

    IMAGE,

    VIDEO

}
