// Stand-in for the phone maker's ad SDK (outside SDK, com.heytap.msp.mobad.api): the native ad that a load builds from its request; binding its views drives the interact listener.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceComplianceInfo;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.INativeComplianceListener;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** An image-less text ad for the slot it was asked for: it carries no files, no video and no app to download. */
final class NativeAdvanceData implements INativeAdvanceData {
    /**
     * Every ad here is text whose title and description are the slot id, not material served by
     * the ad server as in the real SDK.
     */
    static final int CREATIVE_TYPE_TEXT = 1;
    static final int CODE_NO_VIDEO = 10002;

    private final String posId;
    /** The SDK's own record of the ad, which the app reads through reflection. */
    private final AdItemData adItemData;
    private INativeAdvanceInteractListener interactListener;
    private boolean shown;

    NativeAdvanceData(String posId) {
        this.posId = posId;
        this.adItemData = new AdItemData(posId, Collections.singletonList(
                new MaterialData(posId, posId, "", MaterialData.INTERACTION_NONE)));
    }

    @Override
    public boolean isAdValid() {
        return true;
    }

    @Override
    public String getTitle() {
        return posId;
    }

    @Override
    public String getDesc() {
        return posId;
    }

    @Override
    public String getClickBnText() {
        return "";
    }

    @Override
    public int getCreativeType() {
        return CREATIVE_TYPE_TEXT;
    }

    @Override
    public List<INativeAdFile> getImgFiles() {
        return Collections.emptyList();
    }

    @Override
    public List<INativeAdFile> getIconFiles() {
        return Collections.emptyList();
    }

    @Override
    public INativeAdvanceComplianceInfo getComplianceInfo() {
        return null;
    }

    /** This ad offers none of the optional features (download button, compliance views, video). */
    @Override
    public boolean canIUse(String feature) {
        return false;
    }

    @Override
    public void setInteractListener(INativeAdvanceInteractListener listener) {
        this.interactListener = listener;
    }

    /** The ad counts as shown once the container is on screen; a tap on a click or creative view is a click. */
    @Override
    public void bindToView(Context context, NativeAdvanceContainer container, Map<String, Object> extras, List<View> clickViews, List<View> creativeViews) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactListener != null) {
                    interactListener.onClick();
                }
            }
        };
        setClick(clickViews, click);
        setClick(creativeViews, click);
        if (container.isAttachedToWindow()) {
            show();
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    show();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    @Override
    public void bindMediaView(Context context, MediaView mediaView, INativeAdvanceMediaListener listener) {
        if (listener != null) {
            listener.onVideoPlayError(CODE_NO_VIDEO, "no video in this ad");
        }
    }

    @Override
    public void bindToComplianceView(Context context, List<View> privacyViews, final INativeComplianceListener privacyListener,
                                     List<View> permissionViews, final INativeComplianceListener permissionListener,
                                     List<View> descViews, final INativeComplianceListener descListener) {
        setClick(privacyViews, complianceClick(privacyListener));
        setClick(permissionViews, complianceClick(permissionListener));
        setClick(descViews, complianceClick(descListener));
    }

    private void show() {
        if (!shown) {
            shown = true;
            if (interactListener != null) {
                interactListener.onShow();
            }
        }
    }

    private static View.OnClickListener complianceClick(final INativeComplianceListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
    }

    private static void setClick(List<View> views, View.OnClickListener click) {
        if (views != null) {
            for (View view : views) {
                if (view != null) {
                    view.setOnClickListener(click);
                }
            }
        }
    }
}
