/*
 * Enumerates the lifecycle events of a cloud gaming room, each pairing a numeric event code with a
 * description. Codes are grouped by range: 1xxx for queueing, 2xxx for streaming and signalling
 * start-up, 3xxx for exits, and 11xxx to 14xxx for link setup up to the first rendered frame.
 * Callers can look up a constant by its code or step to the next constant in declaration order, so
 * the order of the entries matters.
 */
package com.torletra.cloudgame.gamingroom.impl.processor

/**
 * 云游戏房间生命周期事件, 每项带事件码和描述
 */

enum class FigGamingRoomLifeCircleEvent(val event: Int, val desc: String) {

    /**
     * Queueing steps. 1999 is the queue error event that ends this group.
     */
    LifeCircleEvent1010(1010, "查询历史排队"),
    LifeCircleEvent1020(1020, "存在历史排队（若不存在不用上报）"),
    LifeCircleEvent1030(1030, "发送请求当前运行中的游戏"),
    LifeCircleEvent1040(1040, "存在当前运行中的游戏"),
    LifeCircleEvent1041(1041, "存在当前运行中的游戏, 放弃或者超时"),
    LifeCircleEvent1050(1050, "开始排队"),
    LifeCircleEvent1060(1060, "排队立即完成（无弹窗过程)"),
    LifeCircleEvent1070(1070, "排队弹窗等待"),
    LifeCircleEvent1080(1080, "等待过程中取消排队"),
    LifeCircleEvent1090(1090, "排队到了"),
    LifeCircleEvent1100(1100, "排队到了之后点击进入游戏"),
    LifeCircleEvent1110(1110, "排队到了之后因未点击而超时"),
    LifeCircleEvent1120(1120, "排队到了之后选择取消"),
    LifeCircleEvent1999(1999, "排队异常"),

    /**
     * Handshake steps for local streaming in LAN mode. From 2030 on come the signalling, ping,
     * encoding-parameter and stream-pull steps.
     */
    LifeCircleEvent2001(2001, "本地串流局域网模式开始连接ip"),
    LifeCircleEvent2002(2002, "本地串流局域网模式连接ip超时"),
    LifeCircleEvent2003(2003, "本地串流局域网模式连接ip成功并发送LOCAL_PROTOCOL_LOGIN"),
    LifeCircleEvent2004(2004, "本地串流局域网模式收到LOCAL_PROTOCOL_LOGIN_RES"),
    LifeCircleEvent2005(2005, "本地串流局域网模式发送LOCAL_PROTOCOL_STARTGAME"),
    LifeCircleEvent2006(2006, "本地串流局域网模式收到LOCAL_PROTOCOL_STARTGAM_RES"),
    LifeCircleEvent2007(2007, "本地串流生成sessionId"),
    LifeCircleEvent2008(2008, "本地串流上报sessionId成功"),
    LifeCircleEvent2009(2009, "收到PC端返回START_RECEIVED"),
    LifeCircleEvent2010(2010, "发送start game"),
    LifeCircleEvent2011(2011, "请求重连恢复游戏查询主机状态 LOCAL_INTERACT_RECONNECT_REQURIE"),
    LifeCircleEvent2012(2012, "请求重连恢复游戏查询主机状态ack"),
    LifeCircleEvent2020(2020, "收到start game成功"),

    LifeCircleEvent2030(2030, "连接排队信令"),
    LifeCircleEvent2040(2040, "连接排队信令成功"),
    LifeCircleEvent2050(2050, "发送请求当前运行中的游戏"),
    LifeCircleEvent2060(2060, "收到当前运行中的游戏"),
    LifeCircleEvent2070(2070, "开始键鼠信令连接"),
    LifeCircleEvent2071(2071, "键鼠信令连接断开"),
    LifeCircleEvent2080(2080, "键鼠信令连接成功"),
    LifeCircleEvent2081(2081, "开始通知云端切换信令节点"),
    LifeCircleEvent2082(2082, "通知云端切换信令节点成功"),
    LifeCircleEvent2090(2090, "信令user_login登陆成功"),
    LifeCircleEvent2100(2100, "向云端发送ping包"),
    LifeCircleEvent2110(2110, "收到云端ping回包"),
    LifeCircleEvent2120(2120, "发送编码参数包"),
    LifeCircleEvent2130(2130, "收到编码参数回包"),
    LifeCircleEvent2140(2140, "收到可开始拉流通知"),
    LifeCircleEvent2150(2150, "调用sdk拉流接口"),
    LifeCircleEvent2160(2160, "拉流成功"),
    LifeCircleEvent2170(2170, "启动未完成就退出云电脑"),

    LifeCircleEvent2999(2999, "启动异常"),

    /**
     * Exit reasons. 3199 and 3999 cover abnormal endings during start-up and during play.
     */
    LifeCircleEvent3000(3000, "用户重启游戏"),
    LifeCircleEvent3010(3010, "用户退出云电脑"),
    LifeCircleEvent3020(3020, "因试玩时间不足退出云电脑"),
    LifeCircleEvent3021(3021, "因游戏时长不足退出云电脑"),
    LifeCircleEvent3030(3030, "因未购买steam中的游戏而被迫退出游戏"),
    LifeCircleEvent3199(3199, "启动过程中，云端异常主动结束"),

    LifeCircleEvent3999(3999, "游戏过程中异常退出"),

    /**
     * Assigning a vp, TCP/UDP connect and login, then the first I-frame through to rendering.
     */
    LifeCircleEvent11010(11010, "请求分配vp"),
    LifeCircleEvent11020(11020, "返回分配vp"),

    LifeCircleEvent11030(11030, "连接tcp"),
    LifeCircleEvent11040(11040, "连接tcp成功"),
    LifeCircleEvent13010(13010, "连接udp"),
    LifeCircleEvent13020(13020, "连接udp成功"),
    LifeCircleEvent13030(13030, "tcp登陆"),
    LifeCircleEvent13040(13040, "tcp登陆成功"),
    LifeCircleEvent13050(13050, "udp登陆"),
    LifeCircleEvent13060(13060, "udp登陆成功"),
    LifeCircleEvent13070(13070, "链路就绪"),
    LifeCircleEvent13080(13080, "收到流通知"),
    LifeCircleEvent13090(13090, "收到首个I帧"),
    LifeCircleEvent13100(13100, "开始解码首个I帧"),
    LifeCircleEvent13110(13110, "完成解码首个I帧"),
    LifeCircleEvent13120(13120, "渲染第一帧"),


    LifeCircleEvent14010(14010, "超时");

    /**
     * Follows declaration order, not code order: 1999 gives 2001 and 3999 gives 11010. It returns
     * null for the last two constants, so 13110 gives 13120, but 13120 and 14010 both give null.
     */
    operator fun next(): FigGamingRoomLifeCircleEvent? {
        return if (this.ordinal >= values().size - 2) {
            null
        } else {
            values()[this.ordinal + 1]
        }
    }

    /**
     * Renders as "(code, description)", for example "(1010, 查询历史排队)".
     */
    override fun toString(): String {
        return "($event, $desc)"
    }

    companion object {
        /**
         * Linear scan in declaration order that returns the constant whose code equals value, or
         * null when none does. For example, 2050 gives LifeCircleEvent2050 and 1015 gives null.
         */
        fun fromEvent(value: Int): FigGamingRoomLifeCircleEvent? {
            for (event: FigGamingRoomLifeCircleEvent in values()) {
                if (event.event == value) {
                    return event
                }
            }
            return null
        }
    }
}
