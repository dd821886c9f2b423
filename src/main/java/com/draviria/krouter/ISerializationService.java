/*
 * Turns a string into an object of a given reflect Type, with the result type inferred.
 */
package com.draviria.krouter;

import java.lang.reflect.Type;

public interface ISerializationService {
    <T> T deserialize(String objStr, Type clazz);
}
