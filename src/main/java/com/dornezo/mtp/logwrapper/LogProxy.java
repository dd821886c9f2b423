package com.dornezo.mtp.logwrapper;

import java.io.File;
import java.util.Comparator;

@Deprecated
public class LogProxy {

    /**
     * Orders files newest first.
     */
    public static class XLogComparator implements Comparator<File> {
        @Override
        public int compare(File first, File second) {
            // Files with equal timestamps compare as 0, as the Comparator contract requires.
            if (first.lastModified() == second.lastModified()) {
                return 0;
            }
            if (first.lastModified() < second.lastModified()) {
                return 1;
            }
            return -1;
        }
    }


}
