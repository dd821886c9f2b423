package com.dallevex.mtp.logwrapper;

import java.io.File;
import java.util.Comparator;

@Deprecated
public class LogProxy {

    /**
     * Sorts newest first. Equal timestamps return -1 both ways, so compare(a, a) is never 0.
     */
    public static class XLogComparator implements Comparator<File> {
        @Override
        public int compare(File f1, File f2) {
            return (f1.lastModified() >= f2.lastModified() ? -1 : 1);
        }
    }
}
