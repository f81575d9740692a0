/*
 * Robolectric tests of MainActivity, the home screen, against the fake backend that BackendRule
 * serves. They cover launch gating (install source, build tags, minimum version, network), the
 * home content, clicks on saved stages, section cards and header buttons, and how scheme links,
 * push extras and app links become a start of WebViewActivity carrying a BookMarkViewItem. Tests
 * poll with BackendRule.await until the views or the server's request log reach a state, and read
 * started intents through awaitStarted. Before any tap, home() must wait for content, dismiss the
 * tutorial and force a layout, in that order.
 */
package com.elrivan.bstage.browser.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;
import android.net.Uri;
import androidx.fragment.app.DialogFragment;
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;
import com.elrivan.bstage.browser.ui.search.SearchActivity;
import com.elrivan.bstage.browser.ui.webview.WebViewActivity;
import com.elrivan.bstage.kq.R;
import org.robolectric.android.controller.ActivityController;
import app.bottomsheet.MoreBottomSheet;
import app.core.ApplicationState;
import app.drm.dummy.ApiUrls;
import app.home.BookmarkViewHolder;
import app.util.AppLifecycleTracker;
import app.util.MainLaunchType;
import backend.BackendRule;
import com.elrivan.bstage.browser.Device;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // the home's sections all fit on the screen (Robolectric's default is 470dp high)
public class MainActivityTest {
    /**
     * Each test gets its own backend. Tests edit data() before launching to change its answers,
     * and received(path) lists the requests made to a path.
     */
    @Rule public final BackendRule backend = new BackendRule();
    /**
     * Used for preferences, the package manager shadow, string resources and the application's
     * started-activity queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void device() {
        Device.install();
        Device.online();
        // the saved-stage coach mark was seen before (its popup outlives the test under Robolectric)
        app.getSharedPreferences(app.getPackageName(), 0).edit().putBoolean("KEY_FIRST_KQ_BOOKMARK_TOOLTIP", true).commit();
    }

    /** The app-wide local broadcasts the screens sent are delivered here, not in the next test. */
    @After
    public void deliverPendingBroadcasts() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("test.FLUSH"));
    }

    /**
     * Sets the same package as installer and initiator. The tests launch normally with
     * "com.android.vending" and are turned away with any other installer.
     */
    private void installedFrom(String installer) {
        shadowOf(app.getPackageManager()).setInstallSourceInfo(app.getPackageName(), installer, installer);
    }

    /**
     * Depth-first walk of the view tree. It matches a TextView whose text equals the string
     * exactly (contentEquals, so styled text counts) and that isShown, meaning it and all its
     * ancestors are visible. Leaves that are not TextViews give false.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Waits until "Harbor Radio" from the backend data is on screen, then checks that the home
     * endpoint was asked and the shimmer placeholder is gone.
     */
    @Test
    public void launchShowsHomeFromTheBackend() {
        installedFrom("com.android.vending");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        BackendRule.await(() -> shows(root, "Harbor Radio"));
        assertFalse(backend.server.received("/svc/api/v1/app/home").isEmpty());
        assertEquals(View.GONE, activity.binding.shimmerLayout.getVisibility());
    }

    @Test
    public void installFromOutsideTheStoreOpensTheStoreAndEnds() {
        // Any installer other than the store's takes the launch down this path.
        installedFrom("com.example.sideload");
        try {
            // The launch ends by throwing Device.Exit out of setup(), with status 0, instead of
            // returning.
            Robolectric.buildActivity(MainActivity.class).setup();
            fail("the app went on outside a store install");
        } catch (Device.Exit expected) {
            assertEquals(0, expected.status);
        }
        // The one start before the exit is a VIEW intent whose data names this package.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().contains(app.getPackageName()));
        // Nothing else was started after the store link.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Store install, then a wait for both the saved stage "Aurora" and at least one secondary
     * item, because the sections arrive separately. Dismissing the tutorial and laying out last
     * leave the screen ready for clicks and view holder lookups.
     */
    private MainActivity home() {
        installedFrom("com.android.vending");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        BackendRule.await(() -> shows(root, "Aurora") && activity.secondaryAdapter.getItemCount() > 0);
        dismissTutorial(activity);
        layOut(activity);
        return activity;
    }

    private static void dismissTutorial(MainActivity activity) {
        // The tutorial dialog is created only after an asynchronous step, so the field is polled.
        // dismissNow removes it synchronously, unlike dismiss, whose transaction would still be
        // pending at the next step.
        BackendRule.await(() -> activity.mTutorialDialog != null);
        activity.mTutorialDialog.dismissNow();
    }

    private static void layOut(MainActivity activity) {
        View root = activity.getWindow().getDecorView();
        // A fixed 1080 by 4000 px measure and layout lets the RecyclerViews place their rows, so
        // findViewHolderForAdapterPosition has holders to return. It is repeated after each change
        // that rebinds a list.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    /** Clicks the nearest clickable view holding the text (a tile, a row). */
    static void tap(View view, String text) {
        // The match is the text itself. The loop then climbs to the first ancestor with a click
        // listener, such as the tile or row that holds the label.
        View hit = find(view, text);
        assertTrue("no view shows " + text, hit != null);
        while (!hit.hasOnClickListeners()) hit = (View) hit.getParent();
        hit.performClick();
    }

    /**
     * Same walk as shows, but returns the view. The first match in child order wins, so an earlier
     * sibling is chosen over a later one.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /**
     * Each poll pops one intent from the activity's queue. A permission request or an
     * IntroActivity start is consumed and skipped, and the first other intent is returned. Intents
     * with no component, such as an implicit VIEW, pass. Because the queue is popped, two calls
     * return two successive starts. The one-slot array lets the lambda store its result.
     */
    private static Intent awaitStarted(android.app.Activity activity) {
        Intent[] started = new Intent[1];
        // the notification permission prompt is the system's, and the splash ad shows over every launch
        BackendRule.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null
                && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(started[0].getAction())
                && (started[0].getComponent() == null || !started[0].getComponent().getClassName().equals(IntroActivity.class.getName())));
        // Not null once await returns.
        return started[0];
    }

    /**
     * Fails with an assertion, not a cast error, when the start is not the stage browser. The
     * stage travels as the serializable extra "bookMarkViewItem".
     */
    private static BookMarkViewItem stageOf(Intent intent) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return (BookMarkViewItem) intent.getSerializableExtra("bookMarkViewItem");
    }

    /** The sections with their cards' titles and descriptions; a pull fetches the home again. */
    @Test
    public void homeShowsTheServersBannerAndCardSections() {
        MainActivity activity = home();
        View root = activity.getWindow().getDecorView();
        assertTrue(shows(root, "Featured"));
        assertTrue(shows(root, "New stages"));
        assertTrue(shows(root, "Talk shows"));
        // The request count is recorded before the pull, so the wait below needs a new home
        // request, not the first one. The refresh calls the SwipeRefreshLayout's private listener
        // directly through reflection, skipping a drag gesture.
        int fetched = backend.server.received("/svc/api/v1/app/home").size();
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) org.robolectric.util.ReflectionHelpers.getField(activity.binding.refreshLayout, "mListener")).onRefresh();
        // The adapter is refilled after the refetch, and the new rows are laid out before the
        // check.
        BackendRule.await(() -> backend.server.received("/svc/api/v1/app/home").size() > fetched && activity.secondaryAdapter.getItemCount() > 0);
        layOut(activity);
        assertTrue(shows(root, "Talk shows"));
    }

    @Test
    public void tappingASavedStageOpensItInTheStageBrowser() {
        MainActivity activity = home();
        // "Aurora" is the saved stage's label. Its clickable ancestor is the tile, which opens the
        // stage whose id is stage-aurora.
        tap(activity.binding.recyclerView, "Aurora");
        BookMarkViewItem stage = stageOf(awaitStarted(activity));
        assertEquals("stage-aurora", stage.getStageId());
    }

    @Test
    public void theAddTileOpensSearchToAddAStage() {
        MainActivity activity = home();
        RecyclerView list = activity.findViewById(R.id.listMyStage);
        // The last position of listMyStage is the tile that opens search with isMyStageAdd set.
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.performClick();
        Intent search = awaitStarted(activity);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getBooleanExtra("isMyStageAdd", false));
    }

    @Test
    public void deletingASavedStageAsksThenDisconnectsItsPush() {
        MainActivity activity = home();
        ((BookmarkViewHolder) activity.binding.recyclerView.findViewHolderForAdapterPosition(0)).getBinding().button.performClick();
        // The first row's button is clicked before this point. After the re-layout, tapping
        // "Aurora" opens the dialog tagged dialog_stage_delete rather than the stage.
        layOut(activity);
        tap(activity.binding.recyclerView, "Aurora");
        // Commits the dialog fragment's transaction so the tag lookup finds it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog_stage_delete");
        assertTrue(dialog != null);
        // The dialog lives in its own window, so its decor view is searched, not the activity's.
        tap(dialog.getDialog().getWindow().getDecorView(), app.getString(R.string.p00004));
        // Confirming makes the app call the push disconnect endpoint.
        BackendRule.await(() -> !backend.server.received("/svc/api/v1/push/disconnect").isEmpty());
    }

    @Test
    public void aSectionItemOpensItsStageOrTheOutsideBrowser() {
        MainActivity activity = home();
        // the card section, after the saved stages and the banner
        View cards = activity.binding.recyclerView.findViewHolderForAdapterPosition(2).itemView;
        // Position 2 is the card section. Its cards sit in a nested horizontal list.
        RecyclerView list = cards.findViewById(R.id.listInList);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first card opens its stage in the stage browser.
        assertEquals("stage-harbor", stageOf(awaitStarted(activity)).getStageId());
        // The second card may not be laid out yet. Scrolling and laying out again creates its
        // holder.
        list.scrollToPosition(1);
        layOut(activity);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // This card opens an outside URL as an implicit VIEW with no component, which awaitStarted
        // lets through.
        Intent outside = awaitStarted(activity);
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://meadow.stage.example/", outside.getDataString());
    }

    @Test
    public void headerButtonsOpenSearchNotificationsAndTheMoreSheet() {
        MainActivity activity = home();
        activity.findViewById(R.id.buttonSearch).performClick();
        Intent search = awaitStarted(activity);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The default is true, so false here proves the extra is set explicitly.
        assertFalse(search.getBooleanExtra("isMyStageAdd", true));
        activity.findViewById(R.id.buttonNotification).performClick();
        // The notification button opens the stage browser directly on ApiUrls.notificationUrl.
        assertEquals(ApiUrls.notificationUrl, stageOf(awaitStarted(activity)).getDirectUrl());
        activity.findViewById(R.id.buttonSetting).performClick();
        // The bottom sheet is added by a fragment transaction that runs on the looper.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MoreBottomSheet));
    }

    /**
     * Unlike home(), it does not wait or dismiss the tutorial. Callers wait on the started intent
     * instead.
     */
    private MainActivity launch(Intent intent) {
        installedFrom("com.android.vending");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void aSchemeLinkOpensTheStageWithItsLaunchType() {
        Uri link = Uri.parse(app.getString(R.string.scheme_name) + "://circle?stageId=stage-aurora&url=aurora.stage.example/live&circleId=c-1");
        MainActivity activity = launch(new Intent(Intent.ACTION_VIEW, link));
        Intent web = awaitStarted(activity);
        BookMarkViewItem stage = stageOf(web);
        assertEquals("https://aurora.stage.example/live", stage.getDirectUrl());
        assertEquals("c-1", stage.getCircleId());
        assertEquals(MainLaunchType.Circle.ordinal(), web.getIntExtra("mainLaunchType", -1));
    }

    @Test
    public void pushExtrasOpenTheStageAndANestedSchemeLinkIsDispatchedAgain() {
        String scheme = app.getString(R.string.scheme_name);
        // A launch with only extras. The inner url is percent-encoded and is decoded into
        // directUrl, and pushId is kept as notificationPushId.
        Intent push = new Intent().putExtra("url", scheme + "://browser?stageId=stage-harbor&url=https%3A%2F%2Fharbor.stage.example%2Fnews")
                .putExtra("pushId", "p-9").putExtra("eventType", "NOTICE");
        BookMarkViewItem stage = stageOf(awaitStarted(launch(push)));
        assertEquals("https://harbor.stage.example/news", stage.getDirectUrl());
        assertEquals("p-9", stage.getNotificationPushId());
        // Uri.encode keeps the inner link's ? and & inside one url value of the home link. The
        // home link is dispatched again as a VIEW of the circle link, not opened as a stage.
        String nested = scheme + "://home?url=" + Uri.encode(scheme + "://circle?stageId=stage-aurora&url=aurora.stage.example");
        Intent again = awaitStarted(launch(new Intent().putExtra("url", nested)));
        assertEquals(Intent.ACTION_VIEW, again.getAction());
        assertTrue(again.getDataString().startsWith(scheme + "://circle?"));
    }

    /** A link in the extras with no push id or event type opens the stage with none (not the text "null"), which the page gets as empty. */
    @Test
    public void aLinkWithoutPushExtrasOpensTheStageWithNoPushId() {
        String scheme = app.getString(R.string.scheme_name);
        Intent link = new Intent().putExtra("url", scheme + "://browser?stageId=stage-harbor&url=https%3A%2F%2Fharbor.stage.example%2Fnews");
        BookMarkViewItem stage = stageOf(awaitStarted(launch(link)));
        assertEquals("https://harbor.stage.example/news", stage.getDirectUrl());
        assertNull(stage.getNotificationPushId());
        assertNull(stage.getNotificationEventType());
    }

    @Test
    public void anAppLinkOpensItsStageAsAnAppLink() {
        // The URL carries no stageId, yet the stage is stage-aurora, resolved from the https link.
        // isAppLink and appLinkUrl carry the original URL on.
        MainActivity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://aurora.stage.example/events/7")));
        Intent web = awaitStarted(activity);
        assertEquals("stage-aurora", stageOf(web).getStageId());
        assertTrue(web.getBooleanExtra("isAppLink", false));
        assertEquals("https://aurora.stage.example/events/7", web.getStringExtra("appLinkUrl"));
    }

    /** A link handed on from the My page opens its stage; back from the stage, the My page opens again. */
    @Test
    public void aLinkFromTheMyPageGoesBackToItAfterTheStage() {
        MainActivity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://aurora.stage.example/events/7")).putExtra("isMy", true));
        Intent web = awaitStarted(activity);
        // Sends RESULT_OK for the stage intent as if the stage had closed. The next start must be
        // MyActivity because of the isMy extra.
        shadowOf(activity).receiveResult(web, android.app.Activity.RESULT_OK, null);
        assertEquals(com.elrivan.bstage.browser.ui.main.my.MyActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
    }

    /** A circle-create link opens its stage, and the create screen once the page says who is logged in. */
    @Test
    public void aCircleCreateLinkOpensTheCreateScreenOnceThePageKnowsTheUser() {
        Uri link = Uri.parse(app.getString(R.string.scheme_name) + "://circle-create?stageId=stage-aurora&url=aurora.stage.example");
        // A real WebViewActivity is built from the intent MainActivity started, so its bridge can
        // be called.
        WebViewActivity stage = Robolectric.buildActivity(WebViewActivity.class, awaitStarted(launch(new Intent(Intent.ACTION_VIEW, link)))).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // the phone's clock runs since boot
        // Calls the bridge as the page would, with a stageInfo message whose user is logged in.
        stage.getWebAppInterface().appBstage("{\"type\":\"stageInfo\",\"payload\":{\"stageInfo\":{\"stageId\":\"stage-aurora\"},\"user\":{\"id\":\"user-1\",\"nickname\":\"Mina\",\"type\":\"FAN\"},"
                + "\"color\":{\"alternateColor\":[],\"brandColor\":[],\"buttonColor\":[],\"buttonTextColor\":[],\"subColor\":[],\"subColorEnabled\":false}}}");
        // Gives the stage's posted steps time to run before its next start is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The create screen is started by the stage, not by the home.
        assertEquals(com.elrivan.bstage.browser.ui.circle.CircleCreateActivity.class.getName(), awaitStarted(stage).getComponent().getClassName());
    }

    /** From a room link: the server refuses the kicked member's entry (485) and the page is told to close the room with that code. */
    @Test
    public void aRoomLinkRefusedByTheServerClosesThePagesRoomWithItsCode() {
        // A KICK record for the room, stamped now, is added before launch, so the server refuses
        // this user's entry to room-1.
        com.google.gson.JsonObject kick = new com.google.gson.JsonObject();
        kick.addProperty("roomId", "room-1");
        kick.addProperty("userId", "user-1"); // the requester of the app's room calls on a fresh device
        kick.addProperty("type", "KICK");
        kick.addProperty("at", System.currentTimeMillis());
        backend.server.data().getAsJsonArray("circleModerations").add(kick);
        Uri link = Uri.parse(app.getString(R.string.scheme_name) + "://circle?stageId=stage-aurora&url=aurora.stage.example&circleId=circle-1&roomId=room-1");
        installedFrom("com.android.vending");
        // Controllers are kept so both activities can be torn down at the end.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, awaitStarted(home.get())).setup();
        WebViewActivity stage = page.get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // the phone's clock runs since boot
        stage.getWebAppInterface().appBstage("{\"type\":\"stageInfo\",\"payload\":" + com.elrivan.bstage.browser.ui.circle.Rooms.STAGE_INFO + "}");
        BackendRule.await(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS); // the bridge hands the page its events after a delay
            // Only the last script evaluated on the WebView is read, so the close message must be
            // the most recent one.
            String emitted = shadowOf(stage.getBinding().webView).getLastEvaluatedJavascript();
            return emitted != null && emitted.contains("circleClose") && emitted.contains("\"errorCode\":485");
        });
        page.pause().stop().destroy(); // their image loads, receivers and room link would act on later tests
        home.pause().stop().destroy();
    }

    @Test
    public void theHomeTutorialShowsAgainOnlyAfterThreeHoursInTheBackground() {
        installedFrom("com.android.vending");
        // The tutorial dialog appears on this first launch and is dismissed. The request count is
        // recorded as the baseline.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        dismissTutorial(controller.get());
        int fetched = backend.server.received("/svc/api/v1/app/home-tutorial").size();
        ApplicationState state = AppLifecycleTracker.instance.applicationState;
        controller.pause().stop();
        // lastId is set while the activity is stopped. Three hours are 10,800,000 ms, and adding
        // 60,000 makes the background time 2 h 59 min, so the restart must not fetch the tutorial
        // again.
        state.lastId = System.currentTimeMillis() - 10_800_000L + 60_000L;
        controller.restart().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(fetched, backend.server.received("/svc/api/v1/app/home-tutorial").size());
        controller.pause().stop();
        // Now 3 h plus 1 ms in the past, just over the limit, so the restart fetches the tutorial
        // again.
        state.lastId = System.currentTimeMillis() - 10_800_001L;
        controller.restart().resume();
        BackendRule.await(() -> backend.server.received("/svc/api/v1/app/home-tutorial").size() > fetched);
    }

    @Test
    public void withoutANetworkHomeTellsSo() {
        // Both the active network info and the default network state are cleared, so the launch
        // sees no network and adds the fragment tagged "network".
        shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        MainActivity activity = launch(new Intent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("network") != null);
    }

    @Test
    public void aRootedDeviceIsTurnedAway() {
        // "test-keys" in Build.TAGS marks the build as rooted. The launch then throws Device.Exit
        // with status 0.
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.class, "TAGS", "release-keys,test-keys");
        try {
            launch(new Intent());
            fail("the app went on on a rooted device");
        } catch (Device.Exit expected) {
            assertEquals(0, expected.status);
        } finally {
            // A static field, so it is restored in finally even when the assertion fails.
            org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.class, "TAGS", "release-keys");
        }
    }

    @Test
    public void anOutdatedAppIsSentToTheStoreAndLinksWaitForIt() {
        // A minimum version of 99.0.0 makes the app's version outdated.
        backend.server.data().getAsJsonObject("appVersion").getAsJsonObject("android").getAsJsonObject("native").addProperty("minVersion", "99.0.0");
        MainActivity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.scheme_name) + "://browser?stageId=stage-aurora&url=aurora.stage.example")));
        BackendRule.await(() -> !backend.server.received("/svc/api/v1/app/version").isEmpty());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The store dialog is the fragment tagged dialog_normal.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("dialog_normal") != null);
        // Drains every queued start. None may open the stage browser, so the launch link is held
        // back while the update is pending.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; )
            assertTrue(started.getComponent() == null || !started.getComponent().getClassName().equals(WebViewActivity.class.getName()));
    }
}
