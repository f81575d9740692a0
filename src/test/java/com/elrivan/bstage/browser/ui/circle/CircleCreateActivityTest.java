package com.elrivan.bstage.browser.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import backend.BackendRule;
import com.elrivan.bstage.browser.Device;
import com.elrivan.bstage.kq.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CircleCreateActivityTest {
    @Rule public final BackendRule backend = new BackendRule();

    @Test
    public void chatCircleIsCreatedAndOpened() {
        Device.online();
        Rooms.signIn(backend, "user-1");
        Intent intent = new Intent().putExtra("circleId", "circle-1").putExtra("isPrivateMessage", false);
        CircleCreateActivity activity = Robolectric.buildActivity(CircleCreateActivity.class, intent).setup().get();
        activity.findViewById(R.id.cardviewNormalChat).performClick();
        ((EditText) activity.findViewById(R.id.etTitle)).setText("Evening talk");
        activity.findViewById(R.id.buttonCircleStart).performClick();
        BackendRule.await(() -> activity.getSupportFragmentManager().findFragmentByTag("circle_dialog") != null);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("circle_dialog"))
                .requireView().findViewById(R.id.buttonOk).performClick();
        BackendRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("Evening talk", backend.server.received("/svc/live-streaming/mapi/v1/circle/rooms").get(0).json().get("title").getAsString());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CircleActivity.class.getName(), started.getComponent().getClassName());
    }
}
