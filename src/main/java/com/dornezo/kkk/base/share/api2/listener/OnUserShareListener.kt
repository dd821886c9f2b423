package com.dornezo.kkk.base.share.api2.listener

import android.graphics.Bitmap
import com.dornezo.kkk.base.share.api2.KiwiShareType
import java.io.File

/**
 * <PRE>
 * 主要功能: 用户名片分享 分享回调 通道
 * </PRE>
 */
interface OnUserShareListener {

    /**
     * 点击事件
     * @param type 分享的类型
     * @param bitmap 分享的图片 通道
     * @param file 分享的文件 通道
     */
    fun onClick(type: KiwiShareType, bitmap: Bitmap?, file: File?)

    /**
     * 关闭 dialog
     */
    fun onDismiss()
}
