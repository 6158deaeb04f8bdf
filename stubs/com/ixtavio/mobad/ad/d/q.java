// Stand-in for the maker's ad SDK internals (outside SDK): an error of a template ad.
package com.ixtavio.mobad.ad.d;

public class q {
    public final int code;
    public final String msg;

    public q(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
