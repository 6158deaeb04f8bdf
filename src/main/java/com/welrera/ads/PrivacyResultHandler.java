/*
 * Reacts to the privacy prompt's answer for the ad manager: a refusal closes the activity, and an
 * acceptance starts ad work and builds the ad containers. On acceptance it schedules the manager's
 * poll task, initialises the mobile ad SDK and requests an ad. It then either calls
 * loginGameCenter with a loading overlay, or marks login as skipped in the shared AdConfig. Last
 * it creates two containers on opposite screen edges and records the first one's gravity in
 * AdConfig.
 */
package com.welrera.ads;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.game.privacy.PrivacyCallBack;
import com.ixtavio.cmn.mob.ads.AdConfig;
import com.ixtavio.cmn.mob.ads.LoadingOverlay;
import com.ixtavio.cmn.mob.ads.StringDecoder;
import com.oppoad.i.OppoAdManager;

public class PrivacyResultHandler implements PrivacyCallBack {
    public final OppoAdManager owner;

    public PrivacyResultHandler(OppoAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void result(boolean accepted) {
        if (!accepted) {
            // Declining returns right away, so no polling, ad request or containers are set up.
            owner.getActivity().finish();
            return;
        }
        OppoAdManager manager = owner;
        // pollDelay gives the delay before pollTask first runs on mainHandler.
        manager.postTask(manager.mainHandler, manager.pollTask, OppoAdManager.pollDelay(manager));
        manager.initMobAd(manager.getContext());
        OppoAdManager.requestAd(manager, true);
        AdConfig config = AdConfig.Holder.INSTANCE;
        if (config.isLoginRequired(manager.getContext())) {
            OppoAdManager.loginGameCenter(manager);
            // The overlay is shown only while overlayShown is false; its first listener shows a
            // toast and retries the login, and its second closes it.
            if (!manager.overlayShown) {
                LoadingOverlay.getInstance().show(
                        manager.getActivity(), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Toast.makeText(owner.getActivity(), StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                                // login again
                                OppoAdManager.loginGameCenter(owner);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Dismissal acts only while the manager says the overlay is up,
                                // and it also detaches the clicked view.
                                if (owner.overlayShown) {
                                    LoadingOverlay.getInstance().dismiss();
                                    owner.removeFromParent(view);
                                }
                            }
                        });
            }
        } else {
            config.loginSkipped = true;
        }
        OppoAdManager current = owner;
        // The first container uses the manager's own gravity.
        current.adContainer = current.createAdContainer(current.activity, current.gravity);
        current = owner;
        int gravity = current.gravity;
        config.containerGravity = gravity;
        // the second container goes to the opposite edge: top when the first is at the bottom, else bottom
        int alt = (gravity & Gravity.BOTTOM) == Gravity.BOTTOM ? Gravity.TOP : Gravity.BOTTOM;
        // Example: gravity 0x51 (bottom, centred) masks to 0x50 and gives TOP; 0x30 (top) masks to
        // 0x10 and gives BOTTOM, and so does 0x10 (centre vertical).
        current.secondContainer = current.createAdContainer(current.activity, alt);
    }
}
