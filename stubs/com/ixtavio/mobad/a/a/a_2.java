// Stand-in for the maker's ad SDK internals (outside SDK): what an ad handler needs of one ad: its data, data context, handler and extras.
package com.ixtavio.mobad.a.a;

import android.os.Bundle;

import com.ixtavio.mobad.core.AdData;
import com.ixtavio.mobad.model.g;

public class a_2 {
    public final AdData adData;
    public final com.ixtavio.mobad.core.a.a dataContext;
    public final g adHandler;
    public final Bundle extras;

    public a_2(AdData adData, com.ixtavio.mobad.core.a.a dataContext, g adHandler, Bundle extras) {
        this.adData = adData;
        this.dataContext = dataContext;
        this.adHandler = adHandler;
        this.extras = extras;
    }
}
