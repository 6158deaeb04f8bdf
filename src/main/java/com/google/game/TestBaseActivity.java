package com.google.game;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ixtavio.cmn.mob.ads.AdConfig;

import java.util.List;

public class TestBaseActivity extends Activity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AdConfig.Holder.INSTANCE.entryOpensGame > 0) {
            toGameActivity();
        }
        finish();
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

    /**
     * 跳转到应用的游戏Activity
     */
    private void toGameActivity() {
        try {
            Class<?> activity = getAppMainActivity();
            Intent intent;
            if (activity != null) {
                intent = new Intent(this, activity);
                startActivity(intent);
            } else {
                intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                startActivity(intent);
            }
            overridePendingTransition(0, 0);
        } catch (Throwable ignore) {
        }
    }
}
