/*
 * Opens a WeChat mini program in its release build through the WeChat open SDK, passing the given
 * userName and path. It returns silently when WeChat is not installed and swallows any error, so
 * callers get no result.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxMiniProgramLauncher {

  public static void launchMiniProgram(Context ctx, String appId, String userName, String path) {
       try {
           final IWXAPI api = WXAPIFactory.createWXAPI(ctx, appId);
           if (!api.isWXAppInstalled()) {
               return;
          }

           final WXLaunchMiniProgram.Req request = new WXLaunchMiniProgram.Req();
           request.userName = userName;
            // The SDK receives an empty path instead of null.
            request.path = (path == null) ? "" : path;
          request.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
          api.sendReq(request);
      } catch (Throwable ignored) {}

  }

}
