package com.torletra.cloudgame.home.bean

/**
 * Posted when a moment has been deleted.
 */
class DeletedFeedNotice(val momentId: String)
