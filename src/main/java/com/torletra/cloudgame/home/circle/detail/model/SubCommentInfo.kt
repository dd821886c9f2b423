/*
 * Carries paging state for a comment's replies: whether more exist, and a page number.
 */
package com.torletra.cloudgame.home.circle.detail.model

data class SubCommentInfo(val hasMore: Boolean, val relyPage: Int)
