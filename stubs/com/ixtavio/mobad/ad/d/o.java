// Stand-in for the maker's ad SDK internals (outside SDK): what a template ad view tells its user.
package com.ixtavio.mobad.ad.d;

public interface o {
    void a(q error, p view);

    void b(p view);

    void c(p view);

    void d(p view);

    void e(p view);
}
