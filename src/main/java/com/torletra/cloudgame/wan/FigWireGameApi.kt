/*
 * Declares three remote calls on a user's online machines: listing them, launching one and sending
 * interaction data to it. Each method's request goes under the WupReq key tReq, and the reply is
 * read from the WupRsp key tRsp as the class listed there. The request parameters are nullable,
 * and each method returns an NSCall typed to its response.
 */
package com.torletra.cloudgame.wan

import com.dornezo.YYT.DeliverUserInteractDataReq
import com.dornezo.YYT.DeliverUserInteractDataRsp
import com.dornezo.YYT.GetUserOnlineMachineListReq
import com.dornezo.YYT.GetUserOnlineMachineListRsp
import com.dornezo.YYT.LaunchUserOnlineMachineReq
import com.dornezo.YYT.LaunchUserOnlineMachineRsp
import com.dornezo.mtp.hyns.NSApi
import com.dornezo.mtp.hyns.NSCall
import com.dornezo.mtp.hyns.wup.WupReq
import com.dornezo.mtp.hyns.wup.WupRsp
import com.dornezo.mtp.hyns.wup.WupServant

@NSApi
@WupServant
interface FigWireGameApi {

    @WupRsp(classes = [GetUserOnlineMachineListRsp::class],keys = ["tRsp"])
    fun getUserOnlineMachineList(
        @WupReq("tReq")
        req: GetUserOnlineMachineListReq?
    ): NSCall<GetUserOnlineMachineListRsp>

    @WupRsp(classes = [LaunchUserOnlineMachineRsp::class],keys = ["tRsp"])
    fun launchUserOnlineMachine(
        @WupReq("tReq")
        req: LaunchUserOnlineMachineReq?
    ): NSCall<LaunchUserOnlineMachineRsp>

    @WupRsp(classes = [DeliverUserInteractDataRsp::class],keys = ["tRsp"])
    fun deliverUserInteractData(
        @WupReq("tReq")
        req: DeliverUserInteractDataReq?
    ): NSCall<DeliverUserInteractDataRsp>

}
