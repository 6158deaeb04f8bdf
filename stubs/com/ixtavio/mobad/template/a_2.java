// Stand-in for the maker's ad SDK internals (outside SDK): a native ad template: one view that a render request fills.
package com.ixtavio.mobad.template;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtavio.mobad.template.d.f;

public class a_2 {
    private FrameLayout view;
    private f lastRequest;

    public a_2(Context context) {
        this.view = new FrameLayout(context);
    }

    /** Renders the request: a blocked ad hides the template. */
    public void a(f request) {
        lastRequest = request;
        if (view != null) {
            view.setVisibility(request != null && request.blocked ? View.GONE : View.VISIBLE);
        }
    }

    public View c() {
        return view;
    }

    /** Releases the template's view. */
    public void d() {
        if (view != null) {
            view.removeAllViews();
        }
        view = null;
        lastRequest = null;
    }
}
