/*
 * Holds an on/off flag and the parsed key/value map it came from. The map is read through a
 * FiledStringParser, and the "enable" key (true/false or an integer) sets the flag. Subclasses
 * call loadData to build the parser and then read their own keys from mParser.
 */
package org.webrtc.privilin;

import android.annotation.SuppressLint;

import java.lang.reflect.Method;

public class HMRTConfig {
    public boolean mEnable;
    
    public HMRTConfig(boolean enable) {
        mEnable = enable;
    }
    
    /**
     * A null str falls back to defaultValue. An empty str is still parsed, giving an empty map and
     * so defaultEnable.
     */
    public HMRTConfig(String str, String id, String defaultValue, boolean defaultEnable) {
        String cfg = str;
        if (cfg == null) {
            cfg = defaultValue;
        }
        mParser = new FiledStringParser(cfg);
        mEnable = mParser.getBoolValue(FIELD_NAME_ENABLE, defaultEnable);
    }
    
    /**
     * Replaces mParser and recomputes mEnable, so any values a subclass extracted earlier must be
     * read again.
     */
    public void loadData(String str, String id, String defaultValue, boolean defaultEnable) {
        String cfg = str;
        if (cfg == null) {
            cfg = defaultValue;
        }
        mParser = new FiledStringParser(cfg);
        mEnable = mParser.getBoolValue(FIELD_NAME_ENABLE, defaultEnable);
    }
    
    public FiledStringParser mParser;
    public static final String FIELD_NAME_ENABLE = "enable";
    
    /**
     * Produces "enable:1" or "enable:0", which the parser reads back as the same flag.
     */
    public String ToString() {
        return FIELD_NAME_ENABLE + ":" + (mEnable ? "1" : "0");
    }
    
    public boolean isEnable() {
        return mEnable;
    }
    
    public void setEnable(boolean enable) {
        mEnable = enable;
    }
    
    public FiledStringParser getFieldParser() {
        return mParser;
    }
    
    @SuppressLint("PrivateApi")
    public static String getSystemProp(String name) {
        String ret = "";

        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getMethod("get", String.class);
            ret = (String) method.invoke(clz, name);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }
}
