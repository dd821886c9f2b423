package com.dornezo.mtp.api;

/**
 * Device Id 接口
 */

public interface DidApi {
}
