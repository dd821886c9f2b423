package com.dornezo.hybrid.webview.exception;

import androidx.annotation.Keep;

/**
 * 功能描述：异常处理器
 */
@Keep
public interface IExceptionHandler {

}
