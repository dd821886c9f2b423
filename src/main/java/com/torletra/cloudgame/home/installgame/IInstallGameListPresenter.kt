/*
 * Presenter contract with a single call, fetchList, which InstallGameListPresenter implements.
 */
package com.torletra.cloudgame.home.installgame

interface IInstallGameListPresenter {

    /// 请求数据
    fun fetchList()

}
