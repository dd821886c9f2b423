package com.torletra.cloudgame

import com.torletra.cloudgame.discovery.FigDeviceData
import kotlinx.coroutines.coroutineScope

/**
 * The three jobs of launchWanCoroutine: a fresh launch of the user's machine, the host-status
 * query before a recovery, and the stop-then-relaunch of a machine with no usable signal server.
 */
internal suspend fun launchWanJob(device: FigDeviceData) = requestLaunchMachine(device)

internal suspend fun launchWanRecoveryJob(device: FigDeviceData) = coroutineScope { checkHostStatus(device) }

internal suspend fun launchWanInvalidIpJob(device: FigDeviceData) = coroutineScope { shutdownGame(device) }
