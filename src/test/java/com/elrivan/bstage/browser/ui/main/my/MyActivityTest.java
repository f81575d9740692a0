/*
 * Robolectric tests drive the My screen through its buttons and follow the activities it starts,
 * against the fake backend that BackendRule supplies. Before each test the device is installed and
 * set online. Sign-in either comes through the web view's login bridge message or is seeded
 * straight into the app's package-named shared preferences. The tests then poll with
 * BackendRule.await until the account text shows the backend's user. Each started intent is taken
 * from the application shadow and built into its activity by hand. Because getNextStartedActivity
 * consumes intents, the order of those calls matters.
 */
package com.elrivan.bstage.browser.ui.main.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.circle3.CircleDialogFragment;
import app.drm.dummy.ApiUrls;
import app.ui.ActivityListManager;
import backend.BackendRule;
import com.elrivan.bstage.browser.Device;
import com.elrivan.bstage.browser.ui.main.DeepLinkActivity;
import com.elrivan.bstage.browser.ui.main.MainActivity;
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;
import com.elrivan.bstage.browser.ui.webview.WebViewActivity;
import com.elrivan.bstage.kq.R;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.xmlpull.v1.XmlPullParser;

/** The My page, opened as the web view's result opens it (a plain intent), tried as a user would. */
@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {
    /**
     * The rule supplies backend.server, which issues access tokens, records received requests by
     * path and exposes its data as JSON that tests read and edit.
     */
    @Rule public final BackendRule backend = new BackendRule();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so each one starts from an installed, online device.
     */
    @Before
    public void device() {
        Device.install();
        Device.online();
    }

    private static ActivityController<MyActivity> open() {
        // setup() takes the activity through create, start and resume and makes it visible, so
        // clicks and later layout passes reach real views.
        return Robolectric.buildActivity(MyActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyActivity.class)).setup();
    }

    private SharedPreferences prefs() {
        // This is the preference file named after the package, opened with mode 0 (private). The
        // tests read and write the token pair here under the KEY_MNET_* keys.
        return app.getSharedPreferences(app.getPackageName(), 0);
    }

    private void signedIn(String accessToken) {
        // commit() writes before it returns, so an activity built right after sees the tokens.
        prefs().edit().putString("KEY_MNET_ACCESS_TOKEN", accessToken).putString("KEY_MNET_REFRESH_TOKEN", "refresh-user-1").commit();
    }

    /** A finger's tap at the middle of the view, as the window gets it. */
    private static void tap(View view) {
        // getLocationInWindow gives the top-left corner. Adding half the width and height gives
        // the centre: a 1080×200 view at (0, 300) is tapped at (540, 400).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The events go to the root view, so normal hit testing finds the target. The UP comes 50
        // ms after the DOWN, well under the long-press timeout.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // View posts its click from the UP event, so the main looper must idle before the click
        // runs.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void loginPageSignsTheMyPageIn() {
        ActivityController<MyActivity> controller = open();
        MyActivity my = controller.get();
        // With no stored token, the login card is what the page shows.
        assertEquals(View.VISIBLE, my.binding.cardView.getVisibility());
        my.findViewById(R.id.buttonLogin).performClick();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), login.getComponent().getClassName());
        // The login intent the My page started is built into the web view, as the system would
        // open it.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, login).setup().get();
        String token = backend.server.issueAccessToken("user-1", 3600);
        // This is the bridge message a signed-in page sends: type login with the issued access
        // token and a refresh token.
        web.webAppInterface.appBstage("{\"type\":\"login\",\"payload\":{\"accessToken\":\"" + token + "\",\"refreshToken\":\"refresh-user-1\"}}");
        web.finish();
        // The return from the web view is imitated by a pause and resume; the signed-in state is
        // expected to be picked up there.
        controller.pause().resume();
        TextView account = my.findViewById(R.id.textLoginAccount);
        // The profile arrives asynchronously, so the test polls until the backend's address for
        // user-1 is shown.
        BackendRule.await(() -> "mina@mail.example".contentEquals(account.getText()));
        assertEquals(View.VISIBLE, my.binding.layoutOne.getVisibility());
        assertEquals("15.16.0", ((TextView) my.findViewById(R.id.textAppVersion)).getText().toString());
    }

    /** The launcher's shortcut to the My page: the intent of the launcher activity's android.app.shortcuts resource, read as the launcher reads it. */
    private Intent shortcut() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        android.content.pm.ActivityInfo info = app.getPackageManager().getActivityInfo(launcher.getComponent(), android.content.pm.PackageManager.GET_META_DATA);
        XmlResourceParser xml = info.loadXmlMetaData(app.getPackageManager(), "android.app.shortcuts");
        // The loop skips parser events until the first start tag named intent. parseIntent then
        // reads that element and its children.
        while (xml.next() != XmlPullParser.START_TAG || !"intent".equals(xml.getName())) {}
        return Intent.parseIntent(app.getResources(), xml, android.util.Xml.asAttributeSet(xml));
    }

    /** The shortcut starts the task at the My page; its login comes back by a stage's app link, and back from the stage the My page opens signed in. */
    @Test
    public void shortcutOpensTheMyPageWhichTheLoginsAppLinkReturnsTo() throws Exception {
        // Clearing the shared screen list means a screen left by another test cannot change where
        // the app routes.
        ActivityListManager.instance = null; // a fresh process: no earlier test's screens
        Intent shortcut = shortcut();
        // The intent is resolved as the launcher would resolve it, which proves the shortcut
        // targets MyActivity.
        assertEquals(MyActivity.class.getName(), app.getPackageManager().resolveActivity(shortcut, 0).activityInfo.name);
        ActivityController<MyActivity> first = Robolectric.buildActivity(MyActivity.class, shortcut).setup();
        first.get().findViewById(R.id.buttonLogin).performClick();
        ActivityController<WebViewActivity> login = Robolectric.buildActivity(WebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        String token = backend.server.issueAccessToken("user-1", 3600);
        login.get().webAppInterface.appBstage("{\"type\":\"login\",\"payload\":{\"accessToken\":\"" + token + "\",\"refreshToken\":\"refresh-user-1\"}}");
        // This is a stage's app link as a browser would send it; the BROWSABLE category lets it
        // match DeepLinkActivity's filter.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://aurora.stage.example/events/7")).addCategory(Intent.CATEGORY_BROWSABLE);
        ActivityController<DeepLinkActivity> router = Robolectric.buildActivity(DeepLinkActivity.class, link).setup();
        // The install source is set before the home screen is built from the router's intent.
        shadowOf(app.getPackageManager()).setInstallSourceInfo(app.getPackageName(), "com.android.vending", "com.android.vending");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Intent[] stage = new Intent[1]; // the notification prompt and the splash ad come first
        // Each poll consumes one started intent. Non-matching ones are dropped until one targets
        // WebViewActivity, and that one is kept.
        BackendRule.await(() -> (stage[0] = shadowOf(app).getNextStartedActivity()) != null && stage[0].getComponent() != null
                && stage[0].getComponent().getClassName().equals(WebViewActivity.class.getName()));
        // Handing the stage's intent back as an OK result imitates the user returning from the
        // stage to the home screen.
        shadowOf(home.get()).receiveResult(stage[0], android.app.Activity.RESULT_OK, null);
        Intent again = shadowOf(app).getNextStartedActivity();
        // The home screen reacts to that result by reopening the My page.
        assertEquals(new android.content.ComponentName(app, MyActivity.class), again.getComponent());
        ActivityController<MyActivity> back = Robolectric.buildActivity(MyActivity.class, again).setup();
        TextView account = back.get().findViewById(R.id.textLoginAccount);
        BackendRule.await(() -> "mina@mail.example".contentEquals(account.getText()));
        // Screens are torn down newest first, the reverse of the order they were built.
        for (ActivityController<?> screen : new ActivityController<?>[] {back, home, router, login, first}) screen.pause().stop().destroy();
    }

    @Test
    public void expiredLoginIsRefreshedAndTheNewPairKept() {
        // A lifetime of -60 seconds issues a token that is already expired, so opening the page
        // must refresh it.
        signedIn(backend.server.issueAccessToken("user-1", -60));
        MyActivity my = open().get();
        TextView account = my.findViewById(R.id.textLoginAccount);
        BackendRule.await(() -> "mina@mail.example".contentEquals(account.getText()));
        String kept = prefs().getString("KEY_MNET_REFRESH_TOKEN", null);
        // The stored refresh token must equal what the backend now holds for its first user, so
        // the pair returned by the refresh has been saved.
        assertEquals(backend.server.data().getAsJsonArray("users").get(0).getAsJsonObject().get("refreshToken").getAsString(), kept);
    }

    @Test
    public void termsRowOpensTheTermsListAndItsRowTheTermsPage() {
        MyActivity my = open().get();
        my.findViewById(R.id.layoutTerms).performClick();
        Intent terms = shadowOf(app).getNextStartedActivity();
        assertEquals(MyTermsActivity.class.getName(), terms.getComponent().getClassName());
        MyTermsActivity list = Robolectric.buildActivity(MyTermsActivity.class, terms).setup().get();
        // The terms list loads from the backend; the test waits until its three rows are in the
        // adapter.
        BackendRule.await(() -> list.myTermsAdapter.getItemCount() == 3);
        View root = list.getWindow().getDecorView();
        // Without a measure and layout at 1080×1920 the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition returns null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = ((RecyclerView) list.findViewById(R.id.list)).findViewHolderForAdapterPosition(0);
        tap(row.itemView);
        Intent page = shadowOf(app).getNextStartedActivity();
        // The first row opens the detail URL with the service suffix.
        assertEquals(ApiUrls.TERMS_DETAIL + "service", ((BookMarkViewItem) page.getSerializableExtra("bookMarkViewItem")).getUrl());
        my.findViewById(R.id.buttonBack).performClick();
        assertTrue(my.isFinishing());
    }

    @Test
    public void logoutDisconnectsPushAndSignsOut() {
        signedIn(backend.server.issueAccessToken("user-1", 3600));
        MyActivity my = open().get();
        // Logout waits until the profile request has been received, so the page is signed in
        // first.
        BackendRule.await(() -> !backend.server.received("/svc/api/v1/auth/my").isEmpty());
        my.findViewById(R.id.layoutLogout).performClick();
        // Idling lets the confirm dialog's fragment transaction run, so the tag lookup finds it.
        ShadowLooper.idleMainLooper();
        CircleDialogFragment dialog = (CircleDialogFragment) my.getSupportFragmentManager().findFragmentByTag("dialog_normal");
        dialog.requireView().findViewById(R.id.buttonOk).performClick();
        BackendRule.await(() -> !backend.server.received("/svc/api/v1/push/disconnect").isEmpty());
        // After the confirm, the stored access token is removed and the login card returns.
        assertNull(prefs().getString("KEY_MNET_ACCESS_TOKEN", null));
        assertEquals(View.VISIBLE, my.binding.cardView.getVisibility());
    }
}
