/*
 * Holds, as integer codes, which page opened the comment publisher and what kind of text is being
 * written, plus a map of extra event properties; the two init methods set this state.
 */
package com.torletra.cloudgame.publisher

object FigPublisherEventReporter {


    const val PAGE_GAME_DETAIL : Int = 0
    const val PAGE_COMMENT_DETAIL : Int = 1
    const val COMMENT_TYPE : Int = 0
    const val REPLY_TYPE : Int = 1
    const val REPLY_AT_TYPE : Int = 2

    /**
     * Both start at 0, which matches PAGE_GAME_DETAIL and COMMENT_TYPE, until initCommentType is
     * called.
     */
    private var mCommentPage : Int = 0
    private var mCommentType : Int = 0

    /**
     * Keeps the caller's map itself, not a copy, so later changes by the caller show here; null is
     * allowed.
     */
    private var mEventProperties: HashMap<String, String>? = null

    fun initCommentType(commentPage :Int , commentType : Int) {
        mCommentPage = commentPage
        mCommentType = commentType
    }

    fun initEventProperties(eventProperties: HashMap<String, String>?) {
        mEventProperties = eventProperties
    }


    //打开评论界面
    fun onStartPublisher() {
    }


    //关闭评论界面
    fun onStopPublisher() {
    }

    //关闭确认
    fun onStopPublisherConfirm(action : String) {
    }

    //选择图片
    fun onSelectPhoto() {
    }

    //开始发送评论
    fun onPublish() {
    }


    //发布结果
    fun onPublishResult(result : Int) {
    }

}
