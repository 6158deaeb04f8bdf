// Stand-in for the maker's ad SDK internals (outside SDK): the SDK's services: session, common service, config and reporter. Reports go to the log.
package com.ixtavio.mobad.d;

import android.content.Context;

import com.ixtavio.cmn.an.log.LogTool;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class MobServices {
    private static final String TAG = "MobServices";
    private static final SessionInfo SESSION_INFO = new SessionInfo();
    private static final CommonService COMMON_SERVICE = new CommonService();
    private static final Config CONFIG = new Config();
    private static final Reporter REPORTER = new Reporter();

    public static SessionInfo getSessionInfo() {
        return SESSION_INFO;
    }

    public static CommonService getCommonService() {
        return COMMON_SERVICE;
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static Reporter getReporter() {
        return REPORTER;
    }

    public static class CommonService {
        /** No control rule is set here: checkControl answers this for every kind of ad. */
        public static final int NO_CONTROL = -1;

        /** A task that counts one request of the slot; it runs at once and yields the ad type. */
        public FutureTask<Integer> createTask(Context context, final String posId, final int adType) {
            FutureTask<Integer> task = new FutureTask<>(new Callable<Integer>() {
                @Override
                public Integer call() {
                    LogTool.debug(TAG, "request", posId, adType);
                    return adType;
                }
            });
            task.run();
            return task;
        }

        public void reportVipExercise(Map<String, String> detail) {
            LogTool.debug(TAG, "vip exercise", detail);
        }

        public int checkControl(int adType) {
            return NO_CONTROL;
        }
    }

    public static class Config {
        private volatile long ecpmThreshold;

        /** The least eCPM an ad must bid; 0 means none. */
        public long getEcpmThreshold() {
            return ecpmThreshold;
        }
    }

    public static class Reporter {
        private final CustomReporter customReporter = new CustomReporter();

        public void reportRequest(String posId, String source, String requestId, String keyWords, String adTrace) {
            LogTool.debug(TAG, "request", posId, source, requestId, keyWords, adTrace);
        }

        public void reportReqSuccess(String posId, String source, String requestId, int price, long costTime, String keyWords, String adTrace) {
            LogTool.debug(TAG, "request success", posId, source, requestId, price, costTime, keyWords, adTrace);
        }

        public void reportReqFail(String posId, String source, String requestId, int code, long costTime, String msg, String keyWords, String adTrace, Map<String, String> extra) {
            LogTool.debug(TAG, "request fail", posId, source, requestId, code, costTime, msg, keyWords, adTrace, extra);
        }

        public void reportFail(String posId, String source, String requestId, int code, String msg) {
            LogTool.debug(TAG, "fail", posId, source, requestId, code, msg);
        }

        public void reportBidding(String posId, String source, String requestId, long threshold, int price, String keyWords, String adTrace, String won) {
            LogTool.debug(TAG, "bidding", posId, source, requestId, threshold, price, keyWords, adTrace, won);
        }

        public void reportClick(String posId, String source, String requestId, String type, String area, boolean first, String keyWords, String adTrace, int viewState, Map<String, String> extra) {
            LogTool.debug(TAG, "click", posId, source, requestId, type, area, first, keyWords, adTrace, viewState, extra);
        }

        public void reportClick(String posId, String source, String requestId, String type, String area, boolean first, String keyWords, String adTrace, Map<String, String> extra) {
            LogTool.debug(TAG, "click", posId, source, requestId, type, area, first, keyWords, adTrace, extra);
        }

        public void reportExpose(String posId, String source, String requestId, boolean first, String keyWords, String adTrace, int adType, Map<String, String> extra) {
            LogTool.debug(TAG, "expose", posId, source, requestId, first, keyWords, adTrace, adType, extra);
        }

        public void reportExpose(String posId, String source, String requestId, boolean first, String keyWords, String adTrace, Map<String, String> extra) {
            LogTool.debug(TAG, "expose", posId, source, requestId, first, keyWords, adTrace, extra);
        }

        public void reportEvent(Map<String, String> detail) {
            LogTool.debug(TAG, "event", detail);
        }

        public void reportAction(String posId, String source, String requestId) {
            LogTool.debug(TAG, "close", posId, source, requestId);
        }

        public CustomReporter getCustomReporter() {
            return customReporter;
        }
    }

    public static class CustomReporter {
        public void report(Map<String, String> detail) {
            LogTool.debug(TAG, "custom", detail);
        }
    }
}
