/*
 * Dispatches LiveData changes to one of six handlers chosen by type, with host and payload
 * supplying the objects each handler works on. Type 0 gates a wrapped observer for
 * SingleEventLiveData. Types 1, 2 and 4 turn a circle response into one of three outcomes: a
 * launch of the circle screen, a cooldown dialog, or a Bluetooth permission request. They act for
 * a private-message activity, a web-view activity and a web-view fragment in turn. Type 3 and
 * every other value copy refreshed tokens onto the bookmark, finish open CircleActivity instances
 * and reselect the bookmark. Each branch casts host and payload to fixed types, so a non-null
 * object of the wrong type fails with ClassCastException.
 */
package app.circle.live;

import android.os.Build;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import kotlin.Pair;

import com.elrivan.bstage.browser.network.data.AuthRefreshResponseData;
import com.elrivan.bstage.browser.network.data.CircleBaseResponseData;
import com.elrivan.bstage.browser.network.data.CirclePMSupportLocalesResponse;
import com.elrivan.bstage.browser.ui.circle.CircleActivity;
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity;
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;
import com.elrivan.bstage.browser.ui.webview.WebViewActivity;
import com.elrivan.bstage.browser.ui.webview.WebViewFragment;
import com.elrivan.bstage.browser.ui.webview.model.WebCircleInfo;
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo;
import com.elrivan.bstage.kq.R;

import app.circle2.CircleViewModel;
import app.circle2.CircleLauncher;
import app.circle2.CircleMode;
import app.circle2.CircleSharedState;
import app.circle3.CircleDialogFragment;
import app.ui.ActivityListManager;
import app.webview.MapperLambda;

import com.google.gson.internal.a_2;

/**
 * One class serves as several observers, so the three constructor arguments must be chosen
 * together: onChanged reads type to decide how host, payload and the changed value are cast.
 */
public final class CircleLiveObserver implements Observer {

    /**
     * Branch selector: 0 to 4 pick a case, and any other value runs the default fragment
     * token-refresh branch.
     */
    public final int type;

    /**
     * The owner each branch acts on: a SingleEventLiveData for 0, PrivateMessageActivity for 1,
     * WebViewActivity for 2 and 3, WebViewFragment for 4 and the default.
     */
    public final Object host;

    /**
     * Extra per-branch input: the wrapped Observer for 0, a WebStageInfo for 1, 2 and 4, and a
     * WebCircleInfo for 3 and the default.
     */
    public final Object payload;

    public CircleLiveObserver(int i, Object obj, Object obj2) {
        this.type = i;
        this.host = obj;
        this.payload = obj2;
    }

