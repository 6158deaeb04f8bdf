// Stand-in for the maker's ad SDK internals (outside SDK): a render request for a template: the ad and how to draw it.
package com.ixtavio.mobad.template.d;

import android.content.Context;

import com.ixtavio.mobad.core.AdData;

public class f {
    public final Context context;
    public final AdData adData;
    public final boolean animate;
    public final boolean blocked;
    public final int widthScale;
    public final int heightScale;

    public f(Context context, AdData adData, boolean animate, boolean blocked, int widthScale, int heightScale) {
        this.context = context;
        this.adData = adData;
        this.animate = animate;
        this.blocked = blocked;
        this.widthScale = widthScale;
        this.heightScale = heightScale;
    }
}
