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
            // Never returns 0, so files with equal timestamps still compare as -1 in both orders,
            // which breaks the Comparator contract.
            if (first.lastModified() < second.lastModified()) {
                return 1;
            }
            return -1;
        }
    }


}
