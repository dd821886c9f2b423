/*
 * Declares show and hide operations for the sign-task panels: daily login, newcomer buffer,
 * presentation, queue speed, lottery and sign. Each show has a matching hide for the same panel.
 */
package com.torletra.cloudgame.signtask.api

interface ISignTaskUI {

    /**
     * 显示日常任务面板
     */
    fun showDailyLoginPanel()

    /**
     * 隐藏日常任务面板
     */
    fun hideDailyLoginPanel()

    /**
     * 显示日常新人buffer面板
     */
    fun showNewcomerBufferPanel()

    /**
     * 隐藏日常新人buffer面板
     */
    fun hideNewcomerBufferPanel()

    /**
     * 显示日常赠送面板
     */
    fun showPresentationPanel()

    /**
     * 隐藏日常赠送面板
     */
    fun hidePresentationPanel()

    /**
     * 显示排队加速面板
     */
    fun showQueueSpeedPanel()

    /**
     * 隐藏排队加速面板
     */
    fun hideQueueSpeedPanel()

    /**
     * 显示抽奖面板
     */
    fun showLotteryPanel()

    /**
     * 隐藏抽奖面板
     */
    fun hideLotteryPanel()

    /**
     * 显示签到面板
     */
    fun showSignPanel()

    /**
     * 隐藏签到面板
     */
    fun hideSignPanel()
}
