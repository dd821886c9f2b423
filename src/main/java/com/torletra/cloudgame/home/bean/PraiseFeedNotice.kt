package com.torletra.cloudgame.home.bean

/**
 * Posted when a moment, or one of its comments (mCommentId set), has been liked; the count is the
 * new number of likes.
 */
class PraiseFeedNotice(val mMomentId: String, val mPraiseCount: Int, val mCommentId: String = "") {
    val praiseCount: Int get() = mPraiseCount
    val likeCount: Int get() = mPraiseCount
}
