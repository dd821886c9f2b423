package com.dornezo.kkk.listframe.statusview.base

/**
 * 视图状态
 *
 */
object ViewStatus {
    /**
     * 加载中
     */
    const val LOADING = "internal_status_loading"

    /**
     * 空数据
     */
    const val EMPTY = "internal_status_empty"

    /**
     * 服务错误
     */
    const val SERVER_ERR = "internal_status_server_error"

    /**
     * 网络错误
     */
    const val NETWORK_ERR = "internal_status_network_error"

    /**
     * 内容正常显示
     */
    const val CONTENT = "internal_status_content_view"
}
