// Stand-in for the maker's ad SDK internals (outside SDK): told of the choice made on an ad's feedback panel.
package com.ixtavio.mobad.ui.feedback;

public interface b_2 {
    /** The tag the player picked. */
    void a(int tag);

    /** The panel was opened (true) or dismissed (false). */
    void a(boolean pressed);
}
