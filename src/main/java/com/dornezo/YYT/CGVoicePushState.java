/*
 * Defines four fixed push states, each with a numeric code equal to its ordinal and a label that
 * toString returns, all kept in the ordinal-indexed VALUES table.
 */
package com.dornezo.YYT;

public final class CGVoicePushState {
    // Registry of all instances, indexed by ordinal.
    public static CGVoicePushState[] VALUES = new CGVoicePushState[4];
    /**
     * VALUES must stay declared above these constants, because static initializers run in order
     * and each constructor stores itself into the array.
     */
    public static final CGVoicePushState REFUSED = new CGVoicePushState(0, 0,"CGPushState_Refused");
    public static final CGVoicePushState PUSH_SUCCEED = new CGVoicePushState(1, 1,"CGPushState_PushSucceed");
    public static final CGVoicePushState PUSH_FAILED = new CGVoicePushState(2, 2,"CGPushState_PushFailed");
    public static final CGVoicePushState PUSH_ENDED = new CGVoicePushState(3, 3,"CGPushState_PushEnded");

    public String label;
    public int code;

    /**
     * An ordinal outside 0 to 3 throws ArrayIndexOutOfBoundsException, and a repeated ordinal
     * replaces the earlier entry in VALUES.
     */
    public CGVoicePushState(int ordinal, int code,String label) {
        this.label = label;
        this.code = code;
        VALUES[ordinal] = this;
    }

    public int getCode() {return this.code;}

    @Override
    public String toString() {
        return this.label;
    }
}
