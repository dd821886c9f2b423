/*
 * Declares a network service call, getMediaAuthInfo, that sends a GetMediaAuthInfoReq under key
 * tReq and reads a GetMediaAuthInfoRsp from response key tRsp, returned wrapped in an NSCall.
 */
package com.torletra.cloudgame.gamingroom.impl.player

import com.dornezo.YYT.GetMediaAuthInfoReq
import com.dornezo.YYT.GetMediaAuthInfoRsp
import com.dornezo.mtp.hyns.NSApi
import com.dornezo.mtp.hyns.NSCall
import com.dornezo.mtp.hyns.wup.WupReq
import com.dornezo.mtp.hyns.wup.WupRsp
import com.dornezo.mtp.hyns.wup.WupServant

@NSApi
@WupServant
interface FigLiveUI {

    @WupRsp(classes = [GetMediaAuthInfoRsp::class], keys = ["tRsp"])
    fun getMediaAuthInfo(@WupReq("tReq") tReq: GetMediaAuthInfoReq): NSCall<GetMediaAuthInfoRsp>
}
