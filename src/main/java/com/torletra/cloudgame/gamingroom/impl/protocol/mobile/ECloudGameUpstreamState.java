/*
 * Enum-like constants for the states of an upstream, each holding a wire code and a name, with the
 * constructor filling valuesByIndex in declaration order. Slots run 0 to 6 and codes 1 to 7, so
 * the constant for a received code c sits at valuesByIndex[c - 1]; for example, code 4 gives STOP
 * at slot 3. This holds only while every constant keeps its code equal to its slot plus one.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.mobile;

public final class ECloudGameUpstreamState
{
    public static ECloudGameUpstreamState[] valuesByIndex = new ECloudGameUpstreamState['\007'];

    public static final ECloudGameUpstreamState START = new ECloudGameUpstreamState(0, 1, "ECGU_UPSTREAM_START");

    public static final ECloudGameUpstreamState START_SUCCESS = new ECloudGameUpstreamState(1, 2, "ECGU_UPSTREAM_START_SUCCESS");

    public static final ECloudGameUpstreamState START_ERROR = new ECloudGameUpstreamState(2, 3, "ECGU_UPSTREAM_START_ERROR");

    public static final ECloudGameUpstreamState STOP = new ECloudGameUpstreamState(3, 4, "ECGU_UPSTREAM_STOP");

    public static final ECloudGameUpstreamState STOP_SUCCESS = new ECloudGameUpstreamState(4, 5, "ECGU_UPSTREAM_STOP_SUCCESS");

    public static final ECloudGameUpstreamState STOP_ERROR = new ECloudGameUpstreamState(5, 6, "ECGU_UPSTREAM_STOP_ERROR");

    public static final ECloudGameUpstreamState ING_ERROR = new ECloudGameUpstreamState(6, 7, "ECGU_UPSTREAM_ING_ERROR");


    public String name = null;
    public int code = -1;

    public ECloudGameUpstreamState(int _index, int _code, String _name) {
        this.name = _name;
        this.code = _code;
        valuesByIndex[_index] = this;
    }

    public String toString() {
        return this.name;
    }
}
