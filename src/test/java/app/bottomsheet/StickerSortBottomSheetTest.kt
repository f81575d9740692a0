/*
 * Sets up a private room with a stage, a signed-in user and a subscribed circle, and waits until
 * the room has its stickers and the null "more" entry in its tab list. It taps that tab to open
 * the sticker sort sheet, hides the first set and closes the sheet. It then checks that the set id
 * was stored in the app's preferences under a key built from the stage and user ids, and that the
 * room's tabs no longer hold that set.
 */
package app.bottomsheet

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActionBarItemBinding
import backend.BackendRule
import com.elrivan.bstage.browser.Device
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The private room's "more" emoticon tab opens the sticker sort sheet; a set hidden there is kept and leaves the room's tabs. */
@RunWith(RobolectricTestRunner::class)
class StickerSortBottomSheetTest {
    @get:Rule val backend = BackendRule()

    /**
     * RecyclerView creates view holders only after measure and layout, so lists get unspecified
     * measure specs and a fixed 1080x1920 layout before findViewHolderForAdapterPosition is used.
     */
    private fun laidOut(list: RecyclerView): RecyclerView = list.apply { measure(0, 0); layout(0, 0, 1080, 1920) }

    @Test
    fun hiddenSetIsStoredAndLeavesTheTabs() {
        Device.install(); Device.online()
        val app = RuntimeEnvironment.getApplication()
        // Gson fills just the listed fields; stageId aurora and user id user-1 are the two that
        // later form the preference key.
        val stage = Gson().fromJson("""{"stageInfo":{"stageId":"aurora"},"user":{"id":"user-1","nickname":"Mina","type":"FAN"},"corporationId":"corp"}""", WebStageInfo::class.java)
        CircleActivity.bookMarkItem = BookMarkViewItem(1, null, "Aurora", "https://aurora.stage.example",
            accessToken = backend.server.issueAccessToken("user-1", 3600), stageId = "aurora")
        // Both statics are set before the activity is built, so the room can read them as it
        // starts.
        CircleActivity.currentStageInfo = stage
        val item = Gson().fromJson("""{"id":"circle-1","title":"Aurora Pop","creatorType":"STAR","mode":"CHAT","status":"ACTIVE",
            "creatorId":"star-1","creator":{"id":"star-1","nickname":"Aurora"},"lives":[],"isSubscribe":true,"isLive":false}""", LiveCirclesRoomDataItem::class.java)
        val intent = Intent().putExtra("liveCircleItem", item).putExtra("circleId", "circle-1").putExtra("webStageInfo", stage)
        val activity = Robolectric.buildActivity(PrivateMessageActivity::class.java, intent).setup().get()
        // The room loads asynchronously. A null entry in the tab adapter is the "more" tab, and it
        // is present only once loading is done.
        BackendRule.await { activity.stickerList != null && activity.emoticonTabAdapter.items.contains(null) }
        // sets keeps the set ids in tab order, and sets[0] is expected to be the first row in the
        // sort sheet.
        val sets = activity.emoticonTabAdapter.items.filterNotNull().map { it.id }

        val tabs = laidOut(activity.binding.emoticonTabList)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // tab taps are throttled
        tabs.findViewHolderForAdapterPosition(activity.emoticonTabAdapter.items.indexOf(null))!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.findFragmentByTag("bs_emoticon") as StickerSortBottomSheet
        val row = laidOut(sheet.dataBinding.list).findViewHolderForAdapterPosition(0) as ItemViewHolder
        (row.binding as ActionBarItemBinding).txtHidden.performClick()
        // The stored value is read only after buttonClose and an idle, once the sheet has closed.
        sheet.dataBinding.buttonClose.performClick()
        ShadowLooper.idleMainLooper()

        val prefs = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)
        // The key joins KEY_STICKER_HIDDEN_DATA, aurora and user-1; with one set hidden, the value
        // is just that set's id.
        assertEquals(sets[0], prefs.getString("KEY_STICKER_HIDDEN_DATA" + "aurora" + "user-1", null))
        assertTrue(activity.emoticonTabAdapter.items.none { it?.id == sets[0] })
    }
}
