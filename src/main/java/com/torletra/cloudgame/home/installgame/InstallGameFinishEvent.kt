/*
 * Empty marker event; InstallGameListPresenter re-fetches its list when it receives one.
 */
package com.torletra.cloudgame.home.installgame

class InstallGameFinishEvent {
    /// 安装包下载完成，需要刷新列表数据
}
