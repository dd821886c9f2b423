/*
 * Plain settings holder for reporting; isTestEv starts true unless a caller clears it.
 */
package com.selranor.reporter;

public class ReportCenterConfig {
    public int appId;
    public int collectDuration;
    public ICallback.IReportEventCallback eventCallback;
    public ICallback.IReportCenterCallback cb;
    public boolean isTestEv = true;
}
