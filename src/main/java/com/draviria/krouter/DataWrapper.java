/*
 * Wraps an Android Bundle and an optional Uri so callers can read a named value through a typed
 * getter with a fallback. Each getter looks in the bundle first, then in the Uri query parameter
 * of the same name. It converts a string with the matching parse method and returns the supplied
 * default when the value is absent, fails to parse or is a different boxed type. The constructor
 * guarantees a non-null bundle, so only uri needs null checks.
 */
package com.draviria.krouter;

import android.net.Uri;
import android.os.Bundle;

public class DataWrapper {
    public Bundle bundle;
    public Uri uri;

    /**
     * A null bundle is replaced by an empty one, so every getter can call bundle.get directly; a
     * null uri is kept, and each lookup skips it.
     */
    public DataWrapper(Bundle bundle, Uri uri) {
        this.bundle = bundle;
        this.uri = uri;
        if (this.bundle == null) {
            this.bundle = new Bundle();
        }
    }

    public boolean hasKey(String name) {
        // containsKey is true for a key stored with a null value, while the getters read that null
        // as absent and fall through to the query parameter.
        return bundle.containsKey(name) || (uri != null && uri.getQueryParameter(name) != null);
    }

    public Object getObject(String name) {
        // Reads only the bundle: unlike the typed getters, it never consults the Uri query and
        // returns null for a missing key.
        return bundle.get(name);
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        Object value = bundle.get(name);
        if (value == null && uri != null) {
            value = uri.getQueryParameter(name);
        }
        if (value == null) {
            return defaultValue;
        }
        try {
            if (value instanceof String) {
                // parseBoolean never throws: "TRUE" gives true, but "yes" or "1" give false rather
                // than the default. A bundle value of another type, such as Integer 1, fails the
                // cast and yields the default.
                value = Boolean.parseBoolean(value.toString());
            }
            return (Boolean) value;
        } catch (ClassCastException e) {
            logTypeMismatch(name, value, "Boolean", defaultValue, e);
            return defaultValue;
        }
    }

    public short getShortFromByte(String name, byte defaultValue) {
        Object value = bundle.get(name);
        if (value == null && uri != null) {
            value = uri.getQueryParameter(name);
        }
        if (value == null) {
            return defaultValue;
        }
        try {
            if (value instanceof String) {
                // The string must fit the byte range: "100" returns 100 widened to short, while
                // "200" makes parseByte throw NumberFormatException and the default comes back.
                value = Byte.parseByte(value.toString());
            }
            return (Byte) value;
        } catch (NumberFormatException e) {
            return defaultValue;
        } catch (ClassCastException e) {
            logTypeMismatch(name, value, "Byte", defaultValue, e);
            return defaultValue;
        }
    }

    public char getChar(String name, char defaultValue) {
        Object value = bundle.get(name);
        if (value == null && uri != null) {
            value = uri.getQueryParameter(name);
        }
        if (value == null) {
            return defaultValue;
        }
        try {
            if (value instanceof String) {
                // Only the first character is kept, so "xyz" yields 'x'; an empty string makes
                // charAt throw StringIndexOutOfBoundsException and the default is returned.
                value = ((String) value).charAt(0);
            }
            return (Character) value;
        } catch (StringIndexOutOfBoundsException e) {
            return defaultValue;
        } catch (ClassCastException e) {
            logTypeMismatch(name, value, "Short", defaultValue, e);
            return defaultValue;
        }
    }

    public double getDouble(String name, double defaultValue) {
        Object value = bundle.get(name);
        if (value == null && uri != null) {
            value = uri.getQueryParameter(name);
        }
        if (value == null) {
            return defaultValue;
        }
        try {
            if (value instanceof String) {
                value = Double.parseDouble(value.toString());
            }
            // A bundle Float is not a Double, so the cast throws ClassCastException and the
            // default is returned instead of a widened value.
            return (Double) value;
        } catch (NumberFormatException e) {
            return defaultValue;
        } catch (ClassCastException e) {
            logTypeMismatch(name, value, "Double", defaultValue, e);
            return defaultValue;
        }
    }

    public float getFloat(String name, float defaultValue) {
        Object value = bundle.get(name);
        if (value == null && uri != null) {
            value = uri.getQueryParameter(name);
        }
        if (value == null) {
            return defaultValue;
        }
        try {
            if (value instanceof String) {
                // parseFloat accepts forms like "1.5" or "1e3"; "abc" throws NumberFormatException
                // and gives the default.
                value = Float.parseFloat(value.toString());
            }
            return (Float) value;
        } catch (NumberFormatException e) {
            return defaultValue;
        } catch (ClassCastException e) {
            logTypeMismatch(name, value, "Float", defaultValue, e);
            return defaultValue;
        }
    }

    /**
     * Example: ?count=12 with no bundle entry gives 12, while "12.0" or "3000000000" fail parseInt
     * and give the default. A bundle Long 12L fails the Integer cast and also returns the default.
     */
    public int getInt(String name, int defaultValue) {
        Object value = bundle.get(name);
        if (value == null && uri != null) {
            value = uri.getQueryParameter(name);
        }
        if (value == null) {
            return defaultValue;
        }
        try {
            if (value instanceof String) {
                value = Integer.parseInt(value.toString());
            }
            return (Integer) value;
        } catch (NumberFormatException e) {
            return defaultValue;
        } catch (ClassCastException e) {
            logTypeMismatch(name, value, "Integer", defaultValue, e);
            return defaultValue;
        }
    }

    public long getLong(String name, long defaultValue) {
        Object value = bundle.get(name);
        if (value == null && uri != null) {
            value = uri.getQueryParameter(name);
        }
        if (value == null) {
            return defaultValue;
        }
        try {
            if (value instanceof String) {
                value = Long.parseLong(value.toString());
            }
            // A bundle Integer fails this Long cast rather than widening, so it returns the
            // default.
            return (Long) value;
        } catch (NumberFormatException e) {
            return defaultValue;
        } catch (ClassCastException e) {
            logTypeMismatch(name, value, "Long", defaultValue, e);
            return defaultValue;
        }
    }

    public short getShort(String name, short defaultValue) {
        Object value = bundle.get(name);
        if (value == null && uri != null) {
            value = uri.getQueryParameter(name);
        }
        if (value == null) {
            return defaultValue;
        }
        try {
            if (value instanceof String) {
                // Strings outside -32768 to 32767, such as "40000", make parseShort throw, and the
                // default is returned.
                value = Short.parseShort(value.toString());
            }
            return (Short) value;
        } catch (NumberFormatException e) {
            return defaultValue;
        } catch (ClassCastException e) {
            logTypeMismatch(name, value, "Short", defaultValue, e);
            return defaultValue;
        }
    }

    public String getString(String name, String defaultValue) {
        Object value = bundle.get(name);
        if (value == null && uri != null) {
            value = uri.getQueryParameter(name);
        }
        if (value == null) {
            return defaultValue;
        }
        // No type check is needed: a value from either source becomes text through toString, so a
        // bundle Integer 7 becomes "7".
        return value.toString();
    }

    // Builds the mismatch message; it is not written anywhere.
    public static void logTypeMismatch(String key, Object actual, String expected, Object defaultValue, ClassCastException e) {
        // actual is never null here, because every caller returns early on a null value before any
        // cast.
        new StringBuilder()
                .append("Key ")
                .append(key)
                .append(" expected ")
                .append(expected)
                .append(" but value was a ")
                .append(actual.getClass().getName())
                .append(".  The default value ")
                .append(defaultValue)
                .append(" was returned.");
    }
}
