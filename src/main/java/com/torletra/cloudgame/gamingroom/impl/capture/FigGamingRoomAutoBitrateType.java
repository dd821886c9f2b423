/*
 * Gson type token that captures FigGamingRoomAutoBitrate's full type for deserialization.
 */
package com.torletra.cloudgame.gamingroom.impl.capture;

import com.google.gson.reflect.TypeToken;

class FigGamingRoomAutoBitrateType extends TypeToken<FigGamingRoomAutoBitrate> {
}
