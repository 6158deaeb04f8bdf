/*
 * Parses a configuration string into keyed {value, weight} pairs and uses the entry stored under
 * configKey to pick a pixel size. parseConfig rebuilds the map under a lock on it. resolveSizePx
 * then uses that entry's value with a probability equal to its weight in percent and falls back to
 * ScaleHelper otherwise. Until parseConfig has stored the key, resolveSizePx always uses the
 * fallback.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.TypedValue;

import com.welrera.ads.AdFacade;

import java.util.Map;
import java.util.Random;

public class AdConfigParser {

    /**
     * The single key that resolveSizePx looks up in entries.
     */
    public final String configKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public final Map<String, Integer[]> entries;

    public String configString;

    public AdConfigParser() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        entries = new ArrayMap<>();
    }

    /**
     * 解析配置字符串，每项保存为 {数值, 权重}，缺省权重为 100
     */
    public void parseConfig(String adConfig){
        this.configString = adConfig;
        synchronized (entries){
            // The map is cleared first, so an empty string leaves no entries, and an exception
            // part-way through keeps only the items parsed before it.
            entries.clear();
            try {
                if (!TextUtils.isEmpty(configString)) {
                    String[] cks = configString.split(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    if (cks != null && cks.length > 0) {
                        for (String item : cks) {
                            // Items without the decoded separator are skipped, and a later item
                            // with the same key replaces an earlier one.
                            if (!TextUtils.isEmpty(item) &&
                                    item.contains(StringDecoder.decode(new byte[]{},
                                            new byte[]{}))) {
                                String[] values = item.split(StringDecoder.decode(new byte[]{},
                                        new byte[]{}));
                                // Two parts such as key and 40 give {40, 100}, and three parts
                                // such as key, 40 and 30 give {40, 30}; a non-numeric part throws
                                // and is swallowed below.
                                if (values == null || values.length < 3) {
                                    Integer[] vs = new Integer[2];
                                    vs[0] = Integer.valueOf(values[1]);
                                    vs[1] = 100;
                                    entries.put(values[0], vs);
                                } else {
                                    Integer[] vs = new Integer[2];
                                    vs[0] = Integer.valueOf(values[1]);
                                    vs[1] = Integer.valueOf(values[2]);
                                    entries.put(values[0], vs);
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e){

            }
        }
    }

    /**
     * 按配置的数值与权重返回尺寸(px)，未启用、配置无效或随机未命中时使用默认值；
     * 负数的入参原样返回
     */
    public int resolveSizePx(Context context, int config){

        int value = config;
        boolean isAdEnable = AdFacade.isAdEnabled();
        int baseValue = config;

        // Checks run in order: ads disabled, then a negative argument, then a missing entry, then
        // a malformed entry, then the weighted roll.
        if(!isAdEnable){
            //未启用 默认值
            value = ScaleHelper.getScale();
        }else if(config < 0){
            //负数 保持原值
        }else if(!entries.containsKey(configKey)){
            //配置为空，默认值
            value = ScaleHelper.getScale();
        }else{
            Integer[] cs = entries.get(configKey);
            if(cs == null || cs.length < 2){
                //无效 默认值
                value = ScaleHelper.getScale();
            }else{
                baseValue = cs[0];
                int p =cs[1];
                int roll = 0;
                // A hit needs nextInt(100) < weight, so weight 30 hits in 30 of 100 outcomes, 100
                // or more always hits and 0 or less never hits.
                if(p > 0){
                    Random random = new Random();
                    int rn = random.nextInt(100);
                    if(rn < p){
                        roll = 1;
                    }
                }
                if(roll == 0){
                    //随机未命中，默认值
                    value = ScaleHelper.getScale();
                }else {
                    value = baseValue;
                }
            }
        }
        // Only positive values are converted from dp to px, so 50 at density 2.0 becomes 100 and a
        // negative argument is returned unchanged.
        if (value > 0) {
            value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
        }
        // A zero result, such as an entry value of 0, is replaced by the ScaleHelper default
        // without dp conversion.
        if (value == 0) {
            value = ScaleHelper.getScale();
        }

        return value;
    }
}
