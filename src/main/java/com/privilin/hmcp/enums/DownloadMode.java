/*
 * Two download modes: a normal download or a download only.
 */
package com.privilin.hmcp.enums;

/**
 * 下载模式
 */
public enum DownloadMode {

    NORMAL,

    DOWNLOAD_ONLY
}
