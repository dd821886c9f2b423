/*
 * Holds an app name plus the report and config URLs for monitoring, each an empty string by
 * default; the three-argument constructor stores its arguments as given, null included.
 */
package com.selranor.sdk.api.report;

public class MonitorReportInfo {
  public String appName = "";
  
  public String reportUrl = "";
  
  public String configUrl = "";
  
  public MonitorReportInfo() {}
  
  public MonitorReportInfo(String appName, String reportUrl, String configUrl) {
    this.appName = appName;
    this.reportUrl = reportUrl;
    this.configUrl = configUrl;
  }
  
  @Override
  public String toString() {
    return "appName : " + this.appName + ", reportUrl : " + this.reportUrl + ", configUrl : " + this.configUrl;
  }
}
