package com.game.privacy;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import com.game.wzjxmnh.nearme.gamecenter.R;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EntryScratchTest {
    @Test
    public void dialog() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] r = {false};
        PrivacyManager.getInstance().setAgreementUrl(a, "https://example.org/terms");
        PrivacyManager.getInstance().showPrivacyDialog(a, new PrivacyCallBack() { public void result(boolean ok) { r[0] = ok; } });
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        System.out.println(((TextView) d.findViewById(R.id.tv_privacy_tips_text)).getText());
        System.out.println(((TextView) d.findViewById(R.id.btn_enter)).getText());
        d.findViewById(R.id.btn_enter).performClick();
        assertTrue(r[0]);
        assertFalse(d.isShowing());
        assertTrue(PrivacyManager.getInstance().isUserAgreed(a));
        PrivacyManager.getInstance().showFloatPrivacy(a, null);
    }
}
