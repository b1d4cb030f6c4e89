/*
 * Looks up a method by walking the class chain with getDeclaredMethod.
 */
package com.syronix.common.web.utils;

import java.lang.reflect.Method;

public class ReflectionHelper {

    /**
     * Finds the no-argument method of that name on the object's class or its superclasses,
     * including protected and private ones.
     */
    public static Method findMethod(Object target, String name) throws NoSuchMethodException {
        // Starts at the runtime class and stops at the first match, so a subclass's own
        // declaration wins. Interfaces are not searched.
        for (Class<?> clazz = target.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                return clazz.getDeclaredMethod(name);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(name);
    }
}
