/*
 * Declares an empty bean class that has no fields or methods.
 */
package com.torletra.cloudgame.home.host.bean;

public class RecentlyGameInfo {
}
