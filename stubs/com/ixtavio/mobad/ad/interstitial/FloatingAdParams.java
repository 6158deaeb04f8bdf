// Stand-in for the maker's ad SDK internals (outside SDK): options of a full-screen ad, with the listener its load answers.
package com.ixtavio.mobad.ad.interstitial;

public class FloatingAdParams {
    public Listener listener;

    public interface Listener {
        void onAdReady();

        void onAdFailed(int code, String msg);
    }
}