    @Override
    public final void onChanged(Object obj) {
        // Fallback end time, used when the cooldown pair has become null by the time its end is
        // read; with any current time after the epoch, now < -1 is false, so that case never shows
        // the dialog.
        long defaultEndTime = -1L;
        switch (this.type) {
            case 0:
                SingleEventLiveData singleEventLiveData = (SingleEventLiveData) this.host;
                final Observer observer = (Observer) this.payload;
                a_2.n(singleEventLiveData, "this$0");
                a_2.n(observer, "$observer");

                // compareAndSet tests and clears the shared flag in one step. A value set once
                // therefore reaches at most one wrapped observer. When LiveData redelivers the
                // stored value to a restarted owner, that delivery is dropped because the flag is
                // already false.
                if (singleEventLiveData.pending.compareAndSet(true, false)) {
                    observer.onChanged(obj);
                }

                return;
            case 1:
                PrivateMessageActivity privateMessageActivity = (PrivateMessageActivity) this.host;
                WebStageInfo stageInfo = (WebStageInfo) this.payload;
                CircleBaseResponseData circleBaseResponseData = (CircleBaseResponseData) obj;
                CirclePMSupportLocalesResponse supportLocales = PrivateMessageActivity.supportLocalesResponse;

                a_2.n(privateMessageActivity, "this$0");
                a_2.n(stageInfo, "$it");
                a_2.n(circleBaseResponseData, "circleBaseResponseData");

                // The response mode picks the screen: the LIVE branch splits on whether the user
                // hosts the chat, and every other mode opens chat mode.
                String mode = circleBaseResponseData.getMode();
                if (a_2.c(mode, "LIVE")) {
                    // Hosts go straight in as TypeLiveHost with HostReconnect and no permission
                    // step; the bookmark comes from the static CircleActivity.bookMarkItem, not
                    // from the activity.
                    if (circleBaseResponseData.getChat().getHost()) { // Host user
                        int launchFlags = CircleActivity.launchFlags;
                        BookMarkViewItem bookMarkViewItem = CircleActivity.bookMarkItem;
                        CircleMode circleMode = CircleMode.TypeLiveHost;
                        CircleSharedState circleLiveState = CircleSharedState.HostReconnect;

                        // Start CircleActivity
                        CircleLauncher.startCircleActivity(
                                privateMessageActivity,
                                bookMarkViewItem,
                                stageInfo,
                                circleBaseResponseData,
                                circleMode,
                                circleLiveState,
                                true
                        );
                    } else {
                        // The response is stored on the activity before branching; on API 31 and
                        // above nothing is launched here, only the Bluetooth permission request is
                        // started.
                        privateMessageActivity.circleBaseData = circleBaseResponseData;
                        if (Build.VERSION.SDK_INT >= 31) {
                            privateMessageActivity.bluetoothPermissionLauncher.launch(privateMessageActivity.bluetoothPermissions);
                        } else {
                            // Below API 31 a participant is launched directly as
                            // TypeLiveParticipant with no shared state.
                            CircleLauncher.startCircleActivityWithDefaults(
                                    privateMessageActivity,
                                    CircleActivity.bookMarkItem,
                                    stageInfo,
                                    circleBaseResponseData,
                                    CircleMode.TypeLiveParticipant,
                                    null,
                                    true,
                                    32
                            );
                        }
                    }
                } else {
                    // Any non-LIVE mode, including an unexpected one, opens TypeChat whether or
                    // not the user is the host.
                    CircleLauncher.startCircleActivityWithDefaults(
                            privateMessageActivity,
                            CircleActivity.bookMarkItem,
                            stageInfo,
                            circleBaseResponseData,
                            CircleMode.TypeChat,
                            null,
                            true,
                            32
                    );
                }

                // Reset state
                privateMessageActivity.getTranslateViewModel().circleBaseEvent.setValue(null);
                return;
            case 2:
                Object obj2 = this.payload;
                WebViewActivity webViewActivity = (WebViewActivity) this.host;
                WebStageInfo webStageInfoModel = (WebStageInfo) obj2;
                CircleBaseResponseData circleBaseResponseData2 = (CircleBaseResponseData) obj;

                int i2 = WebViewActivity.DEFAULT_MODE;
                a_2.n(webViewActivity, "this$0");
                a_2.n(webStageInfoModel, "$it");
                a_2.n(circleBaseResponseData2, "circleBaseResponseData");

                String mode2 = circleBaseResponseData2.getMode();
                // Unlike case 1, the LIVE branch first checks a per-activity cooldown held as a
                // Pair of circle id and end time in epoch milliseconds.
                if (a_2.c(mode2, "LIVE")) {
                    // Show a dialog instead while the same circle is still cooling down
                    Pair circleCooldown = webViewActivity.circleCooldown;
                    // Only a cooldown for the same circle id can block; a different id or no
                    // cooldown goes straight to the host/participant split.
                    if (circleCooldown != null && a_2.c((String) circleCooldown.getFirst(), circleBaseResponseData2.getId())) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // The pair is read again, and if it has become null the -1 fallback lets
                        // the launch go ahead. Example: with cooldown (c1, 5000), a now of 4000
                        // shows the dialog; a now of 5000 is not below 5000, so the circle opens.
                        Pair circleCooldown2 = webViewActivity.circleCooldown;
                        if (currentTimeMillis < (circleCooldown2 != null ? ((Number) circleCooldown2.getSecond()).longValue() : defaultEndTime)) {
                            new CircleDialogFragment();
                            CircleDialogFragment circleDialogFragment = CircleDialogFragment.newInstance(webViewActivity.getString(R.string.p00168), MapperLambda.booleanSink4);
                            FragmentManager supportFragmentManager = webViewActivity.getSupportFragmentManager();
                            a_2.m(supportFragmentManager, "getSupportFragmentManager(...)");
                            circleDialogFragment.show(supportFragmentManager, "dialog_circle");
                            // Returning here skips the reset at the end of this case, so
                            // circleBaseEvent still holds this response after the dialog is shown.
                            return;
                        }
                    }
                    if (circleBaseResponseData2.getChat().getHost()) { // Host User
                        int launchFlags2 = CircleActivity.launchFlags;
                        // The bookmark here is the activity's own bookMarkViewItem, not the static
                        // CircleActivity.bookMarkItem used in case 1.
                        BookMarkViewItem bookMarkViewItem2 = webViewActivity.bookMarkViewItem;
                        // Every read of bookMarkViewItem in this class is checked this way; a null
                        // value ends the path with an exception before anything is launched or
                        // reset.
                        if (bookMarkViewItem2 == null) {
                            a_2.R("bookMarkViewItem");
                            throw null;
                        }

                        CircleMode circleMode2 = CircleMode.TypeLiveHost;
                        CircleSharedState hostReconnectState = CircleSharedState.HostReconnect;
                        CircleLauncher.startCircleActivityWithDefaults(
                                webViewActivity,
                                bookMarkViewItem2,
                                webStageInfoModel,
                                circleBaseResponseData2,
                                circleMode2,
                                hostReconnectState,
                                false,
                                64
                        );
                    } else { // Live Participant User
                        // As in case 1, the response is kept on the activity, and on API 31 and
                        // above only the activity's permission launcher runs.
                        webViewActivity.circleBaseResponse = circleBaseResponseData2;
                        if (Build.VERSION.SDK_INT >= 31) {
                            webViewActivity.permissionLauncher.launch(webViewActivity.bluetoothPermissions);
                        } else {
                            int launchFlags3 = CircleActivity.launchFlags;
                            BookMarkViewItem bookMarkViewItem = webViewActivity.bookMarkViewItem;
                            if (bookMarkViewItem == null) {
                                a_2.R("bookMarkViewItem");
                                throw null;
                            }

                            CircleLauncher.startCircleActivityWithDefaults(
                                    webViewActivity,
                                    bookMarkViewItem,
                                    webStageInfoModel,
                                    circleBaseResponseData2,
                                    CircleMode.TypeLiveParticipant,
                                    null,
                                    false,
                                    96
                            );
                        }
                    }
                } else {
                    // Non-LIVE modes open TypeChat with the activity's bookmark for host and
                    // participant alike.
                    int launchFlags4 = CircleActivity.launchFlags;
                    BookMarkViewItem bookMarkViewItem3 = webViewActivity.bookMarkViewItem;
                    if (bookMarkViewItem3 == null) {
                        a_2.R("bookMarkViewItem");
                        throw null;
                    }

                    CircleLauncher.startCircleActivityWithDefaults(
                            webViewActivity,
                            bookMarkViewItem3,
                            webStageInfoModel,
                            circleBaseResponseData2,
                            CircleMode.TypeChat,
                            null,
                            false,
                            96
                    );
                }

                // Reset state
                webViewActivity.getCircleViewModel().circleBaseEvent.setValue(null);
                return;
            case 3:
                // Token-refresh handling for the activity. A null refresh response fails with
                // NullPointerException at the getAccessToken call below.
                WebViewActivity webViewActivity2 = (WebViewActivity) this.host;
                WebCircleInfo webCircleInfo = (WebCircleInfo) this.payload;
                AuthRefreshResponseData authRefreshResponseData = (AuthRefreshResponseData) obj;
                int i4 = WebViewActivity.DEFAULT_MODE;
                a_2.n(webViewActivity2, "this$0");
                a_2.n(webCircleInfo, "$webCircleInfo");

                BookMarkViewItem bookMarkViewItem4 = webViewActivity2.bookMarkViewItem;
                if (bookMarkViewItem4 == null) {
                    a_2.R("bookMarkViewItem");
                    throw null;
                }

                // Both tokens go into the same bookmark object that is then published and
                // reselected, so the later steps see the refreshed tokens.
                bookMarkViewItem4.setAccessToken(authRefreshResponseData.getAccessToken());

                BookMarkViewItem bookMarkViewItem5 = webViewActivity2.bookMarkViewItem;
                if (bookMarkViewItem5 == null) {
                    a_2.R("bookMarkViewItem");
                    throw null;
                }

                bookMarkViewItem5.setRefreshToken(authRefreshResponseData.getRefreshToken());
                int launchFlags5 = CircleActivity.launchFlags;

                BookMarkViewItem bookMarkViewItem6 = webViewActivity2.bookMarkViewItem;
                if (bookMarkViewItem6 == null) {
                    a_2.R("bookMarkViewItem");
                    throw null;
                }
                // Publishes the updated bookmark in the static field that case 1 reads when it
                // launches from PrivateMessageActivity.
                CircleActivity.bookMarkItem = bookMarkViewItem6;

                // Reset state
                webViewActivity2.getCircleViewModel().authRefreshEvent.setValue(null);

                // Lazily create the shared ActivityListManager
                synchronized (ActivityListManager.class) {
                    // The check and the creation share the class lock, so two threads arriving
                    // together create one instance, not two.
                    if (ActivityListManager.instance == null) {
                        ActivityListManager.instance = new ActivityListManager();
                    }
                }

                ActivityListManager activityListManager9 = ActivityListManager.instance;
                a_2.k(activityListManager9);
                // The order is: tokens, static bookmark, event reset, finishing CircleActivity
                // instances, then reselection with the same bookmark object.
                activityListManager9.finishActivities(CircleActivity.class);
                CircleViewModel circleViewModel = webViewActivity2.getCircleViewModel();
                BookMarkViewItem bookMarkViewItem7 = webViewActivity2.bookMarkViewItem;
                if (bookMarkViewItem7 == null) {
                    a_2.R("bookMarkViewItem");
                    throw null;
                }

                String id = webCircleInfo.getId();
                // A null circle id is sent as an empty string; with an id of 42 the call receives
                // the bookmark and 42.
                CircleViewModel.onBookmarkSelected(circleViewModel, bookMarkViewItem7, id == null ? "" : id);
                return;
            case 4:
                // Same flow as case 2, but for a fragment: it uses the fragment's own cooldown
                // pair, its child fragment manager for the dialog, and requireActivity as the
                // launch context.
                WebViewFragment webViewFragment = (WebViewFragment) this.host;
                WebStageInfo webStageInfoModel2 = (WebStageInfo) this.payload;
                CircleBaseResponseData circleBaseResponseData3 = (CircleBaseResponseData) obj;
                int i5 = WebViewFragment.defaultValue;
                a_2.n(webViewFragment, "this$0");
                a_2.n(webStageInfoModel2, "$it");
                a_2.n(circleBaseResponseData3, "circleBaseResponseData");

                String mode3 = circleBaseResponseData3.getMode();
                if (a_2.c(mode3, "LIVE")) {
                    // Show a dialog instead while the same circle is still cooling down
                    Pair fragmentCooldown = webViewFragment.circleCooldown;
                    if (fragmentCooldown != null && a_2.c((String) fragmentCooldown.getFirst(), circleBaseResponseData3.getId())) {
                        long currentTimeMillis2 = System.currentTimeMillis();
                        Pair fragmentCooldown2 = webViewFragment.circleCooldown;
                        // Same cooldown test as case 2: a current time below the stored end for
                        // the same id shows the dialog, and a vanished pair falls back to -1.
                        if (currentTimeMillis2 < (fragmentCooldown2 != null ? ((Number) fragmentCooldown2.getSecond()).longValue() : defaultEndTime)) {
                            new CircleDialogFragment();
                            CircleDialogFragment circleDialogFragment2 = CircleDialogFragment.newInstance(webViewFragment.getString(R.string.p00168), MapperLambda.booleanSink12);
                            FragmentManager fragmentManager = webViewFragment.getChildFragmentManager();
                            a_2.m(fragmentManager, "getChildFragmentManager(...)");
                            circleDialogFragment2.show(fragmentManager, "dialog_circle");
                            // As in case 2, this return leaves circleBaseEvent unreset.
                            return;
                        }
                    }
                    if (circleBaseResponseData3.getChat().getHost()) {
                        int launchFlags6 = CircleActivity.launchFlags;
                        // requireActivity throws IllegalStateException when the fragment is not
                        // attached to an activity, so a change delivered then fails before any
                        // launch.
                        FragmentActivity requireActivity = webViewFragment.requireActivity();
                        a_2.m(requireActivity, "requireActivity(...)");
                        BookMarkViewItem bookmarkViewItem8 = webViewFragment.bookMarkViewItem;
                        if (bookmarkViewItem8 == null) {
                            a_2.R("bookMarkViewItem");
                            throw null;
                        }
                        CircleLauncher.startCircleActivityWithDefaults(
                                requireActivity,
                                bookmarkViewItem8,
                                webStageInfoModel2,
                                circleBaseResponseData3,
                                CircleMode.TypeLiveHost,
                                CircleSharedState.HostReconnect,
                                false,
                                64
                        );
                    } else {
                        // The response is stored on the fragment; on API 31 and above only the
                        // fragment's permission launcher runs.
                        webViewFragment.circleResponse = circleBaseResponseData3;
                        if (Build.VERSION.SDK_INT >= 31) {
                            webViewFragment.permissionLauncher.launch(webViewFragment.bluetoothPermissions);
                        } else {
                            int launchFlags7 = CircleActivity.launchFlags;
                            FragmentActivity requireActivity2 = webViewFragment.requireActivity();
                            a_2.m(requireActivity2, "requireActivity(...)");
                            BookMarkViewItem bookmarkViewItem = webViewFragment.bookMarkViewItem;
                            if (bookmarkViewItem == null) {
                                a_2.R("bookMarkViewItem");
                                throw null;
                            }

                            CircleLauncher.startCircleActivityWithDefaults(
                                    requireActivity2,
                                    bookmarkViewItem,
                                    webStageInfoModel2,
                                    circleBaseResponseData3,
                                    CircleMode.TypeLiveParticipant,
                                    null,
                                    false,
                                    96
                            );
                        }
                    }
                } else {
                    // Non-LIVE modes open TypeChat from the fragment's activity with the
                    // fragment's bookmark.
                    int launchFlags8 = CircleActivity.launchFlags;
                    FragmentActivity requireActivity3 = webViewFragment.requireActivity();
                    a_2.m(requireActivity3, "requireActivity(...)");
                    BookMarkViewItem bookMarkViewItem12 = webViewFragment.bookMarkViewItem;
                    if (bookMarkViewItem12 == null) {
                        a_2.R("bookMarkViewItem");
                        throw null;
                    }

                    CircleLauncher.startCircleActivityWithDefaults(
                            requireActivity3,
                            bookMarkViewItem12,
                            webStageInfoModel2,
                            circleBaseResponseData3,
                            CircleMode.TypeChat,
                            null,
                            false,
                            96
                    );
                }

                // Reset state
                webViewFragment.getCircleViewModel().circleBaseEvent.setValue(null);
                return;
            // Any type outside 0 to 4 lands here, so an out-of-range type runs the fragment
            // token-refresh flow and fails to cast if host is not a WebViewFragment.
            default:
                WebViewFragment webViewFragment2 = (WebViewFragment) this.host;
                WebCircleInfo webCircleInfo2 = (WebCircleInfo) this.payload;
                AuthRefreshResponseData authRefreshResponseData2 = (AuthRefreshResponseData) obj;
                int i6 = WebViewFragment.defaultValue;
                a_2.n(webViewFragment2, "this$0");
                a_2.n(webCircleInfo2, "$webCircleInfo");

                BookMarkViewItem bookMarkViewItem8 = webViewFragment2.bookMarkViewItem;
                if (bookMarkViewItem8 == null) {
                    a_2.R("bookMarkViewItem");
                    throw null;
                }

                // Mirrors case 3 step for step, reading and writing the fragment's bookmark
                // instead of the activity's.
                bookMarkViewItem8.setAccessToken(authRefreshResponseData2.getAccessToken());

                BookMarkViewItem bookMarkViewItem9 = webViewFragment2.bookMarkViewItem;
                if (bookMarkViewItem9 == null) {
                    a_2.R("bookMarkViewItem");
                    throw null;
                }

                bookMarkViewItem9.setRefreshToken(authRefreshResponseData2.getRefreshToken());
                int launchFlags9 = CircleActivity.launchFlags;

                BookMarkViewItem bookMarkViewItem10 = webViewFragment2.bookMarkViewItem;
                if (bookMarkViewItem10 == null) {
                    a_2.R("bookMarkViewItem");
                    throw null;
                }
                CircleActivity.bookMarkItem = bookMarkViewItem10;

                // Reset state
                webViewFragment2.getCircleViewModel().authRefreshEvent.setValue(null);

                // Lazily create the shared ActivityListManager
                synchronized (ActivityListManager.class) {
                    if (ActivityListManager.instance == null) {
                        ActivityListManager.instance = new ActivityListManager();
                    }
                }

                ActivityListManager activityListManager14 = ActivityListManager.instance;
                a_2.k(activityListManager14);
                activityListManager14.finishActivities(CircleActivity.class);
                CircleViewModel circleViewModel3 = webViewFragment2.getCircleViewModel();
                BookMarkViewItem bookMarkViewItem11 = webViewFragment2.bookMarkViewItem;
                if (bookMarkViewItem11 == null) {
                    a_2.R("bookMarkViewItem");
                    throw null;
                }

                String id2 = webCircleInfo2.getId();
                // As in type 3, a null id is passed as an empty string.
                if (id2 == null) {
                    id2 = "";
                }
                a_2.k(id2);
                CircleViewModel.onBookmarkSelected(circleViewModel3, bookMarkViewItem11, id2);
                return;
        }
    }
}
