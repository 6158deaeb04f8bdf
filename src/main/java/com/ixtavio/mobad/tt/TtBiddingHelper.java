/*
 * Bidding for TT full-screen videos: the price is the "price" entry of the ad's media extra info,
 * and win and loss are passed on to the ad's client bidding side.
 */
package com.ixtavio.mobad.tt;

import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import java.util.Map;

public class TtBiddingHelper {
    // 0 when there is no ad or it carries no price
    public static int getPrice(TTFullScreenVideoAd ad) {
        return ad == null ? 0 : priceOf(ad.getMediaExtraInfo());
    }

    static int priceOf(Map<String, Object> extraInfo) {
        Object price = extraInfo == null ? null : extraInfo.get("price");
        return price instanceof Number ? ((Number) price).intValue() : 0;
    }

    public static void sendLoss(TTFullScreenVideoAd ad, int losePrice) {
        if (ad instanceof TTClientBidding) {
            ((TTClientBidding) ad).loss((double) losePrice, null, null);
        }
    }

    public static void sendWin(TTClientBidding bidding) {
        if (bidding != null) {
            bidding.win(null);
        }
    }
}
