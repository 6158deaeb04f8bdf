// Stand-in for the ad SDK's per-source session interface (outside SDK): the one AdSession type that the creators, the ad wrappers and AdCallbackImpl share.
package com.ixtavio.mobad.ad.session;

import android.content.Context;

import com.ixtavio.mobad.ad.AdInfo2;

import java.util.Map;
import java.util.concurrent.FutureTask;

public interface AdSession {
    FutureTask<Integer> createTask(Context context, String posId, int adType);

    void reportRequest(String posId, String requestId);

    void reportReqSuccess(String posId, String requestId, int price, long costTime);

    void reportReqFail(String posId, String requestId, int code, long costTime, String msg);

    void reportReqFail(String posId, String requestId, int code, long costTime, Map<String, String> customReportMap);

    void reportFail(String posId, String requestId, int code, String msg);

    void biddingWithThreshold(String posId, String requestId, long threshold, int price);

    void reportClick(String posId, String requestId, String area, boolean first, int viewState, Map<String, String> customReportMap);

    void reportClick(String posId, String requestId, String area, boolean first, Map<String, String> customReportMap);

    void reportExpose(String posId, String requestId, boolean first, int adType, Map<String, String> customReportMap);

    void reportExpose(String posId, String requestId, boolean first, Map<String, String> customReportMap);

    void reportEvent(String event, Map<String, String> detailMap);

    void reportCustom(Map<String, String> detailMap);

    boolean isServiceEnabled();

    boolean checkControl(int configControl);

    AdInfo2 getAdInfo();

    void reportAction(String posId, String requestId);

    AdSession copy();

    void freezeReportInfo();

    long getECPMThreshold();
}
