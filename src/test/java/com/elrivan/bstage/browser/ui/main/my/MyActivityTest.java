package com.elrivan.bstage.browser.ui.main.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import backend.BackendRule;
import com.elrivan.bstage.browser.Device;
import com.elrivan.bstage.kq.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job #16: the My page's rows reach its onClick; the terms row opens the terms list. */
@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {
    @Rule public final BackendRule backend = new BackendRule();

    @Test
    public void termsRowOpensTheTermsListAndBackCloses() {
        Device.install();
        Application app = RuntimeEnvironment.getApplication();
        MyActivity my = Robolectric.buildActivity(MyActivity.class, new Intent(app, MyActivity.class)).setup().get();
        my.findViewById(R.id.layoutTerms).performClick();
        Intent terms = shadowOf(app).getNextStartedActivity();
        assertEquals(MyTermsActivity.class.getName(), terms.getComponent().getClassName());
        my.findViewById(R.id.buttonBack).performClick();
        assertTrue(my.isFinishing());
    }
}
