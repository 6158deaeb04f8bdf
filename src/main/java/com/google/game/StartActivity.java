package com.google.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.oppo.oppo.oaid.OADIDSDKHelper25;
import com.android.oppo.oppo.view.DotCircleLoading;
import com.game.privacy.PrivacyCallBack;
import com.game.privacy.PrivacyManager;
import com.welrera.ads.ConfigCallback;
import com.welrera.ads.AdFacade;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.ixtavio.cmn.mob.ads.DisplayUtils;
import com.ixtavio.cmn.mob.ads.AdConfig;
import com.ixtavio.cmn.mob.ads.StringDecoder;
import com.oppoad.i.OppoAdManager;

import java.util.List;

import org.json.JSONObject;

/**
 * 游戏应用启动页面，处理隐私协议同意后跳转到游戏主Activity。
 */
public class StartActivity extends Activity {

    // 应用登录Runnable
    private Runnable mLoginRunnableTimeout;

    // 应用启动显示页面中的loading控件
    private TextView mLoadingTextView;

    // 应用是否登录成功
    public static boolean isLoginSuccess = false;

    // 用户是否同意赋予应用数据权限回调
    public static UserAgreedPrivacyCallback sUserAgreedPrivacyCallback;

    /**
     * 应用Application对应的主Activity
     */
    private static Class<?> sAppMainActivity;

    /**
     * 是否回调隐私政策同意
     */
    private static boolean isPrivacyCallback = false;

    private static boolean isCallPrivacy = false;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable mPrivacyAgreedRunnable = new Runnable() {
        private boolean isCall = false;

        @Override
        public void run() {
            if (!isCall) {
                isCall = true;
                privacyAgreed();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);     // 设置全屏
        openFullScreenModel();      // 全屏并适配刘海屏

        // 背景Loading界面
        try {
            FrameLayout parent = new FrameLayout(this);
            setContentView(parent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView textView = new TextView(this);
            textView.setText("");
            textView.setTextColor(0xFF000000);
            textView.setTextSize(15);
            textView.setBackground(getGradientDrawable());
            int padding = DisplayUtils.dpToPx(this, 5);
            textView.setPadding(padding, padding, padding, padding);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = (Gravity.TOP | Gravity.LEFT);
            layoutParams.topMargin = DisplayUtils.dpToPx(this, 20);
            layoutParams.leftMargin = DisplayUtils.dpToPx(this, 10);
            addContentView(textView, layoutParams);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrivacyManager.getInstance().gotoPrivacyActivity(StartActivity.this);
                }
            });
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            layout.setBackgroundColor(0xFFFFFFFF);
            parent.addView(layout);

            DotCircleLoading dotCircleLoading = new DotCircleLoading(this, null);
            int loadingSize = DisplayUtils.dpToPx(this, 50);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(loadingSize, loadingSize);
            layout.addView(dotCircleLoading, lp);

            TextView loadingTextView = new TextView(this);
            loadingTextView.setText("");
            loadingTextView.setTextColor(0xFF000000);
            loadingTextView.setTextSize(20);
            FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.gravity = Gravity.CENTER;
            layout.addView(loadingTextView, textParams);
            mLoadingTextView = loadingTextView;

        } catch (Throwable ignore) {
        }

