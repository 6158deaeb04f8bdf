/*
 * The listeners that AdModel's load methods report to.
 */
package com.ixtavio.mobad.model;

import com.ixtavio.mobad.core.AdData;
import com.ixtavio.mobad.core.AdResponse;
import com.ixtavio.mobad.core.MultiAdData;
import com.ixtavio.mobad.core.MultiAdResponse;

public class AdLoadCallbacks {
    /**
     * Multi-ad variant; MobAdCreator's native load implements it and treats a null adData as no
     * ads.
     */
    public interface AdLoadListener {
        void onFail(int code, String msg);

        void onSuccess(MultiAdResponse response, MultiAdData adData);
    }

    /**
     * Single-ad variant, reporting one AdResponse with one AdData.
     */
    public interface AdLoadListenerV2 {
        void onFail(int code, String msg);

        void onSuccess(AdResponse response, AdData adData);
    }
}
