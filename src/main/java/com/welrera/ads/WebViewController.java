/*
 * Turns the host activity into a full-screen WebView app and drives navigation in it. init must
 * run first: it stores the activity statically, inflates activity_main, configures the WebView,
 * installs the JsBridge as "$JsBridge" with a JsMethodDispatcher listener, and loads the start
 * URL. For file: URLs the page HTML is read from assets, a bridge script tag is added before
 * </head>, and the page is loaded with its asset folder as base. Other URLs load directly. The
 * network receiver, goBack and setFullScreen all depend on the fields init sets.
 */
package com.welrera.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tallanex.js.JsBridge;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WebViewController {
    @SuppressLint({"StaticFieldLeak"})
    public static Activity activity;
    /**
     * Created on the first getInstance call, without locking.
     */
    public static WebViewController instance;

    /**
     * Root page given to init; goBack compares the current page against it and reloads it.
     */
    public String url;
    public WebView webView;

    // 网络监听广播接受者， 当手机网络状态切换时，若页面加载出错的情况下，尝试返回上一页
    public final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Reads connectivity through the static activity, so the receiver depends on init
            // having set it.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager)
                    activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // 网络可用 && 当前页面出错 && 可以返回上一页
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected() &&
                    webView.getUrl() != null && webView.getUrl().contains("error_page.html") &&
                    webView.canGoBack()) {
                webView.goBack();
            }
        }
    };

    public static WebViewController getInstance() {
        if (instance == null) {
            instance = new WebViewController();
        }
        return instance;
    }

    public static void init(Activity hostActivity, String startUrl) {
        // Makes sure instance exists before its fields are filled below.
        getInstance();
        activity = hostActivity;

        // 设置无标题栏, 去除包名下方的显示条
        hostActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The same value is used as flags and mask, so only these bits change.
        hostActivity.getWindow().setFlags(16778368, 16778368);  // 全屏、屏幕常亮、硬件加速

        // Looked up by name at run time; if no such layout exists the id is 0 and setContentView
        // throws.
        int layoutId = AppConfig.application.getResources().getIdentifier("activity_main", "layout", AppConfig.application.getPackageName());
        hostActivity.setContentView(layoutId);  // 初始化布局
        int webViewId = AppConfig.application.getResources().getIdentifier("", "", AppConfig.application.getPackageName());
        instance.webView = hostActivity.findViewById(webViewId);  // 初始化webView
        instance.url = startUrl;
        // Needs the static activity assigned above.
        instance.setFullScreen(true);

        // 设置广播监听网络变化
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        hostActivity.registerReceiver(instance.networkReceiver, intentFilter);

        WebView view = instance.webView;
        ConfigHolder configHolder = ConfigHolder.instance;
        // Local asset pages get PageFinishedClient and remote pages get RemoteWebViewClient; both
        // receive the shared ConfigHolder.
        if (startUrl.startsWith("file:")) {
            view.setWebViewClient(new PageFinishedClient(view, configHolder));
        } else {
            view.setWebViewClient(new RemoteWebViewClient(configHolder));
        }

        // Set a custom Chrome client for handling console messages and alerts
        view.setWebChromeClient(new ConsoleChromeClient());

        view.clearHistory();   // 清除历史记录
        view.clearCache(true);  // 清空缓存
        view.setTextDirection(View.TEXT_DIRECTION_LTR);  // 设置内容的文本方向为左右方向
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);  // 启用JavaScript
        settings.setDomStorageEnabled(true);  // 启用DOM storage
        settings.setAllowContentAccess(true);
        // Cross-file and universal access from file URLs is granted only when the start page is
        // local.
        boolean localContent = startUrl.startsWith("file:");
        settings.setAllowFileAccessFromFileURLs(localContent);
        settings.setAllowUniversalAccessFromFileURLs(localContent);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);

        //HTML5 Geolocation API GeoLocation
        settings.setGeolocationEnabled(true);  // 启用地理定位
        settings.setLoadWithOverviewMode(true);  // 适配手机需要全屏显示的加载方式
        settings.setUseWideViewPort(true);

        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);  // 不使用缓存

        //Debug web page
        WebView.setWebContentsDebuggingEnabled(true);   // 启用远程调试
        // This overrides the unconditional enable above: debugging is turned off only when DEBUG
        // is exactly false, so a missing field (null) leaves it on.
        if (Boolean.FALSE.equals(AppConfig.getBuildConfig("DEBUG"))) {
            WebView.setWebContentsDebuggingEnabled(false);
        } else {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        JsBridge jsBridge;
        // One bridge is created per process, under the class lock, with the first WebView; later
        // init calls reuse it and only replace its listener.
        synchronized (JsBridge.class) {
            if (JsBridge.sInstance == null) {
                JsBridge.sInstance = new JsBridge(view);
            }
            jsBridge = JsBridge.sInstance;
        }
        jsBridge.listener = new JsMethodDispatcher(hostActivity);
        view.addJavascriptInterface(jsBridge, "$JsBridge");   // 注入 java对象供js访问。

        // loading payload
        if (startUrl.startsWith("file:")) {
            String mode = "";
            Object webType = AppConfig.getBuildConfig("WEB_TYPE");
            if ("cocos".equals(webType)) {
                mode = "?p=cocos";
            }
            String target;
            // Example: WEB_TYPE "cocos" with DEBUG true gives js/bridge.js?p=cocos; any other
            // DEBUG value picks the minified script.
            if (Boolean.TRUE.equals(AppConfig.getBuildConfig("DEBUG"))) {
                target = TwoStringConcat.concat("js/bridge.js", mode);
            } else {
                target = TwoStringConcat.concat("js/bridge.min.js", mode);
            }
            String raw = "";
            try (InputStream inputStream = hostActivity.getAssets().open(startUrl.replace("file:///android_asset/", ""))) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    bytes.write(buffer, 0, read);
                }
                raw = bytes.toString("UTF-8");
                final String customScriptFlag = "customScriptFlag";
                // The marker comment is inserted together with the script, so a page that already
                // has it is left alone and the tag is never added twice; a page with no </head>
                // gets no tag.
                if (!raw.contains(customScriptFlag)) {
                    String htmlTemplate = "<script src='../" + target + "'></script>";
                    String end = "</head>";
                    raw = raw.replace(end, htmlTemplate + "<!-- " + customScriptFlag + " -->" + end);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            instance.webView.loadDataWithBaseURL(startUrl.substring(0, startUrl.lastIndexOf("/") + 1), raw, "text/html", "UTF-8", null);
        } else {
            instance.webView.loadUrl(startUrl);
        }
    }
    
    /**
     * Steps back through WebView history when it can; otherwise it returns to the root url, unless
     * the page is already the root or about:blank. Only in that no-history case does the callback
     * run, after any reload has started.
     */
    public void goBack(Runnable callback) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (webView.getUrl() != null &&
                    !"about:blank".equals(webView.getUrl()) &&
                    !url.equals(webView.getUrl())) {
                // not on the root page: clear the back forward list and reload the root page
                webView.clearHistory();
                webView.loadUrl(url);
            }
            callback.run();
        }
    }

    /**
     * Stops setFullScreen from adding the visibility listener more than once.
     */
    public boolean uiListenerAttached;
    public void setFullScreen(boolean fullScreen) {
        // Passing false does nothing; it does not leave full screen.
        if (!fullScreen) return;
        final View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        if (!uiListenerAttached) {
            uiListenerAttached = true;
            decorView.setOnSystemUiVisibilityChangeListener(
                    new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // When the system shows its bars again (the fullscreen bit is cleared), the
                    // same immersive flags are applied again.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    }
                }
            });
        }
    }
}
