package com.torletra.cloudgame.publisher

/**
 * 发布listener
 *
 * 返回发送状态
 */
interface IFigPublisherListener {

    companion object {
        /**
         * 发布中
         */
        const val STATUS_PUBLISHING = 0

        /**
         * 发表成功
         */
        const val STATUS_SUCCESS = 1

        /**
         * 发表失败
         */
        const val STATUS_FAIL = 2
    }

    /**
     * 发布结果
     *
     * @param id 根据status返回不同的id 成功时返回id，其他情况返回""
     * @param draft 发布草稿
     * @param status 发布状态
     */
    fun onPublishResult(id: String, draft: FigPublisherDraft, status: Int)
}
