package com.ixtavio.cmn.mob.ads;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds a mode and a pinned flag. The certificate list is copied but not kept.
 */
public class TrustConfig {
    public final int mode;
    public final boolean pinned;

    public TrustConfig(int mode) {
        this.mode = mode;
        this.pinned = false;
        Collections.emptyList();
    }

    public TrustConfig(int mode, boolean pinned, List<X509Certificate> certs) {
        this.mode = mode;
        this.pinned = pinned;
        new ArrayList<>(certs);
    }
}
