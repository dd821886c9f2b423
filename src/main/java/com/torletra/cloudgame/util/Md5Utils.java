package com.torletra.cloudgame.util;

/**
 * md5
 */
public class Md5Utils {
}
