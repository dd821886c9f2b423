/*
 * Declares one remote call that fetches the user's online machine list as a WUP request.
 */
package com.torletra.cloudgame.gamingroom.api

import com.dornezo.YYT.GetUserOnlineMachineListReq
import com.dornezo.YYT.GetUserOnlineMachineListRsp
import com.dornezo.mtp.hyns.NSApi
import com.dornezo.mtp.hyns.NSCall
import com.dornezo.mtp.hyns.wup.WupReq
import com.dornezo.mtp.hyns.wup.WupRsp
import com.dornezo.mtp.hyns.wup.WupServant

@NSApi
@WupServant
interface FigLocalStreamApi {
    /**
     * The request goes under key tReq, and the reply is read from key tRsp.
     */
    @WupRsp(classes = [GetUserOnlineMachineListRsp::class], keys = ["tRsp"])
    fun getUserOnlineMachineList(@WupReq("tReq") tReq: GetUserOnlineMachineListReq?): NSCall<GetUserOnlineMachineListRsp>
}
