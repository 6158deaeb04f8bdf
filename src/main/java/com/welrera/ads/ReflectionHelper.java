/*
 * Picks a Kotlin reflection factory once, at class load time: the full implementation if it can be
 * loaded and instantiated, or else the base ReflectionFactory. getKotlinClass wraps a Java class
 * in a new ClassReference.
 */
package com.welrera.ads;

import java.util.Objects;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.ReflectionFactory;
import kotlin.reflect.KClass;

/**
 * 反射辅助工具类。
 *
 * <p>类加载时尝试通过反射创建 Kotlin 反射工厂实现，失败时使用默认工厂。
 */
public class ReflectionHelper {

    public static final KClass[] EMPTY_ARRAY = new KClass[0];
    public static final ReflectionFactory reflectionFactory;

    static {
        ReflectionFactory kotlinFactory = null;
        try {
            Class<?> implClass = Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl");
            // A missing class, a failed constructor or a wrong type is swallowed, which leaves
            // kotlinFactory null so the fallback below is used.
            kotlinFactory = (ReflectionFactory) implClass.newInstance();
        } catch (ClassCastException ignored) {
        } catch (ClassNotFoundException ignored) {
        } catch (InstantiationException ignored) {
        } catch (IllegalAccessException ignored) {
        }

        if (kotlinFactory == null) {
            kotlinFactory = new ReflectionFactory();
        }
        reflectionFactory = kotlinFactory;
    }

    public static KClass getKotlinClass(Class cls) {
        Objects.requireNonNull(reflectionFactory);
        // A new wrapper is built on every call, and the chosen factory is only checked to be
        // non-null.
        return new ClassReference(cls);
    }
}
