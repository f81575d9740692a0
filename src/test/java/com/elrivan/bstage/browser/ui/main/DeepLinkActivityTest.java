/*
 * Robolectric tests of DeepLinkActivity as a router. They feed it VIEW intents and read what it
 * started from the application's queue of started activities. The scheme test checks that
 * MainActivity is started with the same Uri and FLAG_ACTIVITY_CLEAR_TOP, and that the router
 * finishes. The https test first asks the package manager which activity resolves a browsable
 * link, then checks that the router forwards the link's data unchanged.
 */
package com.elrivan.bstage.browser.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import com.elrivan.bstage.browser.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkActivityTest {
    @Test
    public void schemeLinkIsForwardedToMainOverTheStack() {
        Device.install();
        Application app = RuntimeEnvironment.getApplication();
        // The url parameter is percent-encoded, so it stays one query value. The forwarded data is
        // compared with this exact Uri, so any rewriting of the link fails the test.
        Uri link = Uri.parse("bstage://home?stageId=stage-aurora&url=https%3A%2F%2Faurora.stage.example%2F");
        DeepLinkActivity router = Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(link, main.getData());
        // A bit mask, so other flags may be set alongside CLEAR_TOP.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(router.isFinishing());
    }

    /** An https link to a stage page is the router's (app link), which hands it on to the home. */
    @Test
    public void httpsStageLinkReachesTheRouter() {
        Device.install();
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://aurora.stage.example/events/7")).addCategory(Intent.CATEGORY_BROWSABLE);
        // resolveActivity matches the intent against the declared intent filters. This checks the
        // manifest entry for the https host, not only the router's code.
        assertEquals(DeepLinkActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup();
        // getNextStartedActivity pops the queue, so this reads the router's first start.
        assertEquals(link.getData(), shadowOf(app).getNextStartedActivity().getData());
    }
}
