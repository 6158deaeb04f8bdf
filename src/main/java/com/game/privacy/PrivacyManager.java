/*
 * The agreement flag and both policy URLs are kept in a private SharedPreferences file. Gravity,
 * button height and company text live only on the single instance and last for the process.
 * showPrivacyDialog builds its text from the company lines and a string resource that contains
 * both link words. Each word becomes a link only if its URL was saved before the dialog is built.
 * The flag is written only when the player agrees.
 */
package com.game.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.game.wzjxmnh.nearme.gamecenter.R;

/**
 * 隐私协议：同意与否记在本地，弹窗展示给定的公司信息和隐私政策、用户协议链接，结果交给 PrivacyCallBack。
 */
public class PrivacyManager {
    private static final String PREFS = "game_privacy";
    private static final String KEY_AGREED = "user_agreed";
    private static final String KEY_GAME_PRIVATE_URL = "game_private_url";
    private static final String KEY_AGREEMENT_URL = "agreement_url";
    /**
     * The single shared instance; the setters below change it, and every later dialog reads it.
     */
    private static final PrivacyManager INSTANCE = new PrivacyManager();

    private int dialogGravity = Gravity.CENTER;
    /**
     * Left at 0, the layout's own button height is kept.
     */
    private int dialogEnterBtnHeight;
    private String companyName;
    private String companyInfo;

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isUserAgreed(Context context) {
        // Stays false until the agree button has been pressed, and preferences survive restarts.
        return prefs(context).getBoolean(KEY_AGREED, false);
    }

    public void setGamePrivateUrl(Context context, String url) {
        // apply writes to disk in the background, but the next read in this process already sees
        // the new value.
        prefs(context).edit().putString(KEY_GAME_PRIVATE_URL, url).apply();
    }

    public void setAgreementUrl(Context context, String url) {
        prefs(context).edit().putString(KEY_AGREEMENT_URL, url).apply();
    }

    public void setDialogGravity(int gravity) {
        dialogGravity = gravity;
    }

    public void setDialogEnterBtnHeight(int height) {
        dialogEnterBtnHeight = height;
    }

    public void setCompany(String name, String info) {
        companyName = name;
        companyInfo = info;
    }

    /** 同意：记下并回调 true；拒绝：回调 false，弹窗都关闭。 */
    public void showPrivacyDialog(final Activity activity, final PrivacyCallBack callBack) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_privacy, null);
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Not cancelable, so Back or a tap outside can't close it; only the two buttons end it,
        // and each one calls back.
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(dialogGravity);

        TextView text = view.findViewById(R.id.tv_privacy_tips_text);
        text.setText(policyText(activity));
        // Without a LinkMovementMethod, the URLSpans would not respond to taps.
        text.setMovementMethod(LinkMovementMethod.getInstance());

        Button enter = view.findViewById(R.id.btn_enter);
        if (dialogEnterBtnHeight > 0) {
            // Changed before show, so the new height is used when the dialog is first laid out.
            enter.getLayoutParams().height = dialogEnterBtnHeight;
        }
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before the callback runs, so code inside the callback already sees
                // isUserAgreed as true.
                prefs(activity).edit().putBoolean(KEY_AGREED, true).apply();
                dialog.dismiss();
                callBack.result(true);
            }
        });
        view.findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining saves nothing, so the dialog can be shown again the next time.
                dialog.dismiss();
                callBack.result(false);
            }
        });
        dialog.show();
    }

    private CharSequence policyText(Context context) {
        String privacy = context.getString(R.string.ppp_opt_privacy);
        String terms = context.getString(R.string.ppp_opt_terms);
        SpannableStringBuilder text = new SpannableStringBuilder();
        // The company info appears only after a non-empty company name, and the block ends with a
        // newline so the body starts on its own line.
        if (!TextUtils.isEmpty(companyName)) {
            text.append(companyName);
            if (!TextUtils.isEmpty(companyInfo)) {
                text.append(' ').append(companyInfo);
            }
            text.append('\n');
        }
        // The body's offset in the builder, which is added to indexes found inside the body alone.
        // For example, a 10-character company line plus the newline gives 11. A link word at body
        // index 5 is then spanned from 16.
        int start = text.length();
        String body = context.getString(R.string.ppp_privacy_tips_text, privacy, terms);
        text.append(body);
        // Each link covers the first place its word appears in the body.
        link(text, start + body.indexOf(privacy), privacy, prefs(context).getString(KEY_GAME_PRIVATE_URL, null));
        link(text, start + body.indexOf(terms), terms, prefs(context).getString(KEY_AGREEMENT_URL, null));
        return text;
    }

    private static void link(SpannableStringBuilder text, int start, String word, String url) {
        // With no saved URL, the word stays plain text.
        if (!TextUtils.isEmpty(url)) {
            text.setSpan(new URLSpan(url), start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** 打开隐私政策页面（没有地址时不做事）。 */
    public void gotoPrivacyActivity(Activity activity) {
        String url = prefs(activity).getString(KEY_GAME_PRIVATE_URL, null);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // If no app can open the URL, the exception is swallowed and nothing happens.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignore) {
        }
    }

    /** 游戏页面右侧的悬浮按钮，点击交给 listener。 */
    public void showFloatPrivacy(Activity activity, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(R.string.ppp_recommend_tips_title);
        button.setOnClickListener(listener);
        // Laid over the activity's content at the end edge, centred vertically; each call adds one
        // more button.
        activity.addContentView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }
}
