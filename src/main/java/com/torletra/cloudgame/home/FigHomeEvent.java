/*
 * Groups home events; FigHomeKillApp has no fields, so only its type matters.
 */
package com.torletra.cloudgame.home;

public class FigHomeEvent {

    public static final class FigHomeKillApp{

    }

}
