/*
 * Adapts the shared MobServices reporter, config and common service to the AdSession interface for
 * one ad source. Each report call forwards its arguments and adds the source name fixed at
 * construction, plus key words and ad trace taken from reportInfo. reportInfo starts as a live
 * view that reads the session info on every call. freezeReportInfo swaps in a snapshot, so later
 * reports keep the values present at that moment. copy gives a fresh, unfrozen callback for the
 * same source.
 */
package com.ixtavio.mobad.manager;

import android.content.Context;

import com.welrera.ads.LongConcat;
import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.cmn.util.MapUtils;
import com.ixtavio.mobad.ad.AdInfo2;
import com.ixtavio.mobad.ad.session.AdSession;
import com.ixtavio.mobad.d.MobServices;
import com.ixtavio.mobad.service.status.ServiceStatus;

import java.util.Map;
import java.util.concurrent.FutureTask;

public class AdCallbackImpl implements AdSession
{
    /**
     * Source tag attached to most reports, for example "gdt".
     */
    private final String adSource;
    /**
     * The live provider is kept separately so that every freeze snapshots current session values,
     * even after an earlier freeze.
     */
    private final ReportInfoProvider defaultInfo;
    /**
     * What the reports actually read: either defaultInfo or a snapshot taken from it.
     */
    private ReportInfoProvider reportInfo;

    public interface ReportInfoProvider
    {
        String getKeyWords();

        String getAdTrace();

        ReportInfoProvider copy();
    }

    /**
     * Reads both values from the MobServices session info on each call, so they follow any change
     * to it.
     */
    public static class DefaultReportInfo implements ReportInfoProvider
    {
        private DefaultReportInfo()
        {
        }

        @Override
        public String getKeyWords()
        {
            return MobServices.getSessionInfo().getKeyWords();
        }

        @Override
        public String getAdTrace()
        {
            return MobServices.getSessionInfo().getAdTrace();
        }

        @Override
        public ReportInfoProvider copy()
        {
            return new ReportInfoSnapshot(this);
        }
    }

    /**
     * Holds the values captured at construction; both fields start empty and stay empty when built
     * from null.
     */
    public static class ReportInfoSnapshot implements ReportInfoProvider
    {
        public String keyWords = "";
        public String adTrace = "";

        public ReportInfoSnapshot(final DefaultReportInfo info)
        {
            if (info == null)
            {
                return;
            }
            keyWords = info.getKeyWords();
            adTrace = info.getAdTrace();
        }

        @Override
        public String getKeyWords()
        {
            return keyWords;
        }

        @Override
        public String getAdTrace()
        {
            return adTrace;
        }

        @Override
        public ReportInfoProvider copy()
        {
            // Its values are already fixed, so it returns itself.
            return this;
        }
    }

    public AdCallbackImpl(String adSource)
    {
        this.adSource = adSource;
        defaultInfo = new DefaultReportInfo();
        // A new callback always starts in the live state.
        reportInfo = defaultInfo;
    }

    @Override
    public FutureTask<Integer> createTask(Context context, String posId, int adType)
    {
        return MobServices.getCommonService().createTask(context, posId, adType);
    }


    @Override
    public void reportRequest(String posId, String requestId)
    {
        // The reporter gets the caller's first argument, the source, the caller's second argument,
        // then key words and ad trace.
        MobServices.getReporter().reportRequest(posId, adSource, requestId, reportInfo.getKeyWords(), reportInfo.getAdTrace());
    }

    @Override
    public void reportReqSuccess(String posId, String requestId, int price, long costTime)
    {

        MobServices.getReporter().reportReqSuccess(posId, adSource, requestId, price, costTime, reportInfo.getKeyWords(), reportInfo.getAdTrace());
    }

    @Override
    public void reportReqFail(String posId, String requestId, int code, long costTime, String msg)
    {

        // This overload passes null where the map overload passes the custom report map.
        MobServices.getReporter().reportReqFail(posId, adSource, requestId, code, costTime, msg, reportInfo.getKeyWords(), reportInfo.getAdTrace(), null);
    }

    @Override
    public void reportReqFail(String posId, String requestId, int code, long costTime, Map<String, String> customReportMap)
    {

        // The message is the map's "errorMsg" entry, or null when the map or the entry is absent;
        // the whole map is forwarded as well.
        String errMsg = null;
        LogTool.debug("CmnService", "reportReqFail: " + customReportMap);
        if (customReportMap != null)
        {
            errMsg = customReportMap.get("errorMsg");
        }
        MobServices.getReporter().reportReqFail(posId, adSource, requestId, code, costTime, errMsg, reportInfo.getKeyWords(), reportInfo.getAdTrace(),
                customReportMap);
    }


    @Override
    public void reportFail(String posId, String requestId, int code, String msg)
    {

        // Unlike the request reports, failures carry no key words or ad trace.
        MobServices.getReporter().reportFail(posId, adSource, requestId, code, msg);
    }

