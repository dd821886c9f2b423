/*
 * Collects the declared fields of a class and its superclasses by reflection.
 */
package com.draviria.krouter.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClassUtil {

    public static List<Field> collectFields(Class clazz, Class baseClass) {
        List<Field> fields = new ArrayList<>();
        // Walks up from clazz and stops before baseClass, so the fields of baseClass itself are
        // excluded. Subclass fields come first, followed by each ancestor's fields in turn.
        for (; clazz != baseClass; clazz = clazz.getSuperclass()) {
            Field[] field = clazz.getDeclaredFields();
            if (field != null) {
                fields.addAll(Arrays.asList(field));
            }
        }
        return fields;
    }

}
