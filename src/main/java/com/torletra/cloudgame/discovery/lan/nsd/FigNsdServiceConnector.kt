/*
 * Declares a class with no members, state or behaviour.
 */
package com.torletra.cloudgame.discovery.lan.nsd

class FigNsdServiceConnector {
}
