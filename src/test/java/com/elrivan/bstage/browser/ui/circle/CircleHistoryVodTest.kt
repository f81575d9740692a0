/*
 * Drives the circle history screen under Robolectric against the test backend. openVod seeds the
 * backend so a finished live's history holds a video item, stores a signed-in bookmark, starts
 * CircleHistoryActivity with the room item as its extra, waits for both rows, then scrolls to the
 * video row and taps its card until the VOD player fragment is attached. Both tests start from
 * that shared path. One checks the item's re-fetch and the media item the player was given; the
 * other closes the player and checks that the back stack is empty.
 */
package com.elrivan.bstage.browser.ui.circle

import android.content.Intent
import app.circle2.CircleChatViewHolder
import app.circle2.CircleHistoryFragment
import app.circle2.CircleVodPlayerFragment
import backend.BackendRule
import com.elrivan.bstage.browser.Device
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.kq.R
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CircleHistoryVodTest {
    /**
     * A fresh backend for each test; its server is asked, by path, for the requests it received,
     * and the assertions read those back.
     */
    @get:Rule val backend = BackendRule()

    /** Opens the history of a finished live and presses its video row: the VOD player opens over the list. */
    private fun openVod(): CircleHistoryActivity {
        // The device and its online state are set before the activity is built, so the screen's
        // first load already runs against them.
        Device.install(); Device.online()
        val data = backend.server.data()
        // Appends a copy of the first VOD item to the circle's items; deepCopy keeps the appended
        // element apart from the one still in vodItems. The await below then expects two rows in
        // all.
        data.getAsJsonArray("circleItems").add(data.getAsJsonArray("vodItems")[0].deepCopy())
        // Set as a static before the activity is built, so it is in place when the screen starts;
        // the access token is one the test server issued for user-1.
        CircleActivity.bookMarkItem = BookMarkViewItem(1, null, "Aurora", "https://aurora.stage.example",
            accessToken = backend.server.issueAccessToken("user-1", 3600), stageId = "aurora")
        // A finished LIVE circle with a closed chat, parsed into the type the activity's extra
        // carries; its id circle-1 is the one in the item path asserted later.
        val item = Gson().fromJson("""{"id":"circle-1","mode":"LIVE","status":"FINISHED","title":"Evening live",
            "creatorType":"STAR","creator":{"id":"user-2","nickname":"Jun","avatarImgPath":"","type":"STAR"},
            "chat":{"id":"chat-room-0","platformType":"SENDBIRD","status":"CLOSED"},"lives":[],
            "roomSyncDocument":{"col":"circle-room-sync","id":"room-0"},"isSubscribe":true,"isLive":false}""", LiveCirclesRoomDataItem::class.java)
        val activity = Robolectric.buildActivity(CircleHistoryActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CircleHistoryActivity::class.java).putExtra("liveCircleItem", item)).setup().get()
        val history = activity.supportFragmentManager.findFragmentById(R.id.fragment) as CircleHistoryFragment
        BackendRule.await { history.adapter.itemCount == 2 }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the list lays out; the card's tap guard counts from boot
        val list = history.binding.list
        assertNotNull("the loaded page opens on its first row", list.findViewHolderForAdapterPosition(0))
        // Picks the first row whose item carries a video, so the tap below lands on the VOD card
        // and not the other row.
        val position = history.adapter.currentList.indexOfFirst { it.video != null }
        list.scrollToPosition(position) // the user scrolls to the video row
        // Lets the scroll lay out, so the row's view holder exists before it is looked up.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        val row = list.findViewHolderForAdapterPosition(position) as CircleChatViewHolder
        // The card's length text shows that the row is bound to the seeded video before it is
        // tapped.
        assertEquals("the card shows the video's length", "01:30", row.binding.textReport.text.toString())
        row.binding.cvVodMain.performClick()
        // The player comes up asynchronously, so the test polls the fragment manager instead of
        // checking straight after the click.
        BackendRule.await { activity.supportFragmentManager.fragments.any { it is CircleVodPlayerFragment } }
        return activity
    }

    /** A past live's video row is pressed: the item is fetched again with its DRM data and its DASH video plays in ExoPlayer. */
    @Test
    fun pastLiveVideoPlaysInExoPlayer() {
        val activity = openVod()
        val vod = activity.supportFragmentManager.fragments.first { it is CircleVodPlayerFragment } as CircleVodPlayerFragment
        // One request to the item path for circle-1's vod-item-1 shows the item was fetched again
        // when the row was pressed.
        assertEquals(1, backend.server.received("/svc/live-streaming/mapi/v1/circles/circle-1/circle-items/vod-item-1").size)
        // The !! chain fails the test at once if the player, its current item or that item's
        // playback configuration is missing.
        val media = vod.player!!.currentMediaItem!!.localConfiguration!!
        assertEquals(backend.server.baseUrl() + "vod/video-1/manifest.mpd", media.uri.toString())
        // The DRM token must reach license requests as a header on the media item's DRM
        // configuration.
        assertEquals("drm-token-video-1", media.drmConfiguration!!.licenseRequestHeaders["pallycon-customdata-v2"])
        // Waits until the player has actually requested the manifest from the test server, so
        // playback has begun loading and is not only configured.
        BackendRule.await { backend.server.received("/vod/video-1/manifest.mpd").isNotEmpty() }
    }

    /** The player's close button takes the player away and shows the history list again. */
    @Test
    fun closeButtonClosesPlayer() {
        val activity = openVod()
        // Runs the pending transaction that added the player now, so its close button is in the
        // view tree before findViewById.
        activity.supportFragmentManager.executePendingTransactions()
        activity.findViewById<android.view.View>(R.id.btnClose).performClick()
        BackendRule.await { activity.supportFragmentManager.fragments.none { it is CircleVodPlayerFragment } }
        // An empty back stack means closing left no entry behind for a later back press to pop.
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
    }
}
