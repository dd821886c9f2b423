/*
 * Source-only annotation grouping the int render-mode constants, so tools can check that arguments
 * marked with it take one of these values.
 */
package com.selranor.rtc.player.custom;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CustomPlayMode {
    int MODE_NONE = 0;

    // 显示全屏
    int FULL_MODE = 1;

    // 显示半边左边
    int HALF_LEFT_MODE = 2;

    // 显示半边右边
    int HALF_RIGHT_MODE = 3;

    // 最小化
    int FULL_MIN_MODE = 4;
}
