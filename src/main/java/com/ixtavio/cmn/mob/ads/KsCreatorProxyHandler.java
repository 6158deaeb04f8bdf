/*
 * Invocation handler for a dynamic proxy placed in front of a creator object and gated by
 * KsCreatorHolder's initialized flag. Method names are compared with decoded strings. A
 * one-argument call of one name whose argument is a Context is forwarded at once. A six-argument
 * call of another name whose arguments are a Context, three Strings, a Boolean and an
 * SdkInitCallback has those arguments saved as the holder's pending array.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;

import com.ixtavio.mobad.ad.SdkInitCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class KsCreatorProxyHandler implements InvocationHandler {
    public Object target;

    public KsCreatorProxyHandler(Object target) {
        this.target = target;
    }

    // Apart from two always forwarded methods, calls return null until initialized; the six-argument call's arguments are kept
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(method.getName()) && !StringDecoder.decode(new byte[]{}, new byte[]{}).equals(method.getName())) {
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(method.getName()) && args != null && args.length == 1) {
                if (args[0] instanceof Context) {
                    return method.invoke(this.target, args);
                }
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(method.getName()) && args != null && args.length == 6 && args[0] instanceof Context && args[1] instanceof String && args[2] instanceof String && args[3] instanceof String && args[4] instanceof Boolean && args[5] instanceof SdkInitCallback) {
                // This overwrites any earlier capture. The call itself is still forwarded only if
                // the holder is already initialized.
                KsCreatorHolder.getInstance().pending = args;
            }

            if (!KsCreatorHolder.getInstance().initialized) {
                return null;
            }
        }

        return method.invoke(this.target, args);
    }
}
