/*
 * Reads the app's own version name from the package manager, drops any '-' suffix and splits it
 * into three integers. Both the text and the parts are cached in static fields, so later calls
 * skip the lookup. It also parses any version string into a Ver and checks the running SDK level.
 */
package com.dornezo.mtp.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class VersionUtil
{
    /**
     * Null until the first local lookup. Afterwards it holds the version name with any '-' suffix
     * removed.
     */
    public static String versionName = null;
    /**
     * Set only when all three parts parse as integers. It is reset to null when they fail.
     */
    public static int[] versionParts = null;

    public static boolean isApiAbove16()
    {
        // The comparison is strictly greater-than, so this is true only on API 17 and later.
        return isSdkAbove(16);
    }

    public static String getVersionName(Context context)
    {
        // Returns the cached text without going back to the package manager.
        if (versionName != null)
        {
            return versionName;
        }
        parseLocalVersion(context);
        return versionName;
    }

    public static void parseLocalVersion(Context context)
    {
        try
        {
            // Flag 0 asks for no extra package data. If the app's own package is not found, an
            // unchecked exception is thrown instead of a value being returned.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            throw new RuntimeException("Local Ver Package Error");
        }
        if (versionName == null)
        {
            throw new RuntimeException("Local Ver VersionName Not Exist");
        }
        // Drop any suffix after '-' (e.g. build tags) before parsing x.y.z
        int index = versionName.indexOf('-');
        if (index != -1)
        {
            // For example, "1.4.2-beta" is cut to "1.4.2". The stripped text replaces the cached
            // name as well.
            versionName = versionName.substring(0, index);
        }
        String[] parts = versionName.split("\\.");
        if (parts.length != 3)
        {
            throw new RuntimeException("Local Ver VersionName Error");
        }
        versionParts = new int[3];
        try
        {
            versionParts[0] = Integer.parseInt(parts[0]);
            versionParts[1] = Integer.parseInt(parts[1]);
            versionParts[2] = Integer.parseInt(parts[2]);
        }
        catch (NumberFormatException e)
        {
            // Clearing the array makes getLocalVersion parse again on its next call instead of
            // reading a half-filled result.
            versionParts = null;
            throw new RuntimeException("Local Ver VersionName Error");
        }
    }

    public static boolean isSdkAbove(int sdk)
    {
        return Build.VERSION.SDK_INT > sdk;
    }

    public static String getLocalName(Context context)
    {
        return getVersionName(context);
    }

    public static Ver getLocalVersion(Context context)
    {
        // parseLocalVersion either fills all three parts or throws, so the indexing below never
        // sees a null array.
        if (versionParts == null)
        {
            parseLocalVersion(context);
        }
        // A new Ver is built on each call from the cached parts.
        return new Ver(versionParts[0], versionParts[1], versionParts[2]);
    }

    /**
     * "x.y.z", with anything after a '-' ignored; null for any other text.
     */
    public static Ver parse(String text)
    {
        if (text == null)
        {
            return null;
        }
        int index = text.indexOf('-');
        // For example, "2.0.1-rc" splits into "2", "0" and "1". "2.0" gives two parts and returns
        // null. "a.b.c" returns null through the NumberFormatException.
        String[] parts = (index == -1 ? text : text.substring(0, index)).split("\\.");
        if (parts.length != 3)
        {
            return null;
        }
        try
        {
            return new Ver(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }
}
