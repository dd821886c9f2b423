/*
 * Declares the single call a presenter exposes to load the reward list.
 */
package com.torletra.cloudgame.home.host.task

interface ITaskRewardListPresenter {
    fun fetchRewardList()
}
