package com.ixtavio.cmn.mob.ads;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionUtils {

    public static Object invokeMethod(Object toObj, String methodName, Class<?>[] methodParamTypes, Object[] methodParamValues) {
        try {
            Class<?> clazz = toObj.getClass();

            Method method;
            for (method = null; clazz != Object.class; clazz = clazz.getSuperclass()) {
                try {
                    method = clazz.getDeclaredMethod(methodName, methodParamTypes);
                    break;
                } catch (Exception e) {
                }
            }

            method.setAccessible(true);
            return method.invoke(toObj, methodParamValues);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object getFieldValue(Object object, String fieldName) {
        try {
            Field field = FieldFinder.findField(object, fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object getFieldValueSafe(Object object, String fieldName) {
        if (null == object) {
            return null;
        }

        try {
            Field field = FieldFinder.findField(object, fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getStaticIntField(String className, Object object, String fieldName) {
        try {
            Class<?> clazz = Class.forName(className);
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.getInt(null);
        } catch (Throwable e) {
            return -1;
        }
    }
}
