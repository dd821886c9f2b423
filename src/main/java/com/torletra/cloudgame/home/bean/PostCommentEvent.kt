package com.torletra.cloudgame.home.bean

/**
 * 发布评论成功通知事件。
 */
class PostCommentEvent
