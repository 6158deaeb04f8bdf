/*
 * Supplies coroutine main-dispatcher factories from a fixed one-element list holding the Android
 * factory, instead of scanning service files. Any failure while building the list is rethrown as
 * ServiceConfigurationError, the error type that ServiceLoader iteration uses.
 */
package com.welrera.ads;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class ServiceLoaderHelper {
    public static Iterator<MainDispatcherFactory> loadFactories() {
        try {
            return Arrays.asList(
                new MainDispatcherFactory[]{new AndroidDispatcherFactory()}
            ).iterator();
        } catch (Throwable t) {
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
    }
}
