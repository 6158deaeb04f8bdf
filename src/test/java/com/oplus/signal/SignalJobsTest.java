/*
 * Drives the game signal client against an in-process binder that Robolectric hands out for the
 * game service's component, so every bind the client makes reaches GameService and its call log
 * can be checked. Suspending SDK calls go through run, which blocks a worker thread while the test
 * thread idles the main looper so the bind result can be delivered. The first test follows one
 * ordered sequence: send info, register again, start and stop the dock service, then release.
 * After each step it checks the log and the shadow application's records. The second test covers
 * the catch wrapper, the boolean chain helpers and ResponseWrap's parcel round trip.
 */
package com.oplus.signal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Parcel;
import com.oplus.signal.export.IAssistantCallback;
import com.oplus.signal.export.ISignalInterface;
import com.oplus.signal.export.ResponseWrap;
import com.oplus.signal.util.BooleanExtKt;
import com.oplus.signal.util.GlobalFunctionKt;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Game signal client: sendGameInfo and the calls beside it, against a game service the run registers. */
@RunWith(RobolectricTestRunner.class)
public class SignalJobsTest {

    /** The phone's game service, bound through the intent SignalSdk sends. */
    static class GameService extends ISignalInterface.Stub {
        /**
         * Entries are added on the worker thread that run starts and read by the test thread, so a
         * copy-on-write list is used.
         */
        final List<String> calls = new CopyOnWriteArrayList<>();

        /**
         * Fixed answers, the same on every call.
         */
        @Override public int getServerVersionCode() { return 2; }
        @Override public boolean isSupport() { return true; }
        /**
         * Registration and unregistration are logged by name and answered with code 0. The
         * callback argument is ignored.
         */
        @Override public ResponseWrap registerAssistantCallback(IAssistantCallback callback) {
            calls.add("register");
            return new ResponseWrap(0);
        }
        @Override public ResponseWrap unregisterAssistantCallback(IAssistantCallback callback) {
            calls.add("unregister");
            return new ResponseWrap(0);
        }
        /**
         * Logs package and JSON joined by one space, e.g. "g.pkg {"fps":60}", the form the
         * assertions compare against.
         */
        @Override public void sentGameInfor(String pkg, String json) { calls.add(pkg + " " + json); }
    }

    /** Runs a suspending call off the main thread while the main looper delivers the bind. */
    @SuppressWarnings("unchecked")
    private static Object run(Function2<CoroutineScope, Continuation<Object>, Object> call) throws Exception {
        // runBlocking runs the coroutine on this worker thread. The raw Function2 cast lets the
        // typed lambda pass as its block.
        FutureTask<Object> task = new FutureTask<>(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) call));
        new Thread(task).start();
        // Idles the main looper every 5 ms until the task is done, so queued main-thread work such
        // as the connection callback runs. The 2000-round cap bounds the wait at about 10 seconds
        // of sleeping.
        for (int i = 0; i < 2000 && !task.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // get blocks if the loop ran out of rounds, and wraps any coroutine failure in
        // ExecutionException.
        return task.get();
    }

    @Test
    public void sendGameInfoBindsTheGameServiceAndSendsTheInfo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo games = new PackageInfo();
        games.packageName = "com.oplus.games";
        shadowOf(app.getPackageManager()).installPackage(games);
        ComponentName component = new ComponentName("com.oplus.games", "com.oplus.signal.SignalService");
        GameService service = new GameService();
        // Any bindService for this component is answered with the service binder.
        shadowOf(app).setComponentNameAndServiceForBindService(component, service);

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        assertSame(Unit.INSTANCE, run((scope, c) -> SignalSdk.INSTANCE.sendGameInfo(activity, "g.pkg", "{\"fps\":60}", c)));
        assertSame(app, SignalEnvironment.INSTANCE.getAppContext()); // the activity is not kept
        assertEquals(Arrays.asList("register", "g.pkg {\"fps\":60}"), service.calls);
        // The shadow records bindService intents among started services, so the first entry is the
        // bind intent.
        Intent bound = shadowOf(app).getNextStartedService();
        assertEquals("android.intent.action.SignalSdk", bound.getAction());
        assertEquals(1, bound.getIntExtra("aidl_version", 0));

        // Registering again over the existing connection adds a second "register" entry.
        run((scope, c) -> SignalSdk.INSTANCE.registerAssistantCallback(c));
        SignalSdk.INSTANCE.startGameDockerService();
        // The next recorded intent after the bind is the dock start.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("com.oplus.games.gamedock.GameDockService", start.getComponent().getClassName());
        assertEquals(1, start.getIntExtra("state", 0));
        assertEquals(app.getPackageName(), start.getStringExtra("package_name"));
        SignalSdk.INSTANCE.stopGameDockerService();
        assertEquals("oplus.intent.action.GameDockService", shadowOf(app).getNextStoppedService().getAction());

        // release leaves "unregister" as the last log entry and unbinds exactly once.
        run((scope, c) -> SignalSdk.INSTANCE.release(c));
        assertEquals(Arrays.asList("register", "g.pkg {\"fps\":60}", "register", "unregister"), service.calls);
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void utilitiesCatchFailuresChainBooleansAndCarryOneCode() {
        // runCatch returns null when the block throws, instead of passing the exception on.
        assertNull(GlobalFunctionKt.runCatch("t", "f", () -> {
            throw new IllegalStateException("x");
        }));
        // yes on false skips its block, so otherwise supplies 2.
        assertEquals(2, (int) BooleanExtKt.otherwise(BooleanExtKt.yes(false, () -> 1), () -> 2));
        // yes on true yields 1. yesAgain's condition is false and the final value stays 1, so
        // otherwise does not replace it.
        assertEquals(1, (int) BooleanExtKt.otherwise(BooleanExtKt.yesAgain(BooleanExtKt.yes(true, () -> 1), () -> false, () -> 3), () -> 2));
        Parcel parcel = Parcel.obtain();
        new ResponseWrap(7).writeToParcel(parcel, 0);
        // Rewinds so createFromParcel reads what writeToParcel wrote. The code 7 survives the
        // round trip.
        parcel.setDataPosition(0);
        assertEquals(7, ResponseWrap.CREATOR.createFromParcel(parcel).getCode());
    }
}