        PrivacyCallBack privacyCallBack = new PrivacyCallBack() {
            @Override
            public void result(boolean agreed) {
                if (agreed) {
                    AdConfig.Holder.INSTANCE.privacyAgreed = true;
                    int delay = 100;
                    if (!TextUtils.isEmpty(AdConfig.configJson)) {
                        try {
                            delay = new JSONObject(AdConfig.configJson).optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 100);
                        } catch (Throwable ignore) {
                            delay = 100;
                        }
                    }
                    mHandler.postDelayed(mPrivacyAgreedRunnable, delay <= 0 ? 100 : delay);
                } else {
                    finish();
                }
            }
        };
        if (PrivacyManager.getInstance().isUserAgreed(this)) {
            if (isCallPrivacy) {
                privacyCallBack.result(true);
                return;
            }
            isCallPrivacy = true;
            AdFacade.fetchRemoteConfig(this, new ConfigCallback() {
                @Override
                public void callback(boolean success, String gamePrivateUrl, String privacyUrl, int dialogGravity, int dialogEnterBtnHeight) {
                    try {
                        privacyCallBack.result(true);
                        if (!TextUtils.isEmpty(gamePrivateUrl)) {
                            PrivacyManager.getInstance().setGamePrivateUrl(StartActivity.this, gamePrivateUrl);
                        }
                        if (!TextUtils.isEmpty(privacyUrl)) {
                            PrivacyManager.getInstance().setAgreementUrl(StartActivity.this, privacyUrl);
                        }
                        if (dialogGravity > 0) {
                            PrivacyManager.getInstance().setDialogGravity(dialogGravity);
                        }
                        if (dialogEnterBtnHeight > 0) {
                            PrivacyManager.getInstance().setDialogEnterBtnHeight(dialogEnterBtnHeight);
                        }
                    } catch (Throwable e) {
                    }
                }
            });
            return;
        }
        isCallPrivacy = true;
        AdFacade.fetchRemoteConfig(this, new ConfigCallback() {
            @Override
            public void callback(boolean success, String gamePrivateUrl, String privacyUrl,
                                 int dialogGravity, int dialogEnterBtnHeight) {
                try{
                    if (!TextUtils.isEmpty(gamePrivateUrl)) {
                        PrivacyManager.getInstance().setGamePrivateUrl(StartActivity.this, gamePrivateUrl);
                    }
                    if (!TextUtils.isEmpty(privacyUrl)) {
                        PrivacyManager.getInstance().setAgreementUrl(StartActivity.this, privacyUrl);
                    }
                    if (dialogGravity > 0) {
                        PrivacyManager.getInstance().setDialogGravity(dialogGravity);
                    }
                    if (dialogEnterBtnHeight > 0) {
                        PrivacyManager.getInstance().setDialogEnterBtnHeight(dialogEnterBtnHeight);
                    }
                }catch (Throwable ignore){}

                AdConfig config = AdConfig.Holder.INSTANCE;
                boolean privacyShown = config.showsPrivacyDialog(StartActivity.this);
                if (privacyShown) {
                    PrivacyManager.getInstance().showPrivacyDialog(StartActivity.this, privacyCallBack);
                } else {
                    privacyCallBack.result(true);
                    config.privacySkipped = true;
                }
            }
        });
    }

    /**
     * 处理全屏显示
     *
     * @param activity             嵌入的Activity
     * @param hasWindowFocusChange 窗口界面是否改变
     */
    public static void NavigationBarStatusBar(Activity activity, boolean hasWindowFocusChange) {
        if (hasWindowFocusChange) {
            // 隐藏掉底部导航栏 根据不同手机隐藏的效果不一样有的手机一碰底部导航栏出现 有的手机一直显示着不会隐藏
            final View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    public void openFullScreenModel() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //让应用主体内容占用物理刘海区域
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(lp);
        int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    public static int dip2px(Context context, float dpValue) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        return (metrics != null) ? (int) (dpValue * metrics.density + 0.5F) : (int) dpValue;
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        if (context == null) {
            return null;
        }
        DisplayMetrics displayMetrics = null;
        Resources resources = context.getResources();
        if (resources != null) {
            displayMetrics = resources.getDisplayMetrics();
        }
        return displayMetrics;
    }

    private GradientDrawable getGradientDrawable() {
        final int stroke = DisplayUtils.dpToPx(this, 1);    // 边框宽度
        final int corner = DisplayUtils.dpToPx(this, 5);    // 圆角
        final int strokeColor = Color.parseColor("");//边框颜色
        final int bgColor = Color.parseColor("");//内部填充颜色
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(bgColor);
        gradientDrawable.setCornerRadius(corner);
        gradientDrawable.setStroke(stroke, strokeColor);
        return gradientDrawable;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocusChange) {
        super.onWindowFocusChanged(hasWindowFocusChange);
        NavigationBarStatusBar(this, hasWindowFocusChange);
    }

    /**
     * 获取配置在AndroidManifest.xml中的应用Application对应的主Activity，以便跳转到主Activity
     *
     * @return 主Activity
     */
    private Class<?> getAppMainActivity() {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.MAIN_GAME");
            intent.setPackage(getPackageName());
            List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);
            for (ResolveInfo resolveInfo : list) {
                return Class.forName(resolveInfo.activityInfo.name);
            }
        } catch (Exception e) {

        }
        return null;
    }

    private void login(Context context) {
        try {
            if (isLoginSuccess) {
                toNextActivity();
            } else {
                GameCenterSDK.getInstance().doLogin(context, loginCallback);
                if (mLoadingTextView != null) {
                    mLoadingTextView.setText("");
                }
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * 登录回调
     */
    private ApiCallback loginCallback = new ApiCallback() {
        @Override
        public void onSuccess(String result) {
            if (!isLoginSuccess) {
                isLoginSuccess = true;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        toNextActivity();
                    }
                });
            }
        }

        @Override
        public void onFailure(String message, int code) {
        }
    };

    private void privacyAgreed() {
        try {
            if (!isPrivacyCallback) {
                if (sUserAgreedPrivacyCallback != null) {
                    sUserAgreedPrivacyCallback.userAgreed();
                    isPrivacyCallback = true;
                }
            }
            OppoAdManager.getInstance().initMobAd(getApplicationContext());
            OADIDSDKHelper25.getOaid(getApplicationContext());
        } catch (Throwable e) {
        }
        toNextActivity();
    }

    /**
     * 跳转到游戏应用主Activity
     */
    private void toNextActivity() {
        try {
            if (sAppMainActivity == null) {
                sAppMainActivity = getAppMainActivity();
            }
            Intent intent;
            if (sAppMainActivity != null) {
                intent = new Intent(StartActivity.this, sAppMainActivity);
            } else {
                intent = new Intent();
                intent.setAction("android.intent.action.MAIN_GAME");
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
            }
            startActivity(intent);
            overridePendingTransition(0, 0);
        } catch (Throwable ignore) {
        }
        finish();
    }

    /**
     * 用户是否已意赋予应用数据权限回调接口
     */
    public interface UserAgreedPrivacyCallback {
        void userAgreed();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        if (mLoginRunnableTimeout != null) {
            mHandler.removeCallbacks(mLoginRunnableTimeout);
        }
        mHandler.removeCallbacks(mPrivacyAgreedRunnable);
        super.onDestroy();
    }

}
