/*
 * Filters file names by an optional prefix, suffix and exact length, and every criterion that is
 * set must match.
 */
package com.dallevex.mtp.logwrapper;

import java.io.File;
import java.io.FilenameFilter;

public class RenamedLogFilenameFilter implements FilenameFilter {
    public String prefix = null;
    public String suffix = null;
    public int length = 0;

    @Override
    public boolean accept(File dir, String name) {
        // An unset criterion (null or empty string, or a length of 0 or less) is skipped. With
        // prefix "log" and length 7, "log.txt" passes and "log.txt.1" fails.
        boolean result = true;
        if (prefix != null && prefix.length() > 0)
            result &= name.startsWith(prefix);
        if (suffix != null && suffix.length() > 0)
            result &= name.endsWith(suffix);
        if (length > 0)
            result &= (name.length() == length);
        return result;
    }
}
