package com.dornezo.mtp.api;

/**
 * Monitor代理类
 */

public class MonitorApiDelegate implements MonitorApi{
}
