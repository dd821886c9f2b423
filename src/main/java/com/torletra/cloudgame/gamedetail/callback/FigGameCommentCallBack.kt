/*
 * Callbacks a comment view raises for recommend, cancel, delete, mute, report and reply actions.
 */
package com.torletra.cloudgame.gamedetail.callback

public interface FigGameCommentCallBack {
    fun onRecommend(type: Int);
    fun onCancel();
    fun onDelete(parentId: String,id: String);
    fun onMute(type: Int);
    fun onReport();
    fun onReply() {

    }
}
