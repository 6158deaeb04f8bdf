// Stand-in for the maker's ad SDK internals (outside SDK): builds the render request of a template ad.
package com.ixtavio.mobad.a.a;

import android.content.Context;

import com.ixtavio.mobad.core.AdData;
import com.ixtavio.mobad.template.d.f;

public class e {
    public static f a(Context context, AdData adData, boolean animate, boolean blocked, int widthScale, int heightScale) {
        return new f(context, adData, animate, blocked, widthScale, heightScale);
    }
}
