package com.ixtavio.cmn.mob.ads;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class ForwardingNativeExpressListener implements NativeExpressAD.NativeExpressADListener {

    public List<NativeExpressADView> loadedViews;
    public NativeExpressAD expressAd;
    public String posId;
    public NativeExpressAD.NativeExpressADListener delegate;
    public Callback callback;

    public interface Callback{

        void onError(int code, String message);

        void onLoaded(String posId, ForwardingNativeExpressListener ad);
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        if(null != delegate){

            delegate.onADExposure(nativeExpressADView);
        }
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        if(null != delegate){

            delegate.onADClicked(nativeExpressADView);
        }
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        if(null != delegate){

            delegate.onADClosed(nativeExpressADView);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        if(null != delegate){

            delegate.onADLeftApplication(nativeExpressADView);
        }
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {

        this.loadedViews = list;

        if(null != delegate){

            delegate.onADLoaded(list);
        }

        if(null != callback){

            callback.onLoaded(posId, this);
        }
    }

    @Override
    public void onNoAD(AdError adError) {

        if(null != delegate){

            delegate.onNoAD(adError);
        }

        if(null != callback){

            callback.onError(adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        if(null != delegate){

            delegate.onRenderFail(nativeExpressADView);
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        if(null != delegate){

            delegate.onRenderSuccess(nativeExpressADView);
        }
    }
}
