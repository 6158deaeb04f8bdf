/*
 * Handles ad result events; only event code 4 does anything, resuming ads through AdFacade, and
 * all other codes are ignored.
 */
package com.welrera.ads;

import com.oppoad.i.OppoAdManager;

public class AdResultCallback extends AdCallback {
    public AdResultCallback(OppoAdManager instance) {
    }

    @Override
    public void result(int event, String msg) {
        switch (event) {
            case 4:
                AdFacade.resumeAds();
                break;
        }
    }
}
