/*
 * One class serves several MainActivity callbacks, and kind picks which one onActivityResult
 * handles. As a pull-to-refresh listener, it stops the spinner, empties the secondary list and
 * reloads bookmarks and config. As a result callback, kind 0 calls handleLaunch on RESULT_OK.
 * Every other kind handles the web view's result: it may open MyActivity once, and it finishes the
 * activity when the feature check reports disabled and the result is OK.
 */
package app.home;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.binding.ShimmerListBase;
import app.coroutines.CoroutineLauncher;
import app.view.ViewUtils;
import app.util.AppUtils;

import com.elrivan.bstage.browser.ui.main.MainActivity;
import com.elrivan.bstage.browser.ui.main.my.MyActivity;

public final class MainActivityResultListener implements ActivityResultCallback<Object>, SwipeRefreshLayout.OnRefreshListener {

    public final int kind;

    public final MainActivity activity;

    public MainActivityResultListener(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onRefresh() {
        boolean debugMode = MainActivity.debugMode;
        com.google.gson.internal.a_2.n(this.activity, "this$0");

        ShimmerListBase sl = this.activity.binding;
        if (sl == null) {
            // Throws when binding is not set, so onRefresh must not fire before the activity has
            // set binding and secondaryAdapter.
            com.google.gson.internal.a_2.R("binding");
            throw null;
        }

        // The pull spinner is stopped at once, and the activity's own loading indicator, shown
        // below, takes its place.
        sl.refreshLayout.setRefreshing(false);

        MainItemAdapter mla = this.activity.secondaryAdapter;
        if (mla == null) {
            com.google.gson.internal.a_2.R("mainListAdapter");
            throw null;
        }

        // The list is emptied and the change announced before reloading, so no stale rows remain
        // on screen while the new data loads.
        mla.items.clear();

        androidx.recyclerview.widget.RecyclerView.Adapter<?> cr = this.activity.secondaryAdapter;
        if (cr == null) {
            com.google.gson.internal.a_2.R("mainListAdapter");
            throw null;
        }

        cr.notifyDataSetChanged();
        this.activity.setLoadingVisible(true);
        // Bookmarks and config are fetched in two separate coroutines, and neither waits for the
        // other.
        this.activity.getViewModel().loadBookMarks();

        BookMarkViewModel bvm = this.activity.getViewModel();
        // Same work as BookMarkViewModel.refresh.
        CoroutineLauncher.launch(ViewUtils.viewModelScope(bvm), null, (scope, c) -> FetchConfigAndStoreUrlsKt.fetchConfigAndStoreUrls(bvm, c), 3);
    }

    @Override
    public final void onActivityResult(Object result) {
        int kind = this.kind;
        final MainActivity activity2 = this.activity;
        switch (kind) {
            case 0:
                ActivityResult a2 = (ActivityResult) result;
                boolean debugMode = MainActivity.debugMode;
                com.google.gson.internal.a_2.n(activity2, "this$0");

                int resultCode = a2.getResultCode();
                // Any result other than RESULT_OK is ignored for this kind.
                if (resultCode == Activity.RESULT_OK) {
                    activity2.handleLaunch();
                }
                break;
            default:
                ActivityResult a = (ActivityResult) result;
                boolean debugMode2 = MainActivity.debugMode;
                com.google.gson.internal.a_2.n(activity2, "this$0");

                // isMy acts as a one-time request: it is cleared before MyActivity starts, so a
                // later result doesn't open it again.
                if (activity2.isMy) {
                    activity2.isMy = false;
                    activity2.startActivity(new Intent(activity2, MyActivity.class));
                }

                AppUtils.logError("resultWebView!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!", "dev");

                boolean featureDisabled = AppUtils.isFeatureDisabled();

                // The activity finishes only when both conditions hold. An OK result while the
                // feature is enabled keeps the activity open.
                if (featureDisabled && a.getResultCode() == Activity.RESULT_OK) {
                    AppUtils.logError("resultWebView RESULT_OK!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!", "dev");
                    activity2.finish();
                }
                break;
        }
    }
}
