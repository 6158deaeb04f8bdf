// Stand-in for the maker's ad SDK internals (outside SDK): the tags of the feedback panel.
package com.ixtavio.mobad.ui.feedback.a;

public enum a {
    TAG_BLOCK_CONTENT(1),
    TAG_CONTENT_COMPLAINT(2);

    private final int tag;

    a(int tag) {
        this.tag = tag;
    }

    public int a() {
        return tag;
    }
}
