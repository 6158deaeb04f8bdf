// Stand-in for the maker's ad SDK internals (outside SDK): a native ad template.
package com.ixtavio.mobad.template;

public interface IAdTemplate {
    /** Told of what the player does on a template. */
    interface ActionListener {
    }
}
