package com.torletra.cloudgame.home.bean

import com.dornezo.YYT.CGMomentContentRsp

/**
 * Posted when the feed detail has loaded a moment; the detail screen and its fragment read it.
 */
class ReceivedMomentContent(val momentRsp: CGMomentContentRsp)
