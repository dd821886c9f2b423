/*
 * Holds a three-part numeric version that is ordered field by field, major first, for ordering
 * checks through atLeast and equality through equals; the fields are public and can change after
 * construction.
 */
package com.dornezo.mtp.utils;

public class Ver
{
    public int major;
    public int minor;
    public int patch;

    public Ver(int major, int minor, int patch)
    {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    /**
     * True when this version is the same as or later than other.
     */
    public boolean atLeast(Ver other)
    {
        // A higher field decides the result and later fields are not read, so 1.2.0 is at least
        // 1.1.9 because 2 > 1.
        if (major != other.major)
        {
            return major > other.major;
        }
        if (minor != other.minor)
        {
            return minor > other.minor;
        }
        // Only reached when major and minor match, so 1.2.3 against 1.2.3 gives true.
        return patch >= other.patch;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        if (!(o instanceof Ver))
        {
            return false;
        }
        Ver ver = (Ver) o;
        return this.major == ver.major && this.minor == ver.minor && this.patch == ver.patch;
    }

    @Override
    public int hashCode()
    {
        return major * 100 + major * 10 + patch;
    }

    @Override
    public String toString()
    {
        // Formats as "major.minor.patch", the same shape that VersionUtil.parse reads back.
        return String.format("%d.%d.%d", major, minor, patch);
    }
}
