/*
 * Starts the app's launcher activity under Robolectric and follows the chain of activities it
 * starts, printing the visible view tree of each screen. start creates a ConfigServer on the port
 * of the config_server_url resource and stops it after the run, even when run throws. run resolves
 * the launcher activity, then for up to ten steps it builds the activity, waits through settle for
 * the app's executor and the main looper, and prints the window and any showing dialog. It can
 * also click a dialog button picked by find, and then takes the next intent the activity started.
 * print and find both walk the view tree depth first.
 */
package com.game.wzjxmnh.nearme.gamecenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.ixtavio.server.ConfigServer;
import com.welrera.ads.ExecutorHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here: the manifest's Application class and launcher activity,
 * the main looper run, each activity the app starts followed and printed with what its screen holds.
 * Run: mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 * With -Dpress=Agree (texts, comma separated) a dialog's button of that text is pressed, as a user would.
 * First the config-server stand-in runs at the app's config_server_url; -Dconfig.json=FILE is the config it answers.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        // Uri.getPort gives -1 when the resource URL names no port, and config.json is null when
        // that property is not set.
        ConfigServer server = new ConfigServer(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.config_server_url)).getPort(),
                System.getProperty("config.json"));
        try {
            run();
        } finally {
            server.stop();
        }
    }

    private static void run() throws Exception {
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first activity the package manager lists for MAIN plus LAUNCHER in this
        // package; get(0) throws IndexOutOfBoundsException when there is none.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        // Follows at most ten activities, so an app that keeps starting screens still ends; the
        // loop also stops once no further activity was started or it could not be resolved.
        for (int step = 0; intent != null && step < 10; step++) {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity;
            try {
                // setup drives the activity through create, start, resume and becoming visible,
                // with the intent as its launch intent.
                activity = Robolectric.buildActivity(type, intent).setup().get();
            } catch (RuntimeException e) {
                System.out.println("activity: " + type.getName() + " failed to start: " + e + " at " + e.getStackTrace()[0]);
                // A failed start ends the whole walk, not just this step, and only the top stack
                // frame is printed.
                return;
            }
            settle();
            System.out.println("activity: " + type.getName() + (activity.isFinishing() ? " (finishing)" : ""));
            print(activity.getWindow().getDecorView(), "  ");
            // This is the latest dialog of the whole run, which may belong to an earlier activity;
            // the isShowing check skips one that was already dismissed.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("  dialog:");
                print(dialog.getWindow().getDecorView(), "    ");
                // With no press property the text list holds only the empty string, so only a
                // button with empty text would match.
                Button button = find(dialog.getWindow().getDecorView(), System.getProperty("press", ""));
                if (button != null) {
                    System.out.println("  pressed: " + button.getText());
                    button.performClick();
                    // The click may post work or start requests, so the same settling runs again
                    // before the screen is printed once more.
                    settle();
                    if (activity.isFinishing()) System.out.println("  " + type.getSimpleName() + " finishing");
                    print(activity.getWindow().getDecorView(), "  ");
                }
            }
            // Takes one intent off this activity's queue of started activities; any further
            // intents it started are not followed.
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                // An implicit intent is resolved through the package manager; when nothing
                // matches, intent becomes null and the loop stops.
                ResolveInfo next = activity.getPackageManager().resolveActivity(intent, 0);
                intent = next == null ? null : intent.setClassName(next.activityInfo.packageName, next.activityInfo.name);
            }
        }
    }

    /** Lets the app's background requests (to the config server) end, then runs the main looper. */
    private static void settle() throws InterruptedException {
        Thread.sleep(100); // a request just handed to the pool may not have started yet
        // Polls every 10 ms for at most 1000 rounds, about ten seconds, until the pool has no
        // running and no queued task; after that it goes on regardless.
        for (int i = 0; i < 1000 && (ExecutorHolder.executor.getActiveCount() > 0 || !ExecutorHolder.executor.getQueue().isEmpty()); i++) {
            Thread.sleep(10);
        }
        // Runs the main-looper tasks due within the next five seconds of looper time, which
        // includes results that the background work posted.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
    }

    private static Button find(View view, String texts) {
        // Texts are split on commas with no trimming, so "Agree, OK" matches a button labelled "
        // OK" with its leading space; the match is exact and case sensitive.
        if (view instanceof Button && java.util.Arrays.asList(texts.split(",")).contains(((Button) view).getText().toString())) {
            return (Button) view;
        }
        // Depth first in child order; the first matching button is returned and the search stops.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = find(((ViewGroup) view).getChildAt(i), texts);
            if (found != null) return found;
        }
        return null;
    }

    private static void print(View view, String indent) {
        // Buttons are TextViews, so their labels are printed as well.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (view instanceof WebView) {
            WebView web = (WebView) view;
            // A WebView shows the last URL it loaded, plus the base URL of its last
            // loadDataWithBaseURL call if there was one.
            text = " url=" + shadowOf(web).getLastLoadedUrl()
                    + (shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : " page=" + shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        }
        // Only the view's own visibility flag is checked, so the children of a hidden group are
        // still visited and are printed when they are VISIBLE themselves.
        if (view.getVisibility() == View.VISIBLE) System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
