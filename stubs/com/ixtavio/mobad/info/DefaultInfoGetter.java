// Stand-in for the maker's ad SDK internals (outside SDK): the device facts of this app.
package com.ixtavio.mobad.info;

import android.content.Context;

import com.ixtavio.mobad.InfoGetter;

public class DefaultInfoGetter implements InfoGetter {
    private final Context context;

    public DefaultInfoGetter(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public String getPackageName() {
        return context.getPackageName();
    }
}
