/*
 * Gson row of the key map: Android code, hex cloud code and display label, all kept as strings.
 */
package com.torletra.cloudgame.gamingroom.impl.input.keyboard

class KeycodeMap {
    var keyLabel: String = ""
    var localKeycode: String = ""
    var cloudKeycode: String = ""

    override fun toString(): String {
        return "KeycodeMap(keyLabel='$keyLabel', localKeycode='$localKeycode', cloudKeycode='$cloudKeycode')"
    }
}
