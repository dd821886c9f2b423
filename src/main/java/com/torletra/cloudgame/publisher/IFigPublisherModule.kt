package com.torletra.cloudgame.publisher

import android.app.Activity

interface IFigPublisherModule {

    /**
     * A null map is accepted.
     */
    fun initEventProperties(eventProperties: HashMap<String, String>?)

    /**
     * 发表帖子
     *
     * @param page 发送位置
     * @param gameId 游戏id
     */
    fun publish(activity: Activity, page: Int, gameId: String, tags: ArrayList<String>?, content: String?)

    /**
     * 重试发表帖子
     *
     * @param parentId 父评论id
     * @param temporaryId 草稿id
     */
    fun retryPublish(parentId: String, temporaryId: String)

    /**
     * 回复
     *
     * @param page 发送位置
     * @param momentId 帖子id
     * @param replyId 回复id
     * @param replyUid 回复uid
     * @param replyNickname 回复名称
     */
    fun reply(activity: Activity, page: Int, momentId: String, replyId: String? = null, replyUid: Long = 0, replyNickname: String? = null)

    /**
     * 删除评论帖子
     *
     * @param id
     */
    fun delete(id: String)

    /**
     * 置顶帖子
     * @param momentId
     */
    fun pin(momentId: String)

    /**
     * 取消置顶帖子
     * @param momentId
     */
    fun unPin(momentId: String)

    /**
     * 禁言用户
     * @param uid 用户id
     */
    fun mute(uid: Long)

    /**
     * 解除禁言
     * @param uid 用户id
     */
    fun unMute(uid: Long)

    /**
     * 举报帖子
     *
     * @param id 帖子id
     */
    fun report(id: String)

    /**
     * 添加监听
     *
     * @param listener
     */
    fun addPublisherListener(listener: IFigPublisherListener)

    /**
     * 删除监听
     *
     * @param listener
     */
    fun removePublisherListener(listener: IFigPublisherListener)
}
