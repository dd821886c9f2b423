/*
 * Holds one static ReportCenter, built with a null argument when the class loads.
 */
package app.report;

import com.selranor.reporter.ReportCenter;

public abstract class ReportCenterHolder {
    public static final ReportCenter reporter = new ReportCenter(null);
}
