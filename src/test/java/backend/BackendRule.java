package backend;

import android.app.Activity;
import com.elrivan.bstage.browser.ui.circle.CircleActivity;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test plumbing: starts the backend replacement once per class loader (Backend.shared() also
 * points the app at it) and gives each test fresh data, an empty record of requests and the device's id.
 * Use: {@code @Rule public final BackendRule backend = new BackendRule();}
 */
public final class BackendRule extends ExternalResource {
    public Backend server;

    @Override
    protected void before() {
        server = Backend.shared();
        server.reset();
        com.sendbird.android.internal.main.ChatServer.reset(); // a fresh chat service too: no earlier test's messages in the rooms
        // The app's calls carry the device's ANDROID_ID (x-bmf-did): a phone has one, Robolectric starts without.
        com.elrivan.bstage.browser.Device.androidId("0123456789abcdef");
    }

    /**
     * The system ends a room screen with the app's process; under Robolectric it lives on, and its timers
     * (ping, keep-alive, countdown) would call the next test's backend with that test's room, and its
     * room-sync listeners would act on the next test's documents. Stop them and leave the room type as
     * the screen's onDestroy does.
     */
    @Override
    protected void after() {
        java.util.List<Activity> open = new java.util.ArrayList<>();
        for (Stage stage : Stage.values()) {
            if (stage != Stage.DESTROYED) open.addAll(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage));
            for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                if (!(activity instanceof CircleActivity)) continue;
                CircleActivity room = (CircleActivity) activity;
                for (java.util.Timer timer : new java.util.Timer[] {room.getKeepAliveTimer(), room.countdownTimer, room.refreshTimer})
                    if (timer != null) timer.cancel();
                for (com.google.firebase.firestore.ListenerRegistration listener : new com.google.firebase.firestore.ListenerRegistration[] {
                        room.getRoomSyncListener(), room.getAskListener()})
                    if (listener != null) listener.remove();
            }
        }
        // The screens the test opened (finished ones too: finish() alone ends none here) close as the system closes them,
        // which ends their view models' calls, image loads and receivers.
        for (Activity activity : open) {
            ((org.robolectric.android.controller.ActivityController<?>) org.robolectric.util.ReflectionHelpers.getField(
                    org.robolectric.shadow.api.Shadow.extract(activity), "controller")).close();
        }
        CircleActivity.roomType = app.circle2.RoomType.Normal;
        // Statics a new process starts without: the image loader (its requests, caches and threads) and the database
        // (the next one opens in the next test's files; closing this one could wait for ever on a query still running).
        com.bumptech.glide.Glide.tearDown();
        com.elrivan.bstage.browser.database.BrowserDatabase.instance = null;
        // The local broadcast manager is a static singleton: screens a test leaves open would get the next test's broadcasts.
        try {
            java.lang.reflect.Field instance = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
            // So is the live SDK: a sign-in it queued behind a sign-out whose answer the looper's reset dropped would hold every later one.
            java.lang.reflect.Field live = com.sendbird.live.SendbirdLive.class.getDeclaredField("_instance");
            live.setAccessible(true);
            live.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The app-side base URL of the replacement, ending in '/'. */
    public String url(String path) {
        return server.baseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * Runs the main looper and waits (up to 10 s) until the condition holds: the app's calls to the
     * replacement run on background threads and post their results back to the main thread.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