    @Override
    public void biddingWithThreshold(String posId, String requestId, long threshold, int price)
    {
        String won;
        // The last reported value is "true" when a positive threshold is below the price and
        // "false" otherwise; a zero or negative threshold gives an empty string. With a threshold
        // of 100, a price of 150 gives "true" and a price of 80 gives "false".
        long ecpmThreshold = MobServices.getConfig().getEcpmThreshold();
        if (ecpmThreshold > 0)
        {
            won = String.valueOf(ecpmThreshold < price);
        }
        else
        {
            LogTool.debug("CmnService", "biddingWithThreshold: " + ecpmThreshold +"realPrice"+price);
            won = "";
        }

        MobServices.getReporter().reportBidding(posId, adSource, requestId, threshold, price, reportInfo.getKeyWords(), reportInfo.getAdTrace(), won);
    }

    @Override
    public void reportClick(String posId, String requestId, String area, boolean first, int viewState, Map<String, String> customReportMap)
    {

        // Both click overloads insert the fixed value "1" before the caller's third argument.
        MobServices.getReporter().reportClick(posId, adSource, requestId, "1", area, first, reportInfo.getKeyWords(), reportInfo.getAdTrace(), viewState, customReportMap);
    }

    @Override
    public void reportClick(String posId, String requestId, String area, boolean first, Map<String, String> customReportMap)
    {

        MobServices.getReporter().reportClick(posId, adSource, requestId, "1", area, first, reportInfo.getKeyWords(), reportInfo.getAdTrace(), customReportMap);
    }

    @Override
    public void reportExpose(String posId, String requestId, boolean first, int adType, Map<String, String> customReportMap)
    {

        MobServices.getReporter().reportExpose(posId, adSource, requestId, first, reportInfo.getKeyWords(), reportInfo.getAdTrace(), adType, customReportMap);
    }

    @Override
    public void reportExpose(String posId, String requestId, boolean first, Map<String, String> customReportMap)
    {

        MobServices.getReporter().reportExpose(posId, adSource, requestId, first, reportInfo.getKeyWords(), reportInfo.getAdTrace(), customReportMap);
    }

    @Override
    public void reportEvent(String event, Map<String, String> detailMap)
    {

        try
        {
            // Only two event names are acted on, and any other event is just logged. Exceptions
            // are logged rather than thrown, and the closing debug log runs in every case.
            if ("event_vip_exercise".equals(event))
            {
                MobServices.getCommonService().reportVipExercise(detailMap);
            }
            else if ("event_ad_show".equals(event))
            {
                if (reportInfo != null)
                {
                    // The ad show map is filled with key words, trace and source before it is
                    // reported, so the caller's map is modified.
                    MapUtils.put(detailMap, "cKeyWords", reportInfo.getKeyWords());
                    MapUtils.put(detailMap, "cAdTrace", reportInfo.getAdTrace());
                }
                MapUtils.put(detailMap, "adSource", adSource);
                MobServices.getReporter().reportEvent(detailMap);
            }
        }
        catch (Exception e)
        {
            LogTool.error("CmnService", "reportEvent() fail", e);
        }
        LogTool.debug("CmnService", "reportEvent() event=", event);
    }

    @Override
    public void reportCustom(Map<String, String> detailMap)
    {
        MobServices.getReporter().getCustomReporter().report(detailMap);
    }

    @Override
    public boolean isServiceEnabled() {
        return ServiceStatus.getInstance().isEnabled();
    }

    @Override
    public boolean checkControl(int configControl)
    {

        // True only when the common service returns 0 for this control value.
        return MobServices.getCommonService().checkControl(configControl) == 0;
    }

    @Override
    public AdInfo2 getAdInfo()
    {
        // Returns null when the session holds no ad info.
        if (MobServices.getSessionInfo().hasAdInfo())
        {
            return MobServices.getSessionInfo().getAdInfo();
        }
        return null;
    }

    @Override
    public void reportAction(String posId, String requestId)
    {

        MobServices.getReporter().reportAction(posId, adSource, requestId);
    }

    @Override
    public AdSession copy()
    {

        // The copy starts with live report info even when this callback is frozen.
        return new AdCallbackImpl(adSource);
    }

    @Override
    public void freezeReportInfo()
    {

        // Each call takes a new snapshot from the live provider, so calling it again refreshes the
        // frozen values.
        reportInfo = defaultInfo.copy();
    }

    @Override
    public long getECPMThreshold()
    {

        // Returns the same threshold biddingWithThreshold compares against, unchanged, including
        // zero or negative values.
        long ep = MobServices.getConfig().getEcpmThreshold();
        LogTool.debug("CmnService", LongConcat.concat("getECPMThreshold: ", ep, "").toString());
        return ep;
    }
}
