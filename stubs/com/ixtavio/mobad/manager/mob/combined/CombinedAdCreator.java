// Stand-in for the maker's ad SDK internals (outside SDK): a creator made of two; the SDK only releases it here, which releases both.
package com.ixtavio.mobad.manager.mob.combined;

import com.ixtavio.mobad.ad.AdCreatorContract;

public class CombinedAdCreator extends AdCreatorContract.AdCreatorBase {
    private final AdCreatorContract first;
    private final AdCreatorContract second;

    public CombinedAdCreator(AdCreatorContract first, AdCreatorContract second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void release() {
        first.release();
        second.release();
    }
}
