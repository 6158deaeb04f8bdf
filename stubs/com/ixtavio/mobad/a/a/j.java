// Stand-in for the maker's ad SDK internals (outside SDK): the base of a template ad view: binds the ad and keeps what happened to it.
package com.ixtavio.mobad.a.a;

import android.content.Context;
import android.view.View;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.core.AdData;
import com.ixtavio.mobad.core.d;
import com.ixtavio.mobad.model.g;
import com.ixtavio.mobad.template.IAdTemplate;
import com.ixtavio.mobad.template.a_2;

import java.util.Map;

public abstract class j implements IAdTemplate.ActionListener {
    private static final String TAG = "TemplateAdView";
    protected final Context context;
    protected final d adCallback;
    protected final com.ixtavio.mobad.cmn.func.adhandler.b_2 slotHandler;
    protected final g adHandler;
    private AdData adData;
    private String posId;
    private a_2 template;
    private boolean shown;

    public j(Context context, d adCallback, com.ixtavio.mobad.cmn.func.adhandler.b_2 slotHandler, g adHandler) {
        this.context = context;
        this.adCallback = adCallback;
        this.slotHandler = slotHandler;
        this.adHandler = adHandler;
    }

    /** Binds the ad to its template. */
    public void a(AdData adData, String posId, int flags, a_2 template, com.ixtavio.mobad.core.a.a dataContext, int scene) {
        this.adData = adData;
        this.posId = posId;
        this.template = template;
    }

    /** The ad was shown. */
    public void h() {
        shown = true;
        LogTool.debug(TAG, "show", posId);
    }

    /** The ad was clicked at the position. */
    public void h(View clickView, int[] position) {
        LogTool.debug(TAG, "click", posId);
    }

    /** The ad was closed. */
    public void a(Map<String, String> extra) {
        LogTool.debug(TAG, "close", posId, extra);
    }

    /** The template could not be rendered. */
    public void a(int errorCode) {
        LogTool.debug(TAG, "render fail", posId, errorCode);
    }

    /** The ad's visibility changed. */
    public void b(int visibility, int[] windowPosition) {
        LogTool.debug(TAG, "visibility", posId, visibility, shown);
    }
}
