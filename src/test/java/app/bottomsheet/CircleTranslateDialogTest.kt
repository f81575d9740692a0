/*
 * Drives the private-message screen end to end. The test seeds the static bookmark and the intent
 * extras the room reads, starts the activity, taps the button that opens the translate sheet and
 * flips the sheet's switch. It then checks that the choice reached shared preferences and that an
 * activity log carrying the toggle's event name was posted to the backend. The log is awaited
 * rather than read at once, and either the user or app log path is accepted.
 */
package app.bottomsheet

import android.content.Intent
import app.binding.SwitchSettingBinding
import app.util.PreferenceHelper
import backend.BackendRule
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData as Room
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.kq.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The private-message room's translate button opens the translate sheet; a toggle in it is kept. */
@RunWith(RobolectricTestRunner::class)
class CircleTranslateDialogTest {
    @get:Rule val server = BackendRule()

    @Test
    fun toggleInPrivateRoomIsStoredAndLogged() {
        val app = RuntimeEnvironment.getApplication()
        // The statics and extras BrowserUtils.openPrivateMessage hands the room.
        CircleActivity.bookMarkItem = BookMarkViewItem(1, null, "Aurora", server.url("/"), stageId = "stage-1")
        val item = LiveCirclesRoomDataItem(Room.Chat("chat-1", "SENDBIRD", "OPENED"), "STAR",
            Room.Creator("user-2", "Jun", "", "STAR"), "circle-1", listOf(), "CHAT", Room.RoomSyncDocument("rooms", "room-1"),
            "OPENED", "Aurora Pop", null, true, false, null, null, "2024-01-01", null)
        // The room item travels as a serializable extra under liveCircleItem, with circleId beside
        // it.
        val intent = Intent(app, PrivateMessageActivity::class.java).putExtra("liveCircleItem", item).putExtra("circleId", "circle-1")
        val activity = Robolectric.buildActivity(PrivateMessageActivity::class.java, intent).setup().get()

        // The click opens the sheet through a fragment transaction, which the looper idle commits
        // before the lookup by the circle_translate tag.
        activity.findViewById<android.view.View>(R.id.buttonOther).performClick()
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.findFragmentByTag("circle_translate") as CircleTranslateDialog
        val switch = (sheet.binding as SwitchSettingBinding).switchUserCount
        // A fresh test application has no stored choice, so the switch is expected off before the
        // click.
        assertFalse(switch.isChecked)
        switch.performClick()
        ShadowLooper.idleMainLooper()

        // The flag is read from the preferences PreferenceHelper returns, with false as the
        // fallback, so a missing write fails here.
        assertTrue(PreferenceHelper.getPreferences(activity).getBoolean("KEY_USE_TRANSLATE", false))
        // PrivateMessageCallback kind 6 logs the toggle.
        BackendRule.await {
            // A body containing translOnBtn on either of the two activity log paths counts as
            // logged.
            listOf("user", "app").any { kind -> server.server.received("/svc/service-logger/api/v1/logs/activity/$kind").any { it.body.contains("translOnBtn") } }
        }
    }
}
