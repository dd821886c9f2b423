/*
 * Reacts to a new server address from the gaming room socket by scheduling a retried notification
 * to the cloud. onChanged stores a Runnable in LocalStreamNetPresenter.mChangeProxyRunnable and
 * posts it to the main thread. While the shared retry counter is below 3, each run bumps the
 * counter, launches a coroutine on the top activity's lifecycle scope to send a ChangeProxyInfo
 * packet, and reposts itself. When the counter reaches 3, the runnable removes itself and resets
 * the counter to 0. Both the counter and the runnable live in LocalStreamNetPresenter, not in this
 * listener.
 */
package com.torletra.cloudgame

import com.torletra.cloudgame.data.FigDataPacketizer
import com.torletra.cloudgame.discovery.FigDeviceData
import com.torletra.cloudgame.ex.lifecycleScopeLaunch
import com.torletra.cloudgame.gamingroom.impl.socket.FigGamingRoomSocket
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.wan.FigWireGameRequest
import com.dornezo.YYT.CloudGameSignalInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * The device's id addresses every notification packet this listener sends.
 */
class SocketAddressChangedListener(private val device: FigDeviceData) :
    FigGamingRoomSocket.SocketAddressChangedCallback {
    override fun onChanged(
        ip: String,
        port: Int,
        signalInfo: List<CloudGameSignalInfo>,
    ) {
        // 在连接成功后，如果有 serverIp 有变动，通知云端
        LocalStreamNetPresenter.mChangeProxyRunnable = Runnable {
            FigLocalStreamLog.info("通知云端 mChangeProxyRetryCount=${LocalStreamNetPresenter.mChangeProxyRetryCount}")
            // Each pass reposts without waiting for the send's result. Starting from 0, that gives
            // three sends, and the fourth pass resets the counter.
            if (LocalStreamNetPresenter.mChangeProxyRetryCount < 3) {
                ++LocalStreamNetPresenter.mChangeProxyRetryCount
                // With no top activity, nothing is sent on this pass, but the counter still
                // advances and the runnable is still reposted.
                FigLifecycleManager.gStack.topActivity()?.lifecycleScopeLaunch(Dispatchers.Default) {
                    val subDefer = async {
                        var proxyInfo = com.dornezo.CloudGame.CloudGameSignalInfo()
                        val signalInfoModels: ArrayList<com.dornezo.CloudGame.CloudGameSignalInfo> = ArrayList()
                        // Copies each entry's four fields into the CloudGame signal type so the
                        // whole list goes into the packet.
                        for (item in signalInfo) {
                            signalInfoModels.add(
                                com.dornezo.CloudGame.CloudGameSignalInfo(
                                    item.sServerIP,
                                    item.iServerPort,
                                    item.sServerDomain,
                                    item.sLocation
                                )
                            )
                            // The last entry whose sServerIP equals the new ip fills proxyInfo. If
                            // none matches, proxyInfo stays default-constructed.
                            if (item.sServerIP == ip) {
                                proxyInfo.iServerPort = item.iServerPort
                                proxyInfo.sServerIP = item.sServerIP
                                proxyInfo.sServerDomain = item.sServerDomain
                                proxyInfo.sLocation = item.sLocation
                            }
                        }

                        val proxy = com.dornezo.CloudGame.ChangeProxyInfo(
                            proxyInfo,
                            signalInfoModels,
                            GameConnectManager.getRoomId(),
                        )
                        // Uses message id 2 and also passes the new port and ip to the packetizer.
                        val socketPack = FigDataPacketizer.pack(
                            2,
                            proxy.toByteArray(),
                            port,
                            ip,
                        )
                        FigLocalStreamLog.info("通知云端切换节点 $proxy")
                        FigWireGameRequest.deliverUserInteractData(device.id, socketPack.toByteArray())
                    }
                    val res = subDefer.await()
                    // A non-null delivery result is handed to the socket to confirm the gateway
                    // change, and a null result is only logged.
                    if (res != null) {
                        FigGamingRoomSocket.socketItem.notifyGatewayChangeSuccess(ip, res)
                    } else {
                        FigLocalStreamLog.info("通知云端切换节点失败 ip=$ip")
                    }
                }
                // Schedules the next pass with a delay of 400.
                LocalStreamNetPresenter.mChangeProxyRunnable?.let { FigLifecycleManager.runOnMainThread(it, 400) }
            } else {
                LocalStreamNetPresenter.mChangeProxyRunnable?.let {
                    FigLifecycleManager.removeOnMainThread(
                        it
                    )
                }
                LocalStreamNetPresenter.mChangeProxyRetryCount = 0
            }
        }

        // The first pass is posted with no delay.
        LocalStreamNetPresenter.mChangeProxyRunnable?.let { FigLifecycleManager.runOnMainThread(it) }
    }
}
