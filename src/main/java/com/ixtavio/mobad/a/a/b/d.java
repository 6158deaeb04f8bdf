/*
 * Binds click handlers to three groups of views so that a tap first notifies an optional h.a
 * listener and then asks the shared com.ixtavio.mobad.core.a.a data context to act on the
 * AdDataContext, through its a, b or c method for privacy, permission and description views. Each
 * call passes a fresh nested a wrapper that holds that group's listener and forwards its b()
 * callback to that listener's a(). If the data context throws either bridge exception, that same
 * a() is called directly, so the callback path and the failure path end in the same place.
 */
package com.ixtavio.mobad.a.a.b;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;

import com.welrera.ads.LogHelper;
import com.ixtavio.mobad.ad.d.h;
import com.ixtavio.mobad.core.AdDataContext;
import com.ixtavio.mobad.core.k;
import com.ixtavio.process.bridge.provider.BridgeDispatchException;
import com.ixtavio.process.bridge.provider.BridgeExecuteException;

import java.util.List;

public class d {


    /**
     * Each group shares one click listener instance across all of its views, and null entries are
     * logged and skipped. privacyList and permissionList are iterated directly, while descList may
     * be null, in which case no description handler is created.
     */
    public static void a(final Context context, List<View> privacyList, final h.a privacyListener,
                                     List<View> permissionList, final h.a permissionListener,
                                     List<View> descList, final h.a descListener, final com.ixtavio.mobad.core.a.a dataContext, final AdDataContext
                                             adContext) {
        // Returning early leaves every view with whatever click listener it already had.
        if (adContext == null || dataContext == null) {
            com.ixtavio.cmn.an.f.a_2.b("Ads-PrivacyTool", "bind but return " + adContext + "," + dataContext);
            return;
        }
        View.OnClickListener privacyOnClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                // The listener's a(View) runs before the bridge call, so it still sees the tap
                // when the call fails.
                if (privacyListener != null) {
                    privacyListener.a(v);
                }

                try {
                    com.ixtavio.cmn.an.f.a_2.b("Ads-PrivacyTool", "show pri");
                    dataContext.a(context, adContext, new a(privacyListener));
                    com.ixtavio.cmn.an.f.a_2.b("Ads-PrivacyTool", "show pri1");
                } catch (BridgeExecuteException bee) {
                    if (null != privacyListener) {
                        privacyListener.a();
                    }
                } catch (BridgeDispatchException bee) {
                    if (null != privacyListener) {
                        privacyListener.a();
                    }
                }
            }
        };
        for (View v : privacyList) {
            LogHelper.logView("set privacy listener ", v, "Ads-PrivacyTool");
            if (v != null) {
                v.setOnClickListener(privacyOnClickListener);
            }
        }
        View.OnClickListener permissionOnClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                if (permissionListener != null) {
                    permissionListener.a(v);
                }
                try {
                    com.ixtavio.cmn.an.f.a_2.b("Ads-PrivacyTool", "show per");
                    // Permission taps call b on the data context; the wrapper and the failure
                    // handling both tell permissionListener.
                    dataContext.b(context, adContext, new a(permissionListener));
                    com.ixtavio.cmn.an.f.a_2.b("Ads-PrivacyTool", "show per1");
                } catch (BridgeExecuteException bee) {
                    if (null != permissionListener) {
                        permissionListener.a();
                    }
                } catch (BridgeDispatchException bee) {
                    if (null != permissionListener) {
                        permissionListener.a();
                    }
                }
            }
        };
        for (View v : permissionList) {
            LogHelper.logView("set permission listener ", v, "Ads-PrivacyTool");
            if (v != null) {
                v.setOnClickListener(permissionOnClickListener);
            }
        }
        if (descList != null) {
            View.OnClickListener descOnClickListener = new View.OnClickListener() {
                public void onClick(View v) {
                    if (descListener != null) {
                        descListener.a(v);
                    }
                    try {
                        com.ixtavio.cmn.an.f.a_2.b("Ads-PrivacyTool", "show desc");
                        // Description taps call c on the data context; the wrapper and the
                        // failure handling both tell descListener.
                        dataContext.c(context, adContext, new a(descListener));
                        com.ixtavio.cmn.an.f.a_2.b("Ads-PrivacyTool", "show desc1");
                    } catch (BridgeExecuteException bee) {
                        if (null != descListener) {
                            descListener.a();
                        }
                    } catch (BridgeDispatchException bee) {
                        if (null != descListener) {
                            descListener.a();
                        }
                    }
                }

            };
            for (View v : descList) {
                LogHelper.logView("set desc listener ", v, "Ads-PrivacyTool");
                if (v != null) {
                    v.setOnClickListener(descOnClickListener);
                }
            }
        }
    }

    /**
     * Passed into the data context calls; b() is the only callback that reaches the wrapped
     * listener, and b(com.ixtavio.mobad.core.h) does nothing.
     */
    public static class a extends k.a {

        private h.a callback;

        public a(h.a callback) {
            this.callback = callback;
        }

        @Override
        public void b(com.ixtavio.mobad.core.h hd) throws RemoteException {

        }

        @Override
        public void b() throws RemoteException {
            // A null callback makes b() a no-op.
            if (callback != null) {
                callback.a();
            }
        }
    }

}
