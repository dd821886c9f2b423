/*
 * Three short keys for decode statistics, numbered 1 to 3.
 */
package com.selranor.transfer.upload.api;

/**
 * @file CommonStatisticKey
 * @brief 解码统一指标Key
 */
public @interface CommonStatisticKey {
    short KEY_DECODE_CACHE_COUNT = 0x01;

    short KEY_DECODE_FPS = 0x02;

    short KEY_DECODE_COAST = 0x03;
}
