package com.elrivan.bstage.browser.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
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
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    private static SearchActivity open(boolean fromWebView) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("isWebView", fromWebView).putExtra("isMyStageAdd", true);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static View firstRow(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    /** Job 15: typing a query searches the stages; picking a result opens it in the stage browser. */
    @Test
    public void searchAndPickOpensTheStage() {
        SearchActivity activity = open(false);
        activity.binding.searchInput.setText("harbor");
        BackendRule.await(() -> activity.searchResultAdapter.getItemCount() > 0);
        assertEquals("harbor", backend.server.received("/svc/api/v1/app/spaces/search").get(0).query.get("q"));
        assertEquals(View.VISIBLE, activity.binding.resultList.getVisibility());

        firstRow(activity.binding.resultList).performClick();
        BackendRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        BookMarkViewItem item = (BookMarkViewItem) started.getSerializableExtra("bookMarkViewItem");
        assertEquals("https://harbor.stage.example", item.getUrl());
        assertTrue(started.getBooleanExtra("isMyStageAdd", false));
    }
}
