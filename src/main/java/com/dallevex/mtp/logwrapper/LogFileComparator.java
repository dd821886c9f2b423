/*
 * Orders files by last-modified time, oldest first by default or newest first when descending is
 * non-zero; equal times compare as 0.
 */
package com.dallevex.mtp.logwrapper;

import java.io.File;
import java.util.Comparator;

public class LogFileComparator implements Comparator<File> {
    /**
     * Any non-zero value selects newest-first order; set it before handing the comparator to a
     * sort.
     */
    public int descending = 0;

    @Override
    public int compare(File lhs, File rhs) {
        if (descending != 0) {
            if (lhs.lastModified() > rhs.lastModified()) {
                return -1;
            } else if (lhs.lastModified() == rhs.lastModified()) {
                return 0;
            } else {
                return 1;
            }
        } else {
            if (lhs.lastModified() < rhs.lastModified()) {
                return -1;
            } else if (lhs.lastModified() == rhs.lastModified()) {
                return 0;
            } else {
                return 1;
            }
        }
    }
}
