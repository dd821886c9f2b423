/*
 * Forwards slot registration and event reports to one installed IReportApi, and drops them while
 * none is set. Installing a reporter also hands it one common attribute, rtcVer, read from the
 * manifest's rtcVersion metadata entry, or an empty string when that can't be read.
 */
package com.selranor.sdk.api.report;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.selranor.sdk.LJSDK;

import java.util.HashMap;
import java.util.Map;

public class JReport {
  private static IReportApi sReportApi;
  
  public static void registerSlot(String slot) {
    if (sReportApi != null)
      sReportApi.registerSlot(slot); 
  }
  
  public static void unregisterSlot(String slot) {
    if (sReportApi != null)
      sReportApi.unregisterSlot(slot); 
  }
  
  public static void report(String eventId, Map<String, Object> params) {
    if (sReportApi != null)
      sReportApi.report(eventId, params); 
  }
  
  public static void setReporter(IReportApi reportApi) {
    sReportApi = reportApi;
    if (reportApi != null) {
      HashMap<String, Object> hashMap = new HashMap<String, Object>();
      Context context = LJSDK.instance().getAppContext();
      String rtcVersion = "";
      String metaVersion;
      try {
        PackageManager packageManager = context.getPackageManager();
        // 128 is PackageManager.GET_META_DATA, which is needed for metaData to be filled in; a
        // missing bundle throws on the next line and ends up in the catch.
        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
        metaVersion = applicationInfo.metaData.getString("rtcVersion"); 
      } catch (Exception exception) {
        exception.printStackTrace();
        metaVersion = "";
      } 
      // getString returns null for an absent key, which also leaves rtcVer empty.
      if (metaVersion != null)
        rtcVersion = metaVersion; 
      hashMap.put("rtcVer", rtcVersion);
      reportApi.addCommonAttrs(hashMap);
    } 
  }
}
