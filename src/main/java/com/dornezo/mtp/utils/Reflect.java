package com.dornezo.mtp.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Calls methods by name on an object or class, chaining each result.
 */
public class Reflect {

    public final Class<?> type;
    public final Object object;

    public Reflect(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    public static Reflect on(String className) throws ClassNotFoundException {
        return on(Class.forName(className));
    }

    /**
     * Wraps the class itself, for calling its static methods.
     */
    public static Reflect on(Class<?> type) {
        return new Reflect(type, null);
    }

    public static Reflect on(Class<?> type, Object object) {
        return new Reflect(type, object);
    }

    public static Reflect on(Object object) {
        return new Reflect(object.getClass(), object);
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    /**
     * A null object is replaced by a new one from the type's no-argument constructor.
     */
    public Reflect resolve() throws ReflectiveOperationException {
        return object != null ? this : newInstance(true);
    }

    public Reflect newInstance(boolean accessible) throws ReflectiveOperationException {
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(accessible);
        return on(type, constructor.newInstance());
    }

    /**
     * A new instance from the first constructor that takes the arguments.
     */
    public Reflect create(Object... args) throws ReflectiveOperationException {
        Object[] values = args == null ? new Object[0] : args;
        for (Constructor<?> constructor : type.getDeclaredConstructors()) {
            if (accepts(constructor.getParameterTypes(), values)) {
                constructor.setAccessible(true);
                return on(type, constructor.newInstance(values));
            }
        }
        throw new NoSuchMethodException(type.getName() + ".<init>");
    }

    /**
     * Calls the first method of that name, declared on the type or a superclass, whose parameters
     * take the arguments. A void method gives back this wrapper.
     */
    public Reflect call(String name, Object... args) throws ReflectiveOperationException {
        Object[] values = args == null ? new Object[0] : args;
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && accepts(method.getParameterTypes(), values)) {
                    method.setAccessible(true);
                    Object result = method.invoke(object, values);
                    return method.getReturnType() == void.class ? this : on(method.getReturnType(), result);
                }
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }

    private static boolean accepts(Class<?>[] params, Object[] args) {
        if (params.length != args.length) {
            return false;
        }
        for (int i = 0; i < params.length; i++) {
            if (args[i] != null && !wrap(params[i]).isInstance(args[i])) {
                return false;
            }
            if (args[i] == null && params[i].isPrimitive()) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        } else if (type == int.class) {
            return Integer.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == short.class) {
            return Short.class;
        } else if (type == byte.class) {
            return Byte.class;
        }
        return Character.class;
    }
}
