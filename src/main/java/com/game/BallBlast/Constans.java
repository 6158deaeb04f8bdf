/*
 * Holds the ad placement ids, the app id and the app secret used by the game's ad and platform
 * setup. Each value is produced by StringDecoder.decode.
 */
package com.game.BallBlast;

import com.ixtavio.cmn.mob.ads.StringDecoder;

/**
 * All fields are set during static initialisation, so every decode call runs once, when the class
 * is first used. APP_ID and OPPO_appSecret are not final, so they can be reassigned later.
 */
public class Constans {
    //这里填写 开屏Id
    public static final String SPLASH_POSITION_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    //这里填写 浮标icon广告Id
    public static final String OPPO_FLOAT_ICON_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    //这里填写 banner广告广告位id
    public static final String DEFAULT_BANNER_POSITION_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    //这里填写 插屏广告广告位id
    public static final String DEFAULT_INTERSTIAL_POSITION_ID = StringDecoder.decode(new byte[]{}, new byte[]{});

    //这里填写备用插屏广告广告位id（可选）
    public static final String SUPPLY_INTERSTIAL_POSITION_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    //这里填写备用banner广告广告位id（可选）
    public static final String SUPPLY_BANNER_POSITION_ID = StringDecoder.decode(new byte[]{}, new byte[]{});

    //这里填写 激励视频广告广告位id
    public static final String DEFAULT_RewardVideo_POSITION_ID = StringDecoder.decode(new byte[]{}, new byte[]{});

    //oppo appsec
    public static String OPPO_appSecret = StringDecoder.decode(new byte[]{}, new byte[]{});

    //这里填写应用id
    public static String APP_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
}
