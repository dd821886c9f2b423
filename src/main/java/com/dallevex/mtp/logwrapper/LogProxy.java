/*
 * Deprecated holder for a comparator that sorts files by last-modified time.
 */
package com.dallevex.mtp.logwrapper;

import java.io.File;
import java.util.Comparator;

@Deprecated
public class LogProxy {

    /**
     * Sorts newest first. Equal timestamps compare as 0.
     */
    public static class XLogComparator implements Comparator<File> {
        @Override
        public int compare(File f1, File f2) {
            // The arguments are swapped to reverse the natural order, and Long.compare avoids the
            // overflow that subtracting timestamps could cause.
            return Long.compare(f2.lastModified(), f1.lastModified());
        }
    }
}
