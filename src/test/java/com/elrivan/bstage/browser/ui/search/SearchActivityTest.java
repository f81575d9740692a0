/*
 * Robolectric tests type into the search screen and wait on its result and recent-search adapters.
 * The fake backend and the app's database fill those adapters asynchronously. Each test opens the
 * screen with the isMyStageAdd extra set, plus an isWebView flag. That flag decides where a pick
 * goes: a new WebViewActivity carrying the item, or back to the caller as the activity's result.
 * Rows are reached by forcing a measure and layout, because no real window lays them out.
 */
package com.elrivan.bstage.browser.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import app.dialog.BaseDialog;
import java.util.List;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendRule;
import com.elrivan.bstage.browser.Device;
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;
import com.elrivan.bstage.browser.ui.webview.WebViewActivity;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule public final BackendRule backend = new BackendRule();

    @Before
    public void setUp() {
        Device.install();
        Device.online();
    }

    /**
     * fromWebView becomes the isWebView extra that picks the result path. isMyStageAdd is always
     * true here, and the first test expects it passed on to the started page.
     */
    private static SearchActivity open(boolean fromWebView) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("isWebView", fromWebView).putExtra("isMyStageAdd", true);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static View firstRow(RecyclerView list) {
        // Measuring and laying out at 1080×1920 makes the list attach its rows. getChildAt(0) is
        // then the first visible row, or null if the adapter is empty.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    /** Typing a query searches the stages; picking a result opens it in the stage browser. */
    @Test
    public void searchAndPickOpensTheStage() {
        SearchActivity activity = open(false);
        activity.binding.searchInput.setText("harbor");
        BackendRule.await(() -> activity.searchResultAdapter.getItemCount() > 0);
        // Only the first recorded search request is checked; its q parameter holds the typed text.
        assertEquals("harbor", backend.server.received("/svc/api/v1/app/spaces/search").get(0).query.get("q"));
        assertEquals(View.VISIBLE, activity.binding.resultList.getVisibility());
        // the row shows the stage's name as its title, its description under it
        app.binding.SearchItemBinding row = androidx.databinding.DataBindingUtil.getBinding(firstRow(activity.binding.resultList));
        // Bindings are applied now, and the list is laid out again so the row's text views get
        // positions that reflect their text.
        row.executePendingBindings();
        firstRow(activity.binding.resultList);
        assertEquals("Harbor Radio", row.tvName.getText().toString());
        assertEquals("Talk shows and radio", row.tvDesc.getText().toString());
        // The title sits above the description, so its top is smaller.
        assertTrue(row.tvName.getTop() < row.tvDesc.getTop());

        firstRow(activity.binding.resultList).performClick();
        // peekNextStartedActivity waits without consuming the intent; getNextStartedActivity then
        // takes it.
        BackendRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        BookMarkViewItem item = (BookMarkViewItem) started.getSerializableExtra("bookMarkViewItem");
        assertEquals("https://harbor.stage.example", item.getUrl());
        assertTrue(started.getBooleanExtra("isMyStageAdd", false));
    }

    /** Opened from a stage, the pick goes back to it as the result instead of opening a new one. */
    @Test
    public void pickFromTheStageBrowserReturnsTheStage() {
        SearchActivity activity = open(true);
        activity.binding.searchInput.setText("aurora");
        BackendRule.await(() -> activity.searchResultAdapter.getItemCount() > 0);
        firstRow(activity.binding.resultList).performClick();
        // On the result path the screen finishes itself instead of starting a page.
        BackendRule.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        BookMarkViewItem item = (BookMarkViewItem) shadowOf(activity).getResultIntent().getSerializableExtra("bookMarkViewItem");
        assertEquals("stage-aurora", item.getStageId());
        // Null here proves no WebViewActivity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Recent searches: a repeated query is kept once, newest first; delete-all clears them after the confirm. */
    @Test
    public void recentSearchesDedupAndDeleteAllAfterConfirm() {
        SearchActivity activity = open(false);
        // Each insert is awaited until it heads the list, so the order is fixed. aurora, harbor,
        // aurora leaves aurora first and harbor second.
        for (String q : new String[]{"aurora", "harbor", "aurora"}) {
            activity.getViewModel().insertRecentSearch(q);
            BackendRule.await(() -> recent(activity).size() > 0 && q.equals(recent(activity).get(0).getSearch()));
        }
        // (the app's database outlives a test: earlier rows may follow these)
        assertEquals(1, recent(activity).stream().filter(r -> "aurora".equals(r.getSearch())).count());
        assertEquals("harbor", recent(activity).get(1).getSearch());
        int stored = recent(activity).size();

        // The title text opens the delete-all confirm; pending transactions are run so the dialog
        // can be found by tag.
        activity.binding.titleText.performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        BaseDialog dialog = (BaseDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog_normal");
        // Opening the confirm alone deletes nothing.
        assertEquals(stored, recent(activity).size());
        // In this dialog the negative button carries out the deletion.
        dialog.getBinding().negativeButton.performClick();
        BackendRule.await(() -> recent(activity).isEmpty());
        // With no recent searches left, the status text is shown.
        assertEquals(View.VISIBLE, activity.binding.statusText.getVisibility());
    }

    /** "Go to URL": the typed address opens as a stage (https added) and becomes a recent search. */
    @Test
    public void typedAddressOpensDirectly() {
        SearchActivity activity = open(false);
        activity.binding.searchInput.setText("meadow.stage.example");
        activity.binding.emptyLayout.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://meadow.stage.example", ((BookMarkViewItem) started.getSerializableExtra("bookMarkViewItem")).getUrl());
        // The typed address is also saved as the newest recent search.
        BackendRule.await(() -> !recent(activity).isEmpty() && "meadow.stage.example".equals(recent(activity).get(0).getSearch()));
    }

    /** The clear button empties the typed query; the close button leaves the search. */
    @Test
    public void clearAndCloseButtons() {
        SearchActivity activity = open(false);
        activity.binding.searchInput.setText("harbor");
        activity.findViewById(com.elrivan.bstage.kq.R.id.buttonInputCancel).performClick();
        assertEquals("", activity.binding.searchInput.getText().toString());
        activity.findViewById(com.elrivan.bstage.kq.R.id.buttonClose).performClick();
        assertTrue(activity.isFinishing());
    }

    @SuppressWarnings("unchecked")
    private static List<com.elrivan.bstage.browser.database.entity.RecentSearch> recent(SearchActivity activity) {
        // The adapter's items come back as another element type, so the list is cast through
        // List<?>. This is the unchecked cast the annotation silences.
        return (List<com.elrivan.bstage.browser.database.entity.RecentSearch>) (List<?>) activity.recentSearchAdapter.getItems();
    }
}
