/*
 * Carries a router action name and its extras Bundle, with typed getters that accept a value
 * stored either as its own type or as a string. Each getter returns the default when the Bundle is
 * null or the key is missing.
 */
package com.fendarel;

import android.net.Uri;
import android.os.Bundle;

public class RouterActionInfo {

    public Bundle extras;
    public String action;


    public RouterActionInfo(Uri uri, String action, Bundle extras) {
        this.action = action;
        this.extras = extras;
    }

    public String getAction() {
        return this.action;
    }


    /**
     * Uses an empty string as the default.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    /**
     * Non-string values are converted with String.valueOf, so an Integer 5 gives "5"; only a
     * missing or null value gives the default.
     */
    public String getString(String key, String defaultValue) {
        if (this.extras == null) {
            return defaultValue;
        }
        Object obj = this.extras.get(key);
        if (obj instanceof String) {
            return (String) obj;
        }

        if (obj == null) {
            return defaultValue;
        }

        return String.valueOf(obj);
    }


    /**
     * String values go through Boolean.parseBoolean, so any text other than "true" (ignoring case)
     * gives false rather than the default. Other types, such as Integer, give the default.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        if (this.extras == null) {
            return defaultValue;
        }
        Object obj = this.extras.get(key);
        if (obj instanceof String) {
            return Boolean.parseBoolean((String) obj);
        }

        if (obj instanceof Boolean) {
            return (boolean) obj;
        }

        return defaultValue;
    }


    /**
     * Uses 0 as the default.
     */
    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        if (this.extras == null) {
            return defaultValue;
        }
        Object obj = this.extras.get(key);
        // A string such as "42" parses to 42, while "4x" or a number outside the int range gives
        // the default.
        if (obj instanceof String) {
            try {
                return Integer.parseInt((String) obj);
            } catch (NumberFormatException e) {
                return defaultValue;
            }

        }

        // Only Integer is unboxed; a Long or any other number type falls through to the default.
        if (obj instanceof Integer) {
            return (int) obj;
        }

        return defaultValue;

    }
}
