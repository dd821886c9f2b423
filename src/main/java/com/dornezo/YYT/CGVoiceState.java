/*
 * Defines two fixed voice states, closed and opened, each with a code and a label that toString
 * returns.
 */
package com.dornezo.YYT;

public final class CGVoiceState {
    // Registry of all instances, indexed by ordinal.
    public static CGVoiceState[] VALUES = new CGVoiceState[2];
    public static final CGVoiceState CLOSED = new CGVoiceState(0, 0,"CGVoiceState_Closed");
    public static final CGVoiceState OPENED = new CGVoiceState(1, 1,"CGVoiceState_Opened");

    public String label;
    public int code;

    /**
     * Registers itself at VALUES[ordinal], so any ordinal above 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public CGVoiceState(int ordinal, int code,String label) {
        this.label = label;
        this.code = code;
        VALUES[ordinal] = this;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
