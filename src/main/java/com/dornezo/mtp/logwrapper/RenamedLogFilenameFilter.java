/*
 * Accepts a file name only if it passes each check that is configured: prefix, suffix and exact
 * length.
 */
package com.dornezo.mtp.logwrapper;

import java.io.File;
import java.io.FilenameFilter;

public class RenamedLogFilenameFilter implements FilenameFilter {
    public String prefix;
    public String suffix;
    public int nameLength;

    @Override
    public boolean accept(File dir, String name) {
        // Starts true so that, with no checks configured, every name is accepted.
        boolean ret = true;

        if (prefix != null && prefix.length() > 0) {
            ret = name.startsWith(prefix);
        }

        if (suffix != null && suffix.length() > 0) {
            ret &= name.endsWith(suffix);
        }
        // Zero or less disables this check; for example, nameLength 12 rejects a 13-character
        // name.
        if (nameLength > 0) {
            ret &= (name.length() == nameLength);
        }
        return ret;
    }
}
