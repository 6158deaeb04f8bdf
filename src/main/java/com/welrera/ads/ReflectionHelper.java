package com.welrera.ads;

import java.util.Objects;

/**
 * 反射辅助工具类。
 *
 * <p>类加载时尝试通过反射创建 Kotlin 反射工厂实现，失败时使用默认工厂。
 */
public class ReflectionHelper {

    public static final ClassHandle[] EMPTY_ARRAY = new ClassHandle[0];
    public static final ReflectionProvider reflectionFactory;

    static {
        ReflectionProvider kotlinFactory = null;
        try {
            Class<?> implClass = Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl");
            kotlinFactory = (ReflectionProvider) implClass.newInstance();
        } catch (ClassCastException ignored) {
        } catch (ClassNotFoundException ignored) {
        } catch (InstantiationException ignored) {
        } catch (IllegalAccessException ignored) {
        }

        if (kotlinFactory == null) {
            kotlinFactory = new ReflectionProvider();
        }
        reflectionFactory = kotlinFactory;
    }

    public static ClassHandle getKotlinClass(Class cls) {
        Objects.requireNonNull(reflectionFactory);
        return new JavaClassHandle(cls);
    }
}
