/*
 * Tags of the banner slots that the ad chain tries in turn.
 */
package com.welrera.ads;

public class AdSlotType {
    public static final String PRIMARY = "banner";
    public static final String FALLBACK = "banner_fallback";
}
