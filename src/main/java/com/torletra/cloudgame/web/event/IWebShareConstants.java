/*
 * Declares an empty interface with no constants or methods.
 */
package com.torletra.cloudgame.web.event;

public interface IWebShareConstants {
}
