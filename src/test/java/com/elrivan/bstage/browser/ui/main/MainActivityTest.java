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
import android.view.ViewGroup;
import android.widget.TextView;
import backend.BackendRule;
import com.elrivan.bstage.browser.Device;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule public final BackendRule backend = new BackendRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void device() {
        Device.install();
        Device.online();
    }

    private void installedFrom(String installer) {
        shadowOf(app.getPackageManager()).setInstallSourceInfo(app.getPackageName(), installer, installer);
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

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
        installedFrom("com.example.sideload");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            fail("the app went on outside a store install");
        } catch (Device.Exit expected) {
            assertEquals(0, expected.status);
        }
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().contains(app.getPackageName()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
