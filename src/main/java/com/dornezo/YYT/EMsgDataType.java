/*
 * Enumerates message data types as serializable enum-style constants, each pairing a code with a
 * label and registering itself in a private twelve-slot table. Lookup goes through the two convert
 * methods, which scan that table by code or by label. The parallel int constants give the same
 * codes as compile-time values, usable as switch case labels.
 */
package com.dornezo.YYT;

import java.io.Serializable;

public final class EMsgDataType implements Serializable {
    private String label;
    private int code;

    /**
     * Slot indices run 0 to 11 but codes do not: slot 10 holds 99 and slot 11 holds 200, so the
     * table cannot be indexed by code. It must stay declared before the constants so it exists
     * when their constructors fill it.
     */
    private static EMsgDataType[] values = new EMsgDataType[12];

    public int value() {
        return code;
    }

    public String toString() {
        return label;
    }

    /**
     * Scans linearly and returns the first constant whose code matches, or null when none does;
     * for example convert(99) returns EMSGDATATYPE_RECALL while convert(10) returns null, since no
     * constant has code 10.
     */
    public static EMsgDataType convert(int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].value() == value) {
                return values[i];
            }
        }

        return null;
    }

    /**
     * Matches labels exactly, case included; a null or unknown label returns null because equals
     * never matches it.
     */
    public static EMsgDataType convert(String value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].toString().equals(value)) {
                return values[i];
            }
        }

        return null;
    }

    private EMsgDataType(int index, int code, String label) {
        this.label = label;
        this.code = code;
        values[index] = this;
    }

    public final static int _EMSGDATATYPE_COMM = 0;
    public final static int _EMSGDATATYPE_MOMNOTIFY = 1;
    public final static int _EMSGDATATYPE_SESSIONNOTIFY = 2;
    public final static int _EMSGDATATYPE_SHARE = 3;
    public final static int _EMSGDATATYPE_ACCOMPANY = 4;
    public final static int _EMSGDATATYPE_MOMNOTIFY2 = 5;
    public final static int _EMSGDATATYPE_SESSIONNOTIFY_XXXXXXXXXX = 6;
    public final static int _EMSGDATATYPE_SESSIONNOTIFY_COMPLEX_TYPE = 7;
    public final static int _EMSGDATATYPE_PICTURE = 8;
    public final static int _EMSGDATATYPE_VOICE = 9;
    public final static int _EMSGDATATYPE_RECALL = 99;
    public final static int _EMSGDATATYPE_CGMOMENT = 200;

    public final static EMsgDataType EMSGDATATYPE_COMM = new EMsgDataType(0, 0, "EMSGDATATYPE_COMM");
    public final static EMsgDataType EMSGDATATYPE_MOMNOTIFY = new EMsgDataType(1, 1, "EMSGDATATYPE_MOMNOTIFY");
    public final static EMsgDataType EMSGDATATYPE_SESSIONNOTIFY = new EMsgDataType(2, 2, "EMSGDATATYPE_SESSIONNOTIFY");
    public final static EMsgDataType EMSGDATATYPE_SHARE = new EMsgDataType(3, 3, "EMSGDATATYPE_SHARE");
    public final static EMsgDataType EMSGDATATYPE_ACCOMPANY = new EMsgDataType(4, 4, "EMSGDATATYPE_ACCOMPANY");
    public final static EMsgDataType EMSGDATATYPE_MOMNOTIFY2 = new EMsgDataType(5, 5, "EMSGDATATYPE_MOMNOTIFY2");
    public final static EMsgDataType EMSGDATATYPE_SESSIONNOTIFY_XXXXXXXXXX = new EMsgDataType(6, 6, "EMSGDATATYPE_SESSIONNOTIFY_XXXXXXXXXX");
    public final static EMsgDataType EMSGDATATYPE_SESSIONNOTIFY_COMPLEX_TYPE = new EMsgDataType(7, 7, "EMSGDATATYPE_SESSIONNOTIFY_COMPLEX_TYPE");
    public final static EMsgDataType EMSGDATATYPE_PICTURE = new EMsgDataType(8, 8, "EMSGDATATYPE_PICTURE");
    public final static EMsgDataType EMSGDATATYPE_VOICE = new EMsgDataType(9, 9, "EMSGDATATYPE_VOICE");
    public final static EMsgDataType EMSGDATATYPE_RECALL = new EMsgDataType(10, 99, "EMSGDATATYPE_RECALL");
    public final static EMsgDataType EMSGDATATYPE_CGMOMENT = new EMsgDataType(11, 200, "EMSGDATATYPE_CGMOMENT");

}
