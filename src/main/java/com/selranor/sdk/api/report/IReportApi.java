/*
 * Defines the reporting backend that JReport forwards to: shared attributes, slot registration and
 * event reports with parameter maps.
 */
package com.selranor.sdk.api.report;

import java.util.Map;

public interface IReportApi {
  void addCommonAttrs(Map<String, Object> attrs);
  
  void registerSlot(String slot);
  
  void report(String eventId, Map<String, Object> params);
  
  void unregisterSlot(String slot);
}
