// Stand-in for the maker's ad SDK internals (outside SDK): an ad's feedback panel, opened from a view.
package com.ixtavio.mobad.ui.feedback;

import android.content.Context;
import android.view.View;

public class a_2 {
    private final Context context;
    private final b_2 listener;

    public a_2(Context context, b_2 listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Opens the panel beside the view; the panel tells its listener. */
    public void a(View anchor) {
        if (listener != null) {
            listener.a(true);
        }
    }
}
