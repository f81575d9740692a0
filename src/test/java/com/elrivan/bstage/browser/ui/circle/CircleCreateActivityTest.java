/*
 * Robolectric tests that drive the circle creation screen against the backend rule's local server.
 * Each test edits the server's stored circle, builds the activity from an intent carrying circleId
 * and isPrivateMessage, picks a room type, types a title and presses start. It then waits until
 * the screen starts CircleActivity. The chat test follows the confirmation dialog and the recorded
 * create request. The live test checks the extras handed to the room screen. Fixture edits come
 * before activity setup so that the screen's first backend reads already see them.
 */
package com.elrivan.bstage.browser.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CircleCreateActivityTest {
    @Rule public final BackendRule backend = new BackendRule();

    /** Start stays off until a type and a title are given; the count row stays hidden where the circle's live settings turn the count off. */
    @Test
    public void chatCircleIsCreatedAndOpened() {
        Device.online();
        Rooms.signIn(backend, "user-1");
        // With enabledParticipantCount false on the first stored circle, the participant-count row
        // must end up GONE below.
        backend.server.data().getAsJsonArray("circles").get(0).getAsJsonObject().addProperty("enabledParticipantCount", false);
        Intent intent = new Intent().putExtra("circleId", "circle-1").putExtra("isPrivateMessage", false);
        CircleCreateActivity activity = Robolectric.buildActivity(CircleCreateActivity.class, intent).setup().get();
        // Waiting for the live-settings request and then idling the main looper lets the response
        // be applied to the views before they are read; otherwise the assertions could see the
        // layout's defaults.
        BackendRule.await(() -> !backend.server.received("/svc/live-streaming/mapi/v1/circle/rooms/live-settings").isEmpty());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(false, activity.findViewById(R.id.buttonCircleStart).isEnabled());
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.layoutShowParticipants).getVisibility());
        // Choosing the normal-chat card alone leaves start disabled; the title typed next is what
        // enables it.
        activity.findViewById(R.id.cardviewNormalChat).performClick();
        assertEquals(false, activity.findViewById(R.id.buttonCircleStart).isEnabled());
        ((EditText) activity.findViewById(R.id.etTitle)).setText("Evening talk");
        activity.findViewById(R.id.buttonCircleStart).performClick();
        // Pressing start shows a dialog tagged circle_dialog, and only its OK button leads on to
        // the create request and the room screen.
        BackendRule.await(() -> activity.getSupportFragmentManager().findFragmentByTag("circle_dialog") != null);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("circle_dialog"))
                .requireView().findViewById(R.id.buttonOk).performClick();
        BackendRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The first recorded body sent to the rooms path must carry the typed title.
        assertEquals("Evening talk", backend.server.received("/svc/live-streaming/mapi/v1/circle/rooms").get(0).json().get("title").getAsString());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CircleActivity.class.getName(), started.getComponent().getClassName());
    }

    /** Choosing LIVE runs the creatable check too, so the room screen opens as the host's live on the platform of the stage's circle (IVS here; CircleLiveHostTest runs that screen). */
    @Test
    public void liveCircleOpensWithThePlatformTypeTheBackendAnswered() {
        Device.online();
        Rooms.signIn(backend, "user-1");
        // The platform type stored on the circle is expected to come back unchanged as an extra of
        // the started room screen.
        backend.server.data().getAsJsonArray("circles").get(0).getAsJsonObject().addProperty("roomLivePlatformType", "IVS");
        // Audio, camera and Bluetooth permissions are granted before setup, so the live path finds
        // them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_CONNECT);
        Intent intent = new Intent().putExtra("circleId", "circle-1").putExtra("isPrivateMessage", false);
        CircleCreateActivity activity = Robolectric.buildActivity(CircleCreateActivity.class, intent).setup().get();
        activity.findViewById(R.id.cardviewLive).performClick();
        // The live path takes a video orientation choice as well; portrait is picked here.
        activity.findViewById(R.id.cardviewVideoPortrait).performClick();
        ((EditText) activity.findViewById(R.id.etTitle)).setText("Night live");
        activity.findViewById(R.id.buttonCircleStart).performClick();
        BackendRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CircleActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("IVS", started.getStringExtra("roomLivePlatformType"));
        // The mode is passed as the enum's ordinal; the -1 default would show the extra was
        // missing.
        assertEquals(app.circle2.CircleMode.TypeLiveHost.ordinal(), started.getIntExtra("modeType", -1));
    }
}
