package com.dornezo.mtp.hyns;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

/**
 * Turns the NSCall of a proxied method into the type the method returns.
 */
public interface NSCallAdapter<R, T> {
    T adapt(R call);

    /**
     * Gives an adapter for a method, or null when it can't adapt its return type.
     */
    abstract class Factory {
        public abstract NSCallAdapter get(Method method);

        /**
         * The class behind a type: List<String> gives List, String[] an array class, a wildcard
         * its upper bound, a type variable Object.
         */
        public static Class<?> getRawType(Type type) {
            if (type instanceof Class) {
                return (Class<?>) type;
            }
            if (type instanceof ParameterizedType) {
                return getRawType(((ParameterizedType) type).getRawType());
            }
            if (type instanceof GenericArrayType) {
                return java.lang.reflect.Array.newInstance(getRawType(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
            }
            if (type instanceof WildcardType) {
                return getRawType(((WildcardType) type).getUpperBounds()[0]);
            }
            return Object.class;
        }
    }
}
