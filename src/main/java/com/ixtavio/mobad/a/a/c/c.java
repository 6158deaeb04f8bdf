/*
 * Native template ad view that joins the shared j base class with a template created from
 * adData.D(), E() and F(), and relays base-class events such as render failure, visibility and
 * close to an optional o listener. A feedback panel built in the constructor sends a new f request
 * to the template after each choice. For tags other than block-content and complaint, it then also
 * runs h with the template view. b() builds the same kind of request from the context and ad data,
 * and c() calls d() on the template. The static a, b, c and d accessors let the anonymous feedback
 * callback read the context, ad data, template and position id.
 */
package com.ixtavio.mobad.a.a.c;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.welrera.ads.StringBuilderFactory;
import com.ixtavio.mobad.a.a.e;
import com.ixtavio.mobad.a.a.j;
import com.ixtavio.mobad.model.g;
import com.ixtavio.mobad.ad.d.o;
import com.ixtavio.mobad.ad.d.p;
import com.ixtavio.mobad.ad.d.q;
import com.ixtavio.mobad.ad.i;
import com.ixtavio.mobad.b_2;
import com.ixtavio.mobad.core.AdData;
import com.ixtavio.mobad.core.d;
import com.ixtavio.mobad.template.IAdTemplate;
import com.ixtavio.mobad.template.a_2;
import com.ixtavio.mobad.template.d.f;

import java.util.Map;

public class c extends j implements p, i {

    private o listener;
    private Context viewContext;
    private AdData adData;
    private a_2 template;
    private Object tag;
    private com.ixtavio.mobad.ui.feedback.a_2 feedbackPanel;
    private String posId;

    /**
     * Both the base class and this class take the Context from mobadManager.b(), and the nested
     * a_2 handler bundles adData, dataContext, adHandler and extras for the base class.
     */
    public c(final b_2 mobadManager, final String posId, final AdData adData,
                                      final g adHandler, final d adCallback, final com.ixtavio.mobad.core.a.a dataContext, final o listener, final Bundle extras) {
        super(mobadManager.b(), adCallback, new com.ixtavio.mobad.cmn.func.adhandler.b_2(mobadManager,
                posId, new com.ixtavio.mobad.a.a.a_2(adData, dataContext, adHandler, extras)), adHandler);
        this.viewContext = mobadManager.b();
        this.adData = adData;
        // The template gets this object as its IAdTemplate.ActionListener, so template actions
        // come back to the overrides below. b() may later set template to null.
        this.template = com.ixtavio.mobad.ui.c.b.b().createNativeTemplate(viewContext, adData.D(), adData.E(), adData.F(), (IAdTemplate.ActionListener) this);
        this.listener = listener;
        this.posId = posId;
        this.feedbackPanel = new com.ixtavio.mobad.ui.feedback.a_2(this.viewContext, new com.ixtavio.mobad.ui.feedback.b_2() {
            public void a(int tag) {
                // reported is true only for the block-content and complaint tags. It becomes the
                // fourth argument of e.a, where b() passes adData.B() instead.
                boolean reported = tag == com.ixtavio.mobad.ui.feedback.a.a.TAG_BLOCK_CONTENT.a() || tag == com.ixtavio.mobad.ui.feedback.a.a.TAG_CONTENT_COMPLAINT.a();
                final f request = e.a(c.this.a(c.this), c.this.b(c.this), false, reported, 1, 1);
                c.this.c(c.this).a(request);
                // The feedback tag, position id and adData.M() are reported to adCallback through
                // g.a.
                com.ixtavio.mobad.a.a.g.a(adCallback, c.this.d(c.this), com.ixtavio.mobad.a.e.c, c.this.b(c.this).M(), tag, false, com.ixtavio.mobad.a.e.a(adHandler));
                // For any other tag, h is called with the template view and a null position, which
                // also calls d() on the template and notifies the listener's d.
                if (!reported && c.this.c(c.this) != null) {
                    c.this.h(c.this.c(c.this).c(), null);
                }

            }

            // Only a pressed state sends a fresh request, with reported fixed to false. A release
            // does nothing.
            public void a(boolean pressed) {
                if (pressed) {
                    final f request = e.a(c.this.a(c.this), c.this.b(c.this), false, false, 1, 1);
                    c.this.c(c.this).a(request);
                }

            }
        });
        // The template reaches the base class only here, after the listener, position id and
        // feedback panel are already set.
        this.a(this.adData, this.posId, 4112, this.template, dataContext, 2);
    }

    public static Context a(c view) {
        return view.viewContext;
    }

    public static AdData b(c view) {
        return view.adData;
    }

    public static a_2 c(c view) {
        return view.template;
    }



    public static String d(c view) {
        return view.posId;
    }


    /**
     * Opens the feedback panel anchored at the given view; the int array is not used.
     */
    @Override
    public void d(View view, int[] ints) {
        this.feedbackPanel.a(view);
    }

    @Override
    public String g() {
        return "";
    }

    /**
     * Base handling runs first, then the listener is told through e.
     */
    @Override
    public void h() {
        super.h();
        if (listener != null) {
            listener.e(this);
        }
    }

    @Override
    public View a() {
        // From API 29, the template view is excluded from forced dark mode, so system dark theming
        // does not recolour it.
        if (template != null) {
            View view = template.c();
            if (view != null && Build.VERSION.SDK_INT >= 29) {
                view.setForceDarkAllowed(false);
                com.ixtavio.cmn.an.f.a_2.b("INativeTempletAdView", "get Ad view set force");
            }
            return view;
        }
        return null;
    }

    @Override
    public void h(View clickView, int[] pos) {
        // After base handling, the template's d() runs before the listener's d, including when the
        // feedback path calls this method.
        super.h(clickView, pos);
        this.template.d();
        if (listener != null) {
            listener.d(this);
        }
    }

    @Override
    public void a(Map<String, String> map) {
        super.a(map);
        if (listener != null) {
            listener.c(this);
        }
    }

    @Override
    public void b() {
        // Without ad data, the template is released via d() and dropped, so later calls to b() and
        // c() return early.
        if (adData == null) {
            if (template != null) {
                template.d();
                template = null;
            }
            return;
        }
        if (this.template == null) {
            return;
        }
        com.ixtavio.cmn.an.f.a_2.b("INativeTempletAdView", StringBuilderFactory.newBuilder("render :").append(this.adData.D()).append(",")
                .append(this.adData.E()).append(",").append(this.template).toString());
        // Here the fourth argument to e.a comes from adData.B(), whereas the feedback path derives
        // it from the tag.
        final f request = e.a(this.viewContext, this.adData, false, this.adData.B(), 1, 1);
        this.template.a(request);
    }

    @Override
    public void c() {
        if (this.template == null) {
            return;
        }
        this.template.d();

    }

    @Override
    public void a(Object key) {
        this.tag = key;
    }

    @Override
    public Object d() {
        return this.tag;
    }

    @Override
    public void a(int errorCode) {
        super.a(errorCode);
        if (listener != null) {
            // Render failures reach the listener as a q carrying the error code and the message
            // render fail.
            listener.a(new q(errorCode, "render fail"), this);
        }
    }

    @Override
    public void b(int visibility, int[] windowList) {
        // Visibility changes go to the base class first and then to the listener's b, without the
        // visibility value.
        super.b(visibility, windowList);
        if (listener != null) {
            listener.b(this);
        }
    }

}
