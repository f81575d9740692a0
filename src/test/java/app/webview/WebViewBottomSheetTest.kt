/*
 * Opens a private room screen, taps its sticker-store button and works with the WebViewFragment
 * inside the sheet that opens. stickerStorePage sets CircleActivity's static bookmark, builds the
 * room item and starts PrivateMessageActivity. It then waits for the room's first sticker fetch
 * and for the sheet's page to load. The tests call the page's bridge, appBstage, with JSON
 * strings. One marks the server's first room LIVE and asks for it, expecting CircleActivity to
 * start in participant mode; the other sends updateStickerList and expects another sticker fetch.
 */
package app.webview

import android.content.Intent
import backend.BackendRule
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData as Room
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.webview.WebViewFragment
import com.elrivan.bstage.kq.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import webview.WebViewBottomSheet

/** Stage pages in a sheet over a room (no JS engine runs here: the test sends the page's bridge JSON itself). */
@RunWith(RobolectricTestRunner::class)
class WebViewBottomSheetTest {
    @get:Rule val server = BackendRule()

    /** A live room asked for from the sheet's page opens, once the call permissions are granted, as a participant's. */
    @Test
    fun liveRoomFromTheSheetOpensAsParticipantAfterPermissions() {
        val page = stickerStorePage()
        // The server data changes before the page asks, so the room it returns is live.
        server.server.data().getAsJsonArray("circleRooms").get(0).asJsonObject.addProperty("mode", "LIVE")
        // Granting the page's bluetoothPermissions up front lets the permission step pass with no
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*page.bluetoothPermissions)
        // Two seconds of looper time lets work still pending from opening the sheet finish before
        // the bridge calls.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // The stage info goes first, then the circle message names room-1, the id of the room made
        // LIVE above.
        page.webAppInterface.appBstage("{\"type\":\"stageInfo\",\"payload\":" + com.elrivan.bstage.browser.ui.circle.Rooms.STAGE_INFO + "}")
        page.webAppInterface.appBstage("{\"type\":\"circle\",\"payload\":{\"id\":\"room-1\"}}")
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        val shadowApp = shadowOf(RuntimeEnvironment.getApplication())
        var started: Intent? = null
        // nextStartedActivity removes intents one at a time and returns null when none are left,
        // which ends the sequence. Other activities started meanwhile are skipped, and started
        // keeps the first match across polls, since removed intents don't come back.
        BackendRule.await { started = started ?: generateSequence { shadowApp.nextStartedActivity }.firstOrNull { it.component?.className == CircleActivity::class.java.name }; started != null }
        // The -1 default makes a missing extra fail the comparison with the ordinal.
        assertEquals(app.circle2.CircleMode.TypeLiveParticipant.ordinal, started!!.getIntExtra("modeType", -1))
    }

    /** The private room's sticker-store button opens the store in a sheet; a purchase there reloads the room's stickers. */
    @Test
    fun stickerStoreInPrivateRoomRefreshesStickers() {
        val page = stickerStorePage()
        val url = shadowOf(page.binding.webView).lastLoadedUrl
        // The store page's URL names the room as its source: circle-1, the id given to the
        // activity.
        assertTrue(url, url.contains("sourceType=CIRCLE&sourceId=circle-1"))

        // Counted before the update, so the wait below needs a new fetch, not the one made when
        // the room opened.
        val before = server.server.received("/svc/sticker/api/v1/stickers").size
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        page.webAppInterface.appBstage("""{"type":"updateStickerList","payload":{}}""")
        BackendRule.await { server.server.received("/svc/sticker/api/v1/stickers").size > before }
    }

    /** The private room's sticker store, opened in a sheet from its button: the sheet's page. */
    private fun stickerStorePage(): WebViewFragment {
        val app = RuntimeEnvironment.getApplication()
        // Set on the static before the activity starts, with the test server's root as the stage
        // address.
        CircleActivity.bookMarkItem = BookMarkViewItem(1, null, "Aurora", server.url("/"), stageId = "stage-1")
        // Positional values: chat chat-1, creator user-2, circle circle-1, sync document
        // rooms/room-1 and title Aurora Pop.
        val item = LiveCirclesRoomDataItem(Room.Chat("chat-1", "SENDBIRD", "OPENED"), "STAR",
            Room.Creator("user-2", "Jun", "", "STAR"), "circle-1", listOf(), "CHAT", Room.RoomSyncDocument("rooms", "room-1"),
            "OPENED", "Aurora Pop", null, true, false, null, null, "2024-01-01", null)
        val intent = Intent(app, PrivateMessageActivity::class.java).putExtra("liveCircleItem", item).putExtra("circleId", "circle-1")
        val activity = Robolectric.buildActivity(PrivateMessageActivity::class.java, intent).setup().get()
        // The room's first sticker fetch has to finish here, so the count taken in the test starts
        // after it.
        BackendRule.await { server.server.received("/svc/sticker/api/v1/stickers").isNotEmpty() }

        activity.findViewById<android.view.View>(R.id.iconEmoticonTabPlus).performClick()
        ShadowLooper.idleMainLooper()
        // The cast fails the test at once if the button opened anything but the web sheet.
        val sheet = activity.supportFragmentManager.findFragmentByTag("bs_webview") as WebViewBottomSheet
        val page = sheet.webViewFragment
        // Callers need the page resumed and its web view given a URL: the URL check reads it, and
        // the bridge calls act on the loaded page.
        BackendRule.await { page.isResumed && shadowOf(page.binding.webView).lastLoadedUrl != null }
        return page
    }
}
