/*
 * A Runnable that runs execute() under a thread name made from a format and its arguments.
 */
package com.welrera.ads;

import java.util.Locale;

public abstract class NamedTask implements Runnable {
    public final String name;

    public NamedTask(String format, Object[] args) {
        this.name = String.format(Locale.US, format, args);
    }

    @Override
    public final void run() {
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(name);
        try {
            execute();
        } finally {
            Thread.currentThread().setName(oldName);
        }
    }

    public abstract void execute();
}
