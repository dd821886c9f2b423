/*
 * Defines four fixed outcomes for choosing an archive: success, not existing, timeout and unknown
 * error. Each has a code equal to its ordinal and a label returned by toString.
 */
package com.dornezo.YYT;

public final class ChooseArchiveResult {
    // Registry of all instances, indexed by ordinal.
    public static ChooseArchiveResult[] VALUES = new ChooseArchiveResult[4];
    public static final ChooseArchiveResult SUCCESS = new ChooseArchiveResult(0, 0,"CHOOSE_ARCHIVE_SUCCESS");
    public static final ChooseArchiveResult NOT_EXIST = new ChooseArchiveResult(1, 1,"CHOOSE_ARCHIVE_NOT_EXIST");
    public static final ChooseArchiveResult TIMEOUT = new ChooseArchiveResult(2, 2,"CHOOSE_ARCHIVE_TIMEOUT");
    public static final ChooseArchiveResult UNKNOWN_ERROR = new ChooseArchiveResult(3, 3,"CHOOSE_ARCHIVE_UNKNOWN_ERROR");

    public String label;
    public int code;

    /**
     * Stores itself at VALUES[ordinal]. This depends on VALUES being initialized before the
     * constants, and any ordinal above 3 overflows the array.
     */
    public ChooseArchiveResult(int ordinal, int code,String label) {
        this.label = label;
        this.code = code;
        VALUES[ordinal] = this;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
