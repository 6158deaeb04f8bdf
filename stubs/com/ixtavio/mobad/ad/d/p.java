// Stand-in for the maker's ad SDK internals (outside SDK): a template ad view as its user holds it.
package com.ixtavio.mobad.ad.d;

import android.view.View;

public interface p {
    /** The ad's view. */
    View a();

    /** Renders the ad. */
    void b();

    /** Releases the ad. */
    void c();

    void a(Object tag);

    Object d();

    String g();
}
