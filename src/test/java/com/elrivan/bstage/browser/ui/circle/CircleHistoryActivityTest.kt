/*
 * Robolectric tests of the past-circle history screen. The openHistory helper sets the static
 * bookmark, parses a finished chat circle from JSON and launches CircleHistoryActivity with it. It
 * then returns the fragment hosted in R.id.fragment. The first test waits for the circle-items
 * request and for a single loaded row. The second adds two rows to the server data first, removes
 * one through CircleHistoryCallback, and lays out the list. It then checks that the row texts on
 * screen match what the adapter still holds.
 */
package com.elrivan.bstage.browser.ui.circle

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.circle2.CircleHistoryCallback
import app.circle2.CircleHistoryFragment
import backend.BackendRule
import com.elrivan.bstage.browser.Device
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.kq.R
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CircleHistoryActivityTest {
    @get:Rule val backend = BackendRule()

    /** A past circle opens on its item: the history screen loads the circle's items from the backend into its list. */
    @Test
    fun pastChatListLoaded() {
        val fragment = openHistory()
        BackendRule.await { backend.server.received("/svc/live-streaming/mapi/v1/circles/circle-1/circle-items").isNotEmpty() }
        BackendRule.await { fragment.adapter.itemCount == 1 }
        assertEquals("Thanks for coming!", fragment.adapter.currentList[0].message)
    }

    /** Removing the first of three loaded rows (positions count from 1) leaves the other two shown, each once. */
    @Test
    fun removedRowLeavesTheOthersShown() {
        val rows = backend.server.data().getAsJsonArray("circleItems")
        // Each new row is a deep copy of the first stored item, so it keeps every other field and
        // differs only in id and message.
        for ((id, message) in listOf("item-2" to "See you soon", "item-3" to "Good night")) {
            val row = rows.get(0).asJsonObject.deepCopy()
            row.addProperty("id", id); row.addProperty("message", message)
            rows.add(row)
        }
        val fragment = openHistory()
        BackendRule.await { fragment.adapter.itemCount == 3 }
        // Per the test's comment, the position passed to invoke counts from 1, so 1 removes the
        // first loaded row.
        CircleHistoryCallback(fragment, 2).invoke(1)
        BackendRule.await { fragment.adapter.itemCount == 2 }
        val list = fragment.binding.list
        // The list creates no child views until it is measured and laid out; an exact 1080 by 1920
        // size leaves room for every remaining row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val messages = listOf("Thanks for coming!", "See you soon", "Good night")
        // Only texts equal to known messages are kept, which drops other labels in a row. A row
        // bound twice would add a duplicate and fail the sorted comparison, which is how "each
        // once" is checked.
        val shown = (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }.filter { it in messages }
        assertEquals(fragment.adapter.currentList.mapNotNull { it.message }.sorted(), shown.sorted())
    }

    private fun openHistory(): CircleHistoryFragment {
        Device.install(); Device.online()
        // The static bookmark is set before the activity starts, so the screen finds it, with a
        // token for user-1, when it loads.
        CircleActivity.bookMarkItem = BookMarkViewItem(1, null, "Aurora", "https://aurora.stage.example",
            accessToken = backend.server.issueAccessToken("user-1", 3600), stageId = "aurora")
        val item = Gson().fromJson("""{"id":"circle-1","mode":"CHAT","status":"FINISHED","title":"Evening chat","theme":"#6C5CE7",
            "creatorType":"STAR","creator":{"id":"user-2","nickname":"Jun","avatarImgPath":"","type":"STAR"},
            "chat":{"id":"chat-room-0","platformType":"SENDBIRD","status":"CLOSED"},"lives":[],
            "roomSyncDocument":{"col":"circle-room-sync","id":"room-0"},"isSubscribe":true,"isLive":false}""", LiveCirclesRoomDataItem::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), CircleHistoryActivity::class.java).putExtra("liveCircleItem", item)
        val activity = Robolectric.buildActivity(CircleHistoryActivity::class.java, intent).setup().get()
        return activity.supportFragmentManager.findFragmentById(R.id.fragment) as CircleHistoryFragment
    }

    /**
     * Collects the texts of every TextView in the view tree, depth first; views that are neither
     * text views nor groups add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
