/*
 * Maps a server record of a URL-installed game to a display state. It asks the user-info service
 * whether the game is installed locally, or compares the clock against the record's download
 * timestamp.
 */
package com.torletra.cloudgame.home.installgame

import com.torletra.applibrary.http.entity.QueryInstalledURLGameEntity
import com.torletra.cloudgame.userinfo.IFigUserInfoComponent
import com.teldevia.oak.componentkit.service.ServiceCenter

object InstallGameHelper {
    /**
     * status holds the numeric code for each state; getCurrentStatus never returns INIT.
     */
    public enum class InstallGameStatus constructor(status: Int) {
        /// 初始值
        INIT(0),
        /// 解析失败
        RESOVLE_FAIL(1),
        /// 下载中
        LOADING(2),
        /// 下载成功
        LOAD_FINISH(3),
        /// 安装成功
        INSTALL_FINISH(4);

        val status: Int

        init {
            this.status = status
        }
    }

    fun getCurrentStatus(entity: QueryInstalledURLGameEntity): InstallGameStatus {
        if (entity.status == 1) {
            // With a nonzero gid, the local install check picks between installed and downloaded;
            // with gid 0, only the download timestamp is used.
            if (entity.gid != 0) {
                //判断本地是否已经安装
                if (ServiceCenter.getService(IFigUserInfoComponent::class.java).module
                        .isInstalledGame(entity.gid)
                ) {
                    // 本地安装包校验后安装成功
                    return InstallGameStatus.INSTALL_FINISH
                } else {
                    //下载完成，等待安装
                    return InstallGameStatus.LOAD_FINISH
                }

            } else {
                // Milliseconds times 1000 gives the current time in microseconds, the scale
                // download_ts is compared in; before that moment the package still counts as
                // downloading.
                val current = System.currentTimeMillis()*1000
                if (current < entity.download_ts) {
                    //下载中
                    return InstallGameStatus.LOADING
                } else {
                    //下载完成，等待安装
                    return InstallGameStatus.LOAD_FINISH
                }
            }
        } else {
            //解析失败
            return InstallGameStatus.RESOVLE_FAIL;
        }
    }
}
