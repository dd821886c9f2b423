/*
 * Session payload whose gaming field is kept as a raw JSON element, since the code accepts it
 * either as a primitive or as an object. isGaming reduces it to a flag. gamingInfo copies known
 * keys from the object form into a typed gaming object, and any other form gives null.
 */
package com.torletra.applibrary.http.entity.together;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class TogetherSessionData {
    public String room_id;
    public int game_id;
    public TogetherRoom room;
    public String entry_source;
    public JsonElement gaming;

    public boolean isGaming() {
        // A missing value or JSON null means not gaming.
        if (gaming == null || gaming.isJsonNull()) return false;
        if (gaming.isJsonPrimitive()) {
            try {
                // A JSON boolean is used as is, while a number such as 1 is read through its text
                // and gives false.
                return gaming.getAsBoolean();
            } catch (Exception ignored) {
            }
            return false;
        }
        // Any object counts as gaming even if empty, while an array gives false.
        return gaming.isJsonObject();
    }

    @Nullable
    public TogetherSessionGaming gamingInfo() {
        // Only the object form carries details, so a boolean true still returns null here.
        if (gaming == null || !gaming.isJsonObject()) return null;
        JsonObject obj = gaming.getAsJsonObject();
        TogetherSessionGaming info = new TogetherSessionGaming();
        // String keys are copied only when present and not JSON null, and absent keys leave the
        // field null.
        if (obj.has("room_id") && !obj.get("room_id").isJsonNull()) info.room_id = obj.get("room_id").getAsString();
        // Numeric keys must be primitives, and a failed parse is swallowed, so "abc" leaves
        // game_id at 0 and the channel ids and owner_uid at null.
        if (obj.has("game_id") && obj.get("game_id").isJsonPrimitive()) {
            try {
                info.game_id = obj.get("game_id").getAsInt();
            } catch (Exception ignored) {
            }
        }
        if (obj.has("channel_appid") && obj.get("channel_appid").isJsonPrimitive()) {
            try {
                info.channel_appid = obj.get("channel_appid").getAsInt();
            } catch (Exception ignored) {
            }
        }
        if (obj.has("channel_uid") && obj.get("channel_uid").isJsonPrimitive()) {
            try {
                info.channel_uid = obj.get("channel_uid").getAsInt();
            } catch (Exception ignored) {
            }
        }
        if (obj.has("channel_token") && !obj.get("channel_token").isJsonNull()) info.channel_token = obj.get("channel_token").getAsString();
        if (obj.has("owner_uid") && obj.get("owner_uid").isJsonPrimitive()) {
            try {
                info.owner_uid = obj.get("owner_uid").getAsLong();
            } catch (Exception ignored) {
            }
        }
        if (obj.has("active_client_type") && !obj.get("active_client_type").isJsonNull()) info.active_client_type = obj.get("active_client_type").getAsString();
        return info;
    }
}
