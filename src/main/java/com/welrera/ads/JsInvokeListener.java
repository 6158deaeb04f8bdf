/*
 * Receives the calls that the page makes through JsBridge; T is the callback type handed to the method.
 */
package com.welrera.ads;

public interface JsInvokeListener<T> {
}
