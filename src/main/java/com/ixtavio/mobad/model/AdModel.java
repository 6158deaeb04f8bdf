/*
 * Wraps one AdServiceClient connection to the package named by PackageConstants.PACKAGE_NAME
 * behind a process-wide singleton. init stores the application context and its collaborators,
 * builds the client, and starts an InitHelper task. That task runs off the calling thread, checks
 * that the package is installed and records the client's init result. The load methods wrap the
 * caller's listener in a bridge callback stub and send the request through the client. They turn
 * bridge failures, invalid results and downgrade flags into listener calls and DowngradeChecker
 * requests. destroy and exit hand their client calls to ThreadPool, and init must run before any
 * of these methods because they read the client and checkers it sets.
 */
package com.ixtavio.mobad.model;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.welrera.ads.BooleanLogger;
import com.welrera.ads.StringBuilderFactory;
import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.cmn.an.system.pkg.PackageUtils;
import com.ixtavio.cmn.an.thread.ThreadPool;
import com.ixtavio.mobad.ad.ErrorCodes;
import com.ixtavio.mobad.core.AdData;
import com.ixtavio.mobad.core.AdLoadCallback;
import com.ixtavio.mobad.core.AdLoadCallbackV2;
import com.ixtavio.mobad.core.AdRequest;
import com.ixtavio.mobad.core.AdResponse;
import com.ixtavio.mobad.core.AdServiceClient;
import com.ixtavio.mobad.core.MultiAdData;
import com.ixtavio.mobad.core.MultiAdLoadCallback;
import com.ixtavio.mobad.core.MultiAdResponse;
import com.ixtavio.mobad.service.init.InitHelper;
import com.ixtavio.process.bridge.client.BaseServiceClient;
import com.ixtavio.process.bridge.filter.ServerFilter;
import com.ixtavio.process.bridge.provider.BridgeException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class AdModel {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private volatile static AdModel instance;
    private Context context;
    /**
     * Set by init and cleared by exit. destroy and exit read it once into a local; the load
     * methods call it directly, so a null here ends in their Throwable catch and the listener gets
     * -1.
     */
    private volatile AdServiceClient client;
    private DowngradeChecker downgradeChecker;
    private ErrorHandler errorHandler;
    /**
     * Stays -1 until an attempt finds the package installed and client.init returns. A missing
     * package sets it back to -1, while a failed attempt leaves the previous value in place.
     */
    private int initResult = -1;
    /**
     * Synchronized set, so add and remove from different threads are serialized, and adding the
     * same listener twice keeps one entry.
     */
    private final Set<DisconnectListener> disconnectListeners = Collections.synchronizedSet(new HashSet<DisconnectListener>());
    private InitHelper mInitHelper;

    private AdModel() {
    }

    /**
     * The first check skips locking once the instance exists; the second check, inside the lock,
     * stops two racing threads from each building one.
     */
    public static AdModel getInstance() {
        if (null == instance) {
            synchronized (AdModel.class) {
                if (null == instance) {
                    instance = new AdModel();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the application context, not the given one, so the singleton never holds an Activity.
     * A second call builds a new client and InitHelper; an earlier client is only released if exit
     * ran before.
     */
    public void init(Context context, Bundle extraData, ServerFilter serverFilter, DowngradeChecker downgradeChecker, ErrorHandler errorHandler) {
        this.context = context.getApplicationContext();
        this.downgradeChecker = downgradeChecker;
        this.errorHandler = errorHandler;
        this.client = new AdServiceClient(this.context, extraData);
        this.client.setServerFilter(serverFilter);
        this.client.setServiceListener(new BaseServiceClient.ServiceListener() {
            @Override
            public void onServiceConnected(ComponentName name) {
                LogTool.info("Ads-Model", "onServiceConnected");
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Each registered listener is called on whatever thread the client reports the
                // disconnect; HashSet order is unspecified, so listeners must not rely on being
                // called in any order.
                LogTool.info("Ads-Model", StringBuilderFactory.newBuilder("onServiceDisconnected").append(AdModel.this.disconnectListeners.size()).toString());
                for (DisconnectListener listener : new ArrayList<>(AdModel.this.disconnectListeners)) {
                    listener.onDisconnected();
                }
            }
        });

        // Every path of onInit must end in exactly one of callback.onFinish or callback.onFail so
        // that InitHelper learns the outcome; a package that is not installed counts as finished,
        // not failed.
        mInitHelper = new InitHelper(new InitHelper.InitTask() {
            @Override
            public void onInit(final InitHelper.InitCallback callback) {
                LogTool.info("Ads-Model", "init");
                // Handed to ThreadPool, so tryInit, and with it init and refreshInitResult, return
                // without waiting for the package check or client.init.
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        //先判断是否安装
                        if (!PackageUtils.isAppInstalled(AdModel.this.context, PackageConstants.PACKAGE_NAME)) {
                            LogTool.info("Ads-Model", "init but not install");
                            AdModel.this.initResult = -1;
                            if (null != callback) {
                                callback.onFinish();
                            }
                            return;
                        }

                        try {
                            AdModel.this.initResult = AdModel.this.client.init();
                            LogTool.info("Ads-Model", "init suc:" + AdModel.this.initResult);
                            if (null != callback) {
                                callback.onFinish();
                            }
                        } catch (BridgeException e1) {
                            ModelErrors.reportBridgeError(e1, AdModel.this.errorHandler);
                            LogTool.debug("Ads-Model", "init error " + e1, e1.getCode());
                            if (null != callback) {
                                callback.onFail();
                            }
                        } catch (Throwable e2) {
                            LogTool.debug("Ads-Model", "init error", e2);
                            if (null != callback) {
                                callback.onFail();
                            }
                        }
                    }
                });
            }
        }, Integer.MAX_VALUE, 120000);
        // Starts the first attempt at once; refreshInitResult calls tryInit again for later
        // attempts.
        mInitHelper.tryInit();
    }

    /**
     * A null listener is ignored here and in removeDisconnectListener, so the set never holds
     * null.
     */
    public void addDisconnectListener(DisconnectListener disconnectListener) {
        if (null == disconnectListener) {
            return;
        }
        disconnectListeners.add(disconnectListener);
    }

    public void removeDisconnectListener(DisconnectListener disconnectListener) {
        if (null == disconnectListener) {
            return;
        }
        disconnectListeners.remove(disconnectListener);
    }

    public AdServiceClient getAdClient() {
        return client;
    }


    /**
     * A null listener leaves nobody to report to, so the call is dropped; a null request fails
     * through the listener with -1. Results arrive later through the stub, while errors thrown by
     * the bridge call itself are reported below.
     */
    public void loadAd(AdRequest request, final AdLoadCallbacks.AdLoadListener listener) {

        if (null == listener) {
            LogTool.debug("Ads-Model", "null fetch Ad");
            return;
        }

        if (request == null) {
            LogTool.debug("Ads-Model", "fetch but null req");
            listener.onFail(-1, "load null req");
            return;
        }

        MultiAdLoadCallback.Stub callback = new MultiAdLoadCallback.Stub() {
            @Override
            public void onFail(int errorCode, String message, boolean needdowngrade) throws RemoteException {
                LogTool.info("Ads-Model", "load ad fail", errorCode, message, "update:" + needdowngrade);
                try {
                    if (needdowngrade) {
                        downgradeChecker.requestUpdate();
                    }
                    listener.onFail(errorCode, message);
                } catch (Exception e) {
                    LogTool.warn("Ads-Model", "", e);
                }
            }

            @Override
            public void onSuccess(MultiAdResponse response, MultiAdData adData, boolean needdowngrade) throws RemoteException {
                LogTool.debug("Ads-Model", "loadAd multi onSuccess:" + response + "," + adData + "," + needdowngrade);
                try {
                    if (needdowngrade) {
                        downgradeChecker.requestUpdate();
                    }
                    // A result passes if either the response or the data is valid, but below API
                    // 29 the data alone decides. For example, SDK_INT 28 with a valid response and
                    // invalid data ends in onFail(10001), while the same result on 29 reaches
                    // onSuccess.
                    if (ResponseValidator.isValidMultiResponse(response) || ResponseValidator.isValidMultiData(adData)) {
                        if (Build.VERSION.SDK_INT < 29) {
                            if (!ResponseValidator.isValidMultiData(adData)) {
                                LogTool.info("Ads-Model", "load ad suc but invalid response below Android Q");
                                listener.onFail(10001, "ad data is null");
                                return;
                            }
                        }
                        listener.onSuccess(response, adData);
                    } else {
                        LogTool.info("Ads-Model", "load ad suc but invalid response");
                        listener.onFail(10001, "ad data is null");
                        return;
                    }
                } catch (Exception e) {
                    LogTool.warn("Ads-Model", "load multi", e);
                }
            }
        };
        try {
            client.loadMultiAd(request, callback);
            LogTool.info("Ads-Model", "do load multi");
        } catch (BridgeException e) {
            ModelErrors.logError("Ads-Model", "load ad fail but exception", e);
            ModelErrors.reportBridgeError(e, errorHandler);
            listener.onFail(e.getCode(), StringBuilderFactory.newBuilder("ads load error code:").append(e.getCode()).toString());
        } catch (Throwable e) {
            LogTool.info("Ads-Model", "load ad fail but exception", e);
            listener.onFail(-1, ErrorCodes.getMessage(-1));
        }
    }

    /**
     * Same flow as loadAd, but a single AdResponse comes back and is passed on with null data.
     * Only a null response counts as a failure; there is no validity or API-level check.
     */
    public void loadAdWithSingleResponse(AdRequest request, final AdLoadCallbacks.AdLoadListenerV2 listener) {

        if (null == listener) {
            LogTool.debug("Ads-Model", "null fetch Ad");
            return;
        }

        if (request == null) {
            LogTool.debug("Ads-Model", "fetch but null req");
            listener.onFail(-1, "load null req");
            return;
        }

        AdLoadCallback.Stub callback = new AdLoadCallback.Stub() {
            @Override
            public void onFail(int errorCode, String message, boolean needdowngrade) throws RemoteException {
                LogTool.info("Ads-Model", "load ad fail", errorCode, message, "update:" + needdowngrade);
                try {
                    if (needdowngrade) {
                        downgradeChecker.requestUpdate();
                    }
                    listener.onFail(errorCode, message);
                } catch (Exception e) {
                    LogTool.warn("Ads-Model", "", e);
                }
            }

            @Override
            public void onSuccess(AdResponse response, boolean needdowngrade) throws RemoteException {
                try {
                    if (needdowngrade) {
                        downgradeChecker.requestUpdate();
                    }
                    // Logs the response fields before passing it on, so only non-null responses
                    // are touched.
                    if (null != response) {
                        LogTool.info("Ads-Model", "response:" + response.getResponseId(), response.getStatus(), response.getInfo(), response.getType(), response.getTimestamp(), response.getCount(), needdowngrade);
                        listener.onSuccess(response, null);
                    } else {
                        LogTool.info("Ads-Model", "load ad suc but null response");
                        listener.onFail(10001, "ad data is null");
                        return;
                    }
                } catch (Exception e) {
                    LogTool.warn("Ads-Model", "", e);
                }
            }
        };
        try {
            client.loadAd(request, callback);
        } catch (BridgeException e) {
            ModelErrors.logError("Ads-Model", "load ad fail but exception", e);
            ModelErrors.reportBridgeError(e, errorHandler);
            listener.onFail(e.getCode(), StringBuilderFactory.newBuilder("ads load error code:").append(e.getCode()).toString());
        } catch (Throwable e) {
            LogTool.info("Ads-Model", "load ad fail but exception", e);
            listener.onFail(-1, ErrorCodes.getMessage(-1));
        }
    }

    /**
     * Same checks as loadAd, applied to one AdResponse and AdData pair sent through
     * client.loadAdV2.
     */
    public void loadAdV2(AdRequest request, final AdLoadCallbacks.AdLoadListenerV2 listener) {
        if (null == listener) {
            LogTool.debug("Ads-Model", "null fetch Ad");
            return;
        }

        if (request == null) {
            LogTool.debug("Ads-Model", "fetch but null req");
            listener.onFail(-1, "load null req");
            return;
        }

        AdLoadCallbackV2.Stub callback = new AdLoadCallbackV2.Stub() {
            @Override
            public void onFail(int errorCode, String message, boolean needdowngrade) throws RemoteException {
                LogTool.info("Ads-Model", "load ad fail", errorCode, message, "update:" + needdowngrade);
                if (needdowngrade) {
                    downgradeChecker.requestUpdate();
                }
                listener.onFail(errorCode, message);
            }

            @Override
            public void onSuccess(AdResponse response, AdData adData, boolean needdowngrade) throws RemoteException {
                BooleanLogger.appendAndLog(new StringBuilder().append("loadAd V2 onSuccess:").append(response).append(",").append(adData)
                        .append(","), needdowngrade, "Ads-Model");
                if (needdowngrade) {
                    downgradeChecker.requestUpdate();
                }
                // Below API 29 the AdData must be valid even when the response is. For example,
                // SDK 28 with a valid response and null data fails with 10001.
                if (ResponseValidator.isValidResponse(response) || ResponseValidator.isValidData(adData)) {
                    if (Build.VERSION.SDK_INT < 29) {
                        if (!ResponseValidator.isValidData(adData)) {
                            LogTool.info("Ads-Model", "load ad suc but invalid response below Android Q");
                            listener.onFail(10001, "ad data is null");
                            return;
                        }
                    }

                    listener.onSuccess(response, adData);
                } else {
                    LogTool.info("Ads-Model", "load ad suc but invalid response");
                    listener.onFail(10001, "ad data is null");
                    return;
                }
            }
        };
        try {
            client.loadAdV2(request, callback);
        } catch (BridgeException e) {
            ModelErrors.logError("Ads-Model", "load ad fail but exception", e);
            ModelErrors.reportBridgeError(e, errorHandler);
            listener.onFail(e.getCode(), StringBuilderFactory.newBuilder("ads load error code:").append(e.getCode()).toString());
        } catch (Throwable e) {
            LogTool.info("Ads-Model", "load ad fail but exception", e);
            listener.onFail(-1, ErrorCodes.getMessage(-1));
        }
    }

    /**
     * Returns without any client call when the argument is empty, when downgradeChecker.canDestroy
     * refuses it, or when exit has already cleared the client.
     */
    public void destroy(final String ticket) {
        LogTool.info("Ads-Model", "destroy " + ticket);
        if (TextUtils.isEmpty(ticket)) {
            return;
        }
        if (!downgradeChecker.canDestroy(ticket)) {
            LogTool.info("Ads-Model", "destroy but has downgrade");
            return;
        }
        // Read once into a local so that a concurrent exit clearing the field cannot make the
        // pooled task see null.
        final AdServiceClient tempClient = client;
        if (null == tempClient) {
            return;
        }

        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on ThreadPool, so destroy returns before the service has handled the
                    // request; failures are only logged or reported, never returned to the caller.
                    tempClient.destroyAd(ticket);
                } catch (BridgeException e) {
                    ModelErrors.logError("Ads-Model", StringBuilderFactory.newBuilder("destroy but exception ").append(ticket).toString(), e);
                    ModelErrors.reportBridgeError(e, errorHandler);
                    LogTool.debug("Ads-Model", "", e);
                } catch (Throwable e) {
                    LogTool.debug("Ads-Model", "", e);
                }
            }
        });
    }

    /**
     * tryInit hands its work to ThreadPool, so the value returned is usually from an earlier
     * attempt; it reads -1 until the first attempt succeeds.
     */
    public int refreshInitResult() {
        mInitHelper.tryInit();
        return initResult;
    }

    /**
     * Clearing client first makes later load calls fail with -1 and later destroy calls return
     * early, while the pooled task still releases the old instance.
     */
    public void exit() {
        LogTool.info("Ads-Model", "exit");
        final AdServiceClient tempClient = client;
        if (null == tempClient) {
            return;
        }
        client = null;
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Listeners are dropped before release, so a disconnect reported after this point
                // reaches only listeners added later.
                disconnectListeners.clear();
                try {
                    tempClient.release();
                } catch (BridgeException e) {
                    ModelErrors.logError("Ads-Model", "destroy but exception", e);
                    ModelErrors.reportBridgeError(e, errorHandler);
                    LogTool.debug("Ads-Model", "", e);
                } catch (Throwable e) {
                    LogTool.debug("Ads-Model", "", e);
                }
                // destroyClient has its own try, so it still runs when release throws.
                try {
                    tempClient.destroyClient();
                } catch (Throwable e) {
                    LogTool.debug("Ads-Model", "", e);
                }
            }
        });
    }

    /**
     * Notified from the client's disconnect callback, once for each listener added and not yet
     * removed or cleared by exit.
     */
    public interface DisconnectListener {
        void onDisconnected();
    }
}
