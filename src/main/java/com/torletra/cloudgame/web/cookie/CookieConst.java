/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.torletra.cloudgame.web.cookie;

public class CookieConst {
}
