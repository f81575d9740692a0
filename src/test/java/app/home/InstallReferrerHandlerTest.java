/*
 * Tests how the home screen handles the install referrer on launch. playStoreWithReferrer installs
 * a fake Play Store package with the referrer service and binds a stub that hands the given
 * referrer string to this app's package. launch starts MainActivity as a store install and waits
 * for its home request. The tests then look for a started WebViewActivity and read
 * KEY_IS_COMPLETE_REFERRER, which marks the referrer as handled so later launches do not ask for
 * it again.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import backend.BackendRule;
import com.elrivan.bstage.browser.Device;
import com.elrivan.bstage.browser.ui.main.MainActivity;
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;
import com.elrivan.bstage.browser.ui.webview.WebViewActivity;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerHandlerTest {
    @Rule public final BackendRule backend = new BackendRule();
    private final Application app = RuntimeEnvironment.getApplication();

    /** The Play Store's referrer service as the device has it, handing over the referrer Play recorded for the install. */
    private void playStoreWithReferrer(String referrer) {
        // The package is installed, the service is registered with an intent filter for the bind
        // action, and the bind is answered with the stub, so the referrer client's bind resolves
        // to it.
        String vending = "com.android.vending", action = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE";
        ComponentName service = new ComponentName(vending, "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        PackageInfo store = new PackageInfo();
        store.packageName = vending;
        store.versionCode = 80837300;
        shadowOf(app.getPackageManager()).installPackage(store);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(action));
        shadowOf(app).setComponentNameAndServiceForBindService(service, new IGetInstallReferrerService.Stub() {
            { attachInterface(this, IGetInstallReferrerService.class.getName()); }
            @Override public Bundle c(Bundle request) {
                Bundle details = new Bundle();
                // Only a request naming this app's package gets the referrer, while both
                // timestamps are always filled.
                if (app.getPackageName().equals(request.getString("package_name"))) details.putString("install_referrer", referrer);
                details.putLong("referrer_click_timestamp_seconds", 1_700_000_000L);
                details.putLong("install_begin_timestamp_seconds", 1_700_000_060L);
                return details;
            }
        });
    }

    private Intent nextStage(MainActivity activity) {
        // Drains started activities until a WebViewActivity turns up; everything before it is
        // consumed, so a later call sees only later starts.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; )
            if (started.getComponent() != null && started.getComponent().getClassName().equals(WebViewActivity.class.getName())) return started;
        return null;
    }

    private boolean complete() {
        // Mode 0 is MODE_PRIVATE, and the flag lives in the file named after the package.
        return app.getSharedPreferences(app.getPackageName(), 0).getBoolean("KEY_IS_COMPLETE_REFERRER", false);
    }

    /** A launch from a store install (notifications allowed), run until its home has loaded. */
    private MainActivity launch() {
        Device.install();
        Device.online();
        shadowOf(app.getPackageManager()).setInstallSourceInfo(app.getPackageName(), "com.android.vending", "com.android.vending");
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        // Counting home requests first lets a second launch in the same test wait for its own
        // request, not an earlier one.
        int homes = backend.server.received("/svc/api/v1/app/home").size();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BackendRule.await(() -> backend.server.received("/svc/api/v1/app/home").size() > homes);
        // Idling the main looper runs what the home posted after its response.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    /** The first launch after a store install opens the stage the referrer names, and only that launch. */
    @Test
    public void firstLaunchOpensTheReferredStageOnce() {
        playStoreWithReferrer("url=https%3A%2F%2Faurora.stage.example%2Fboard%2F7&stageId=stage-aurora&utm_source=share");
        MainActivity first = launch();
        Intent[] stage = new Intent[1];
        BackendRule.await(() -> (stage[0] = nextStage(first)) != null);
        BookMarkViewItem item = (BookMarkViewItem) stage[0].getSerializableExtra("bookMarkViewItem");
        assertEquals("https://aurora.stage.example", item.getUrl());
        assertEquals("stage-aurora", item.getStageId());
        assertEquals("https://aurora.stage.example/board/7", item.getDirectUrl());
        assertTrue(complete());
        // A second launch in the same test starts no stage because the flag is already set.
        assertNull(nextStage(launch()));
    }

    /** Without the store's service the referrer is asked for again next launch; an organic install (no url) opens nothing but is done. */
    @Test
    public void referrerIsDoneOnlyOnceTheStoreAnswered() {
        // No store service exists yet, so the first launch opens nothing and leaves the flag
        // unset.
        assertNull(nextStage(launch()));
        assertFalse(complete());
        // An answer without a url opens nothing but still sets the flag.
        playStoreWithReferrer("utm_source=google-play&utm_medium=organic");
        assertNull(nextStage(launch()));
        assertTrue(complete());
    }
}
