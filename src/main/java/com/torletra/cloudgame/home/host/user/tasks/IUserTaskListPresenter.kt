/*
 * Lets the task list view ask its presenter to reload tasks.
 */
package com.torletra.cloudgame.home.host.user.tasks

interface IUserTaskListPresenter {
    fun fetchRewardList()
}
