/*
 * Takes a configuration response as a JSON string and either asks the AdViewController to show a
 * banner for the URL it carries or reports code 3 through AdViewController.postCallback. An empty
 * response, a zero on/off flag, no usable URL, or any exception during parsing all end in that
 * same code-3 callback.
 */
package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.welrera.ads.AdCallback;

import org.json.JSONObject;

/**
 * json解析
 */
public class JsonClickCallback implements AdConfig.ConfigCallback{
    public final AdViewController handler;
    public final AdCallback callback;
    public final Activity activity;
    public final ViewGroup container;

    public JsonClickCallback(AdViewController handler, AdCallback callback, Activity activity, ViewGroup container) {
        this.handler=handler;
        this.callback=callback;
        this.activity=activity;
        this.container=container;
    }

    /**
     * 解析json响应
     */
    @Override
    public void onResponse(String response) {
        try{
            if(TextUtils.isEmpty(response)) {
                // Empty or null text counts as a failed response, and no parsing is attempted.
                AdViewController.postCallback(handler, callback, 3);
            } else {
                JSONObject jsonObject=new JSONObject(response);
                // optInt yields 0 when the key is absent, so a missing flag counts as off.
                int onOff = jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String url = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String imgUrl = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A non-empty value under the second URL key overrides the first, so it wins
                // whenever both are present.
                if(!TextUtils.isEmpty(imgUrl)){
                    url = imgUrl;
                }

                if(onOff==0||TextUtils.isEmpty(url))
                {
                    if(null!=callback)
                    {
                        AdViewController.postCallback(handler, callback, 3);
                    }
                }
                else
                {
                    if(!TextUtils.isEmpty(url))
                    {
                        // The activity, container and callback given at construction are passed
                        // through unchanged.
                        handler.showBannerAd(activity, url, container, callback);
                    }
                }
            }
        } catch (Throwable throwable) {
            // Catching Throwable means malformed JSON or any error thrown by showBannerAd is
            // reported as code 3 and does not propagate.
            AdViewController.postCallback(handler, callback, 3);
        }
    }
}
