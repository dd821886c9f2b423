/*
 * Tracks a gaming room's stage from queueing to playing, and every check compares the entry's key
 * against one fixed stage.
 */
package com.torletra.cloudgame.gamingroom.api

enum class FigGamingStatus(val key: Int, val value: String) {
    /**
     * 无效状态
     */
    Invalid(0, "初始"),

    /**
     * 开始排队
     */
    StartQueue(1, "开始排队"),

    /**
     * 排队中
     */
    InQueue(2, "排队中"),

    /**
     * 排队成功
     */
    QueueEnd(3, "排队成功"),

    /**
     * 开始启动
     */
    Starting(4, "启动中"),

    /**
     * 启动挂起
     */
    Suspend(5, "挂起"),

    /**
     * 已经启动
     */
    Gaming(6, "游戏中");

    /**
     * 正在排队
     */
    val isInQueue: Boolean
        get() = key == InQueue.key

    /**
     * 排队成功
     */
    val isQueueEnd: Boolean
        get() = key == QueueEnd.key

    /**
     * 排队中或排队成功
     */
    val isQueuing: Boolean
        get() = isInQueue || isQueueEnd

    /**
     * 启动中
     */
    fun isStartingQueue(): Boolean {
        return key == Starting.key
    }

    /**
     * 启动挂起
     */
    fun isSuspend(): Boolean {
        return key == Suspend.key
    }

    /**
     * 游戏中，播放流、可操作中
     */
    fun isGaming(): Boolean {
        return key == Gaming.key
    }

    /**
     * 开始启动游戏
     */
    fun isStarted(): Boolean {
        // Relies on keys rising in declaration order: Starting(4), Suspend(5) and Gaming(6) count
        // as started, while QueueEnd(3) does not.
        return key >= Starting.key
    }

    /**
     * Only the key-0 Invalid entry passes; StartQueue is neither invalid nor queuing by these
     * checks.
     */
    fun isInvalid(): Boolean {
        return key == Invalid.key
    }
}
