/*
 * Captures the generic type Map<String, String> as a Gson TypeToken, so JSON can deserialize into
 * a string-to-string map despite type erasure.
 */
package com.torletra.cloudgame.router;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Subclassing keeps the type argument readable at runtime through getType().
 */
class StringMapType extends TypeToken<Map<String, String>> {
}
