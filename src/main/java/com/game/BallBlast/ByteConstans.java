package com.game.BallBlast;

import com.ixtavio.cmn.mob.ads.StringDecoder;

/**
 * 穿山甲广告配置
 */
public class ByteConstans {

    /**
     * 这里写游戏名称
     */
    public static String APP_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});

    //这里填写穿山甲开发者平台应用id
    public static String APP_ID = "";

    //这里填写 开屏广告广告位id
    public static String SPLASH_POSITION_ID = "";
    //这里填写 banner广告广告位id
    public static final String DEFAULT_BANNER_POSITION_ID = null;
    //这里填写 插屏广告广告位id
    public static final String DEFAULT_INTERSTIAL_POSITION_ID = null;
    //这里填写 激励视频广告广告位id
    public static final String DEFAULT_RewardVideo_POSITION_ID = null;
    //这里填写 全屏视频广告广告位id
    public static final String DEFAULT_FullScreenVideo_POSITION_ID = null;

    //这里填写备用插屏广告广告位id（可选）
    public static final String SUPPLY_INTERSTIAL_POSITION_ID = null;
    //这里填写备用banner广告广告位id（可选）
    public static final String SUPPLY_BANNER_POSITION_ID = null;
}
