package com.ixtavio.cmn.mob.ads;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FieldFinder {

    // The interfaces of the object's class and of every superclass, each once, as a proxy needs them
    public static Class<?>[] findInterfaces(Object object) {
        Set<Class<?>> interfaces = new LinkedHashSet<>();
        for (Class<?> clazz = object.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            Collections.addAll(interfaces, clazz.getInterfaces());
        }
        return interfaces.toArray(new Class<?>[0]);
    }

    // The first field of that name up the class chain, or null
    public static Field findField(Object object, String fieldName) {
        for (Class<?> clazz = object.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                return clazz.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
            }
        }
        return null;
    }
}
