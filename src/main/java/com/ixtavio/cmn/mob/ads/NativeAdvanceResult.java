package com.ixtavio.cmn.mob.ads;

import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;

import java.util.List;

/** One native-ad load of the heytap SDK: its slot, the loader and the ads it brought. */
public class NativeAdvanceResult {
    public String posId;
    public String configId;
    public NativeAdvanceAd nativeAd;
    public List<INativeAdvanceData> ads;

    public interface AdLoadListener {
        void onLoaded(NativeAdvanceResult response);

        void onAdFailed(int code, String msg);
    }
}
