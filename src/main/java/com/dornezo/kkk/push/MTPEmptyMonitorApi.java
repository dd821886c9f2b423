/*
 * Implements MonitorApi and declares no members of its own.
 */
package com.dornezo.kkk.push;

import com.dornezo.mtp.api.MonitorApi;

class MTPEmptyMonitorApi implements MonitorApi{
}
