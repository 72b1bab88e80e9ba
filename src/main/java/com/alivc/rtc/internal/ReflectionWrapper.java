/*
 * Builds an instance through any declared constructor, public or not: on(type) holds the class,
 * create(args) picks a constructor whose parameters fit args and wraps the new instance, and get()
 * returns it (null before create).
 */
package com.alivc.rtc.internal;

import java.lang.reflect.Constructor;

/**
 * Creates objects through constructors that are not public: on(type).create(args).get() calls the
 * declared constructor whose parameters take the given arguments, primitives included.
 */
public class ReflectionWrapper {
    private final Class<?> type;
    private final Object object;

    private ReflectionWrapper(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    public static ReflectionWrapper on(Class<?> type) {
        return new ReflectionWrapper(type, null);
    }

    public ReflectionWrapper create(Object[] args) throws ReflectiveOperationException {
        // Takes the first constructor that fits; the JDK gives declared constructors in no set
        // order, so when two fit, either may win.
        for (Constructor<?> constructor : type.getDeclaredConstructors()) {
            if (accepts(constructor.getParameterTypes(), args)) {
                constructor.setAccessible(true);
                return new ReflectionWrapper(type, constructor.newInstance(args));
            }
        }
        throw new NoSuchMethodException(type.getName() + " has no constructor for " + args.length + " arguments");
    }

    public Object get() {
        return object;
    }

    private static boolean accepts(Class<?>[] parameters, Object[] args) {
        if (parameters.length != args.length) {
            return false;
        }
        for (int i = 0; i < parameters.length; i++) {
            Class<?> parameter = boxed(parameters[i]);
            // A null argument fits only a reference parameter; any other must be an instance of
            // the boxed parameter type, so Integer 5 fits int but not long.
            if (args[i] == null ? parameters[i].isPrimitive() : !parameter.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == long.class) return Long.class;
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        // Only char is left, as a parameter type is never void.
        return Character.class;
    }
}
