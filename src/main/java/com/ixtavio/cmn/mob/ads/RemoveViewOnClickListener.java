package com.ixtavio.cmn.mob.ads;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class RemoveViewOnClickListener implements View.OnClickListener {

    public final NativeAdCardView view;

    public RemoveViewOnClickListener(NativeAdCardView view) {

        this.view = view;
    }

    @Override
    public void onClick(View v) {
        try {
            ViewParent parent = this.view.getParent();
            if(null != parent && parent instanceof ViewGroup){

                ((ViewGroup)parent).removeView(this.view);
            }
        } catch (Throwable th) {

        }
    }

}
