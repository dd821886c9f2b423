/*
 * Turns a JSON array string into a list of FigGamingRoomBitrate through Gson. Any parse or mapping
 * failure is logged and yields null, so callers must handle a null list.
 */
package com.torletra.cloudgame.gamingroom.impl.capture;

import com.torletra.cloudgame.gamingroom.log.FigLogManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class FigGamingRoomBitrateParse {
    public static List<FigGamingRoomBitrate> parseBitrates(String json) {
        try {
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(json);
            // An anonymous subclass is needed because erasure would otherwise drop the list's
            // element type.
            Type type = new TypeToken<List<FigGamingRoomBitrate>>() {
            }.getType();
            return new Gson().fromJson(element, type);
        } catch (Exception e) {
            FigLogManager.INSTANCE.error("FigGamingRoomBitrateParse", "parse bitrate error ", e);
        }

        return null;
    }
}
