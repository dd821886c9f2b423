/*
 * Holds an untyped list of events plus start and end times in public fields, and toString prints
 * all three.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.touch;

import java.util.ArrayList;

public class FigMobileRoomEvent {
    public ArrayList events;
    public long startTime;
    public long endTime;

    @Override
    public String toString() {
        return "FigMobileRoomEvent{" +
                "events=" + events +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
