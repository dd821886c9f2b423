/*
 * Enum-like constants for three process states, each storing a name returned by toString and a
 * wire code one above its slot (FOREGROUND is slot 0, code 1). The constructor stores each
 * constant in valuesByIndex, whose size of 3 matches the number of constants.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.mobile;

public final class ECloudGameProcess
{
    public static ECloudGameProcess[] valuesByIndex = new ECloudGameProcess['\003'];

    public static final ECloudGameProcess FOREGROUND = new ECloudGameProcess(0, 1, "ECGU_GAME_FOREGROUND");

    public static final ECloudGameProcess BACKGROUND = new ECloudGameProcess(1, 2, "ECGU_GAME_BACKROUND");

    public static final ECloudGameProcess LAUNCHER = new ECloudGameProcess(2, 3, "ECGU_GAME_LAUNCHER");


    public String name = null;
    public int code = -1;

    public ECloudGameProcess(int _index, int _code, String _name) {
        this.name = _name;
        this.code = _code;
        valuesByIndex[_index] = this;
    }

    public String toString() {
        return this.name;
    }
}
