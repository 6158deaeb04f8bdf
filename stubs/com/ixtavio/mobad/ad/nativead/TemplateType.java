// Stand-in for the maker's ad SDK internals (outside SDK): the kind of template a template ad is drawn with.
package com.ixtavio.mobad.ad.nativead;

public class TemplateType {
    public final int id;

    public TemplateType(int id) {
        this.id = id;
    }
}
