// Stand-in for the maker's ad SDK internals (outside SDK): the factory of native ad templates.
package com.ixtavio.mobad.ui.c;

import android.content.Context;

import com.ixtavio.mobad.template.IAdTemplate;
import com.ixtavio.mobad.template.a_2;

public class b {
    private static final b INSTANCE = new b();

    public static b b() {
        return INSTANCE;
    }

    public a_2 createNativeTemplate(Context context, int templateId, int width, int height, IAdTemplate.ActionListener listener) {
        return new a_2(context);
    }
}
