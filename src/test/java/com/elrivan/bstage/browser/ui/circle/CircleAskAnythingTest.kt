package com.elrivan.bstage.browser.ui.circle

import android.view.View
import android.widget.EditText
import app.circle.sheet.ChatPlusMenuSheet
import app.circle.sheet.CircleAskSheet
import app.circle2.CircleMode
import backend.BackendRule
import com.elrivan.bstage.kq.R
import com.google.gson.JsonParser
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CircleAskAnythingTest {
    @get:Rule val backend = BackendRule()

    /** The host: plus -> plus menu -> ask -> title -> start opens the room's question time (5 minutes by default). */
    @Test
    fun hostStartsAskAnything() {
        val activity = Rooms.open(backend, "user-2", "room-1", CircleMode.TypeChat)
        activity.findViewById<View>(R.id.buttonPlus).performClick()
        BackendRule.await { Rooms.find(activity.supportFragmentManager, ChatPlusMenuSheet::class.java)?.view != null }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the sheet's buttons ignore taps within 0.5 s of the clock's start
        Rooms.find(activity.supportFragmentManager, ChatPlusMenuSheet::class.java)!!.requireView().findViewById<View>(R.id.btnAsk).performClick()
        BackendRule.await { Rooms.find(activity.supportFragmentManager, CircleAskSheet::class.java)?.view != null }
        val sheet = Rooms.find(activity.supportFragmentManager, CircleAskSheet::class.java)!!.requireView()
        sheet.findViewById<EditText>(R.id.etTitle).setText("Ask me anything")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        sheet.findViewById<View>(R.id.buttonOk).performClick()
        BackendRule.await { backend.server.received("/svc/live-streaming/mapi/v1/circle/rooms/room-1/ask-anything/start").isNotEmpty() }
        val sent = JsonParser.parseString(backend.server.received("/svc/live-streaming/mapi/v1/circle/rooms/room-1/ask-anything/start")[0].body).asJsonObject
        assertEquals("Ask me anything", sent["title"].asString)
        assertEquals("5", sent["questionTimeInMinutes"].asString)
    }
}
