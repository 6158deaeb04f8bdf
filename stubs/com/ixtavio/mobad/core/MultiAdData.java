// Stand-in for the maker's ad SDK internals (outside SDK): the ads of a multi-ad response.
package com.ixtavio.mobad.core;

import java.util.ArrayList;
import java.util.List;

public class MultiAdData {
    private final List<AdData> ads = new ArrayList<>();

    public List<AdData> getAdList() {
        return ads;
    }
}
