// Stand-in for the maker's ad SDK internals (outside SDK): a template (network-rendered) native ad.
package com.ixtavio.mobad.ad.nativead;

public interface NativeTemplateAd {
}
