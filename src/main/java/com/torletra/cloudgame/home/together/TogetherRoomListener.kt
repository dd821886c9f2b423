package com.torletra.cloudgame.home.together

import com.torletra.applibrary.http.entity.together.TogetherMember
import com.torletra.applibrary.http.entity.together.TogetherRoom

/**
 * 多人联机房间监听接口
 */
interface TogetherRoomListener {
    /** 成员已加入游戏 */
    fun onMemberJoinedInGame(member: TogetherMember, seatNo: Int) {}

    /** 成员状态或房间信息更新 */
    fun onRoomUpdated(room: TogetherRoom?) {}

    /** 主机变更 */
    fun onHostTransferred(room: TogetherRoom?) {}

    /** 房间解散 */
    fun onRoomDissolved(reason: String?) {}

    /** 串流已就绪 */
    fun onStreamReady(event: TogetherStreamReadyEvent) {}

    /** 加入等待中 */
    fun onJoinPending(roomId: String) {}

    /** 开始启动倒计时 */
    fun onLaunchCountdown(event: TogetherLaunchCountdownEvent) {}

    /** 倒计时取消 */
    fun onLaunchCountdownCancelled() {}

    /** 倒计时停止 */
    fun onLaunchCountdownStopped(event: TogetherLaunchTimerStopEvent) {}

    /** 房间聊天消息 */
    fun onChatMessage(message: TogetherChatMessage) {}

    /** 有错误 */
    fun onError(message: String?) {}
}
