package com.game.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.game.wzjxmnh.nearme.gamecenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's entry: the privacy step the launcher and the game activity rest on. (The launcher, TestApp and
 * app-start tests join this class once the ad config class they run through compiles.)
 */
@RunWith(RobolectricTestRunner.class)
public class EntryJobsTest {
    private final List<Boolean> answers = new ArrayList<>();

    private Dialog showDialog(Activity activity) {
        PrivacyManager.getInstance().showPrivacyDialog(activity, new PrivacyCallBack() {
            @Override
            public void result(boolean agreed) {
                answers.add(agreed);
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void privacyDialogShowsTheGivenLinksAndRemembersOnlyAnAgreement() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyManager.getInstance().setAgreementUrl(activity, "https://example.org/terms");

        Dialog declined = showDialog(activity);
        Spanned text = (Spanned) ((TextView) declined.findViewById(R.id.tv_privacy_tips_text)).getText();
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals(1, links.length);
        assertEquals("https://example.org/terms", links[0].getURL());
        declined.findViewById(R.id.btn_exit).performClick();
        assertFalse(declined.isShowing());
        assertFalse(PrivacyManager.getInstance().isUserAgreed(activity));

        Dialog agreed = showDialog(activity);
        agreed.findViewById(R.id.btn_enter).performClick();
        assertFalse(agreed.isShowing());
        assertTrue(PrivacyManager.getInstance().isUserAgreed(activity));
        assertEquals(List.of(false, true), answers);
    }
}
