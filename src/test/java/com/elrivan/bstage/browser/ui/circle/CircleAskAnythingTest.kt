package com.elrivan.bstage.browser.ui.circle

import android.view.View
import android.widget.EditText
import app.circle.sheet.AskMinuteSheet
import app.circle.sheet.ChatPlusMenuSheet
import app.circle.sheet.CircleAskListSheet
import app.circle.sheet.CircleAskQuestionInfoDialog
import app.circle.sheet.CircleAskSheet
import app.circle.sheet.CircleAskSheet2
import app.circle.sheet.CircleChatInputDialog
import app.circle3.CircleDialogFragment
import app.circle2.CircleStarChatFragment
import app.circle2.CircleMode
import backend.BackendRule
import com.elrivan.bstage.kq.R
import com.google.gson.JsonParser
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CircleAskAnythingTest {
    @get:Rule val backend = BackendRule()

    /** The host: plus -> plus menu -> ask -> title -> time picker (15 minutes) -> back -> start opens the room's question time for the chosen minutes. */
    @Test
    fun hostStartsAskAnything() {
        val activity = Rooms.open(backend, "user-2", "room-1", CircleMode.TypeChat)
        BackendRule.await { CircleActivity.circleRoomInfo != null } // the room's info has loaded, as before a user sees the room
        activity.findViewById<View>(R.id.buttonPlus).performClick()
        BackendRule.await { Rooms.find(activity.supportFragmentManager, ChatPlusMenuSheet::class.java)?.view != null }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the sheet's buttons ignore taps within 0.5 s of the clock's start
        Rooms.find(activity.supportFragmentManager, ChatPlusMenuSheet::class.java)!!.requireView().findViewById<View>(R.id.btnAsk).performClick()
        BackendRule.await { Rooms.find(activity.supportFragmentManager, CircleAskSheet::class.java)?.view != null }
        val sheet = Rooms.find(activity.supportFragmentManager, CircleAskSheet::class.java)!!.requireView()
        sheet.findViewById<EditText>(R.id.etTitle).setText("Ask me anything")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The time row opens the minute picker; its back frame hands the pick (3: 15 minutes) to the ask page.
        sheet.findViewById<View>(R.id.llTime).performClick()
        BackendRule.await { Rooms.find(activity.supportFragmentManager, AskMinuteSheet::class.java)?.view != null }
        val picker = Rooms.find(activity.supportFragmentManager, AskMinuteSheet::class.java)!!
        picker.binding.picker.value = 3
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        picker.binding.frame.performClick()
        BackendRule.await { Rooms.find(activity.supportFragmentManager, AskMinuteSheet::class.java) == null }
        assertTrue(sheet.isAttachedToWindow)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        sheet.findViewById<View>(R.id.buttonOk).performClick()
        BackendRule.await { backend.server.received("/svc/live-streaming/mapi/v1/circle/rooms/room-1/ask-anything/start").isNotEmpty() }
        val sent = JsonParser.parseString(backend.server.received("/svc/live-streaming/mapi/v1/circle/rooms/room-1/ask-anything/start")[0].body).asJsonObject
        assertEquals("Ask me anything", sent["title"].asString)
        assertEquals("15", sent["questionTimeInMinutes"].asString)
    }

    private val ask = "/svc/live-streaming/mapi/v1/circle/rooms/room-1/ask-anything"

    /** The host's plus menu -> ask, with the room's last ask past its question time: confirming finishes it on the server, then the new ask's page opens. */
    @Test
    fun hostFinishesAnEndedAskBeforeANewOne() {
        val askId = call("user-2", "/start", "{\"title\":\"Ask me anything\",\"imagePath\":\"\",\"questionTimeInMinutes\":\"5\"}")["id"].asString
        val kept = backend.server.data().getAsJsonArray("circleRooms")[0].asJsonObject.getAsJsonObject("askAnything")
        kept.addProperty("questionFinishAt", java.time.Instant.now().minusSeconds(60).toString())
        val activity = Rooms.open(backend, "user-2", "room-1", CircleMode.TypeChat)
        // The app's circle calls carry only the device id: the room's chat session ties it to the host first.
        BackendRule.await { backend.server.data().getAsJsonObject("deviceUsers")?.entrySet()?.any { it.value.asString == "user-2" } == true }
        BackendRule.await { CircleActivity.circleRoomInfo != null }
        activity.findViewById<View>(R.id.buttonPlus).performClick()
        BackendRule.await { Rooms.find(activity.supportFragmentManager, ChatPlusMenuSheet::class.java)?.view != null }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        Rooms.find(activity.supportFragmentManager, ChatPlusMenuSheet::class.java)!!.requireView().findViewById<View>(R.id.btnAsk).performClick()
        BackendRule.await { Rooms.find(activity.supportFragmentManager, CircleDialogFragment::class.java)?.view != null }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        Rooms.find(activity.supportFragmentManager, CircleDialogFragment::class.java)!!.requireView().findViewById<View>(R.id.buttonOk).performClick()
        BackendRule.await { Rooms.find(activity.supportFragmentManager, CircleAskSheet::class.java)?.view != null }
        assertEquals(1, backend.server.received("$ask/$askId/finish").size)
        assertEquals("FINISHED", kept["status"].asString)
    }

    /** A server call as user [user] (a host's start, a fan's question): its JSON answer. */
    private fun call(user: String, path: String, body: String): com.google.gson.JsonObject {
        val request = okhttp3.Request.Builder().url(backend.url(ask + path))
            .header("Authorization", "Bearer " + backend.server.issueAccessToken(user, 3600))
            .post(body.toRequestBody("application/json".toMediaType())).build()
        okhttp3.OkHttpClient().newCall(request).execute().use { return JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    /** The host (user-2) starts an ask: its id. */
    private fun startAsk() = call("user-2", "/start", "{\"title\":\"Ask me anything\",\"imagePath\":\"\",\"questionTimeInMinutes\":\"5\"}")["id"].asString

    /** The star chat's floating ask button, once the server's push of the room's ask document shows its countdown, is tapped. */
    private fun tapAskButton(activity: CircleActivity) {
        val star = { Rooms.find(activity.supportFragmentManager, CircleStarChatFragment::class.java) }
        BackendRule.await { star()?.view != null && star()!!.binding.askFloatingLayout.visibility == View.VISIBLE }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        star()!!.binding.askFloatingLayout.performClick()
    }

    /** A fan taps the room's ask button, reads the info, writes a question: the server keeps it. */
    @Test
    fun participantSendsAQuestion() {
        val activity = Rooms.open(backend, "user-1", "room-1", CircleMode.TypeChat)
        val askId = startAsk()
        tapAskButton(activity)
        BackendRule.await { Rooms.find(activity.supportFragmentManager, CircleAskQuestionInfoDialog::class.java)?.view != null }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        Rooms.find(activity.supportFragmentManager, CircleAskQuestionInfoDialog::class.java)!!.requireView().findViewById<View>(R.id.btnSend).performClick()
        BackendRule.await { Rooms.find(activity.supportFragmentManager, CircleAskSheet2::class.java)?.view != null }
        val form = Rooms.find(activity.supportFragmentManager, CircleAskSheet2::class.java)!!.requireView()
        form.findViewById<EditText>(R.id.etMessage).setText("What is your favourite song?")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        form.findViewById<View>(R.id.buttonOk).performClick()
        BackendRule.await { backend.server.received("$ask/$askId/question").isNotEmpty() }
        val kept = backend.server.data().getAsJsonArray("askQuestions")[0].asJsonObject
        assertEquals("What is your favourite song?", kept["questionMessage"].asString)
    }

    /**
     * The host taps the ask button: the question list shows the fan's question; tapping it opens the answer keyboard; the answer
     * is stored and reaches the room's star chat as the host's ASK message.
     */
    @Test
    fun hostAnswersAQuestionFromTheList() {
        val activity = Rooms.open(backend, "user-2", "room-1", CircleMode.TypeChat)
        Rooms.await(10) { CircleActivity.roomType == app.circle2.RoomType.Star }
        val askId = startAsk()
        val questionId = call("user-1", "/$askId/question", "{\"message\":\"Hello?\",\"gradientImage\":\"2\"}")["id"].asString
        tapAskButton(activity)
        val list = { Rooms.find(activity.supportFragmentManager, CircleAskListSheet::class.java)?.takeIf { it.view != null }?.binding?.listView }
        BackendRule.await { (list()?.childCount ?: 0) > 0 }
        assertEquals(1, backend.server.received("$ask/$askId/answering").size)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        list()!!.getChildAt(0).performClick()
        BackendRule.await { Rooms.find(activity.supportFragmentManager, CircleChatInputDialog::class.java)?.view != null }
        val keyboard = Rooms.find(activity.supportFragmentManager, CircleChatInputDialog::class.java)!!.requireView()
        keyboard.findViewById<EditText>(R.id.etChat).setText("Good evening!")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        keyboard.findViewById<View>(R.id.btnSend).performClick()
        BackendRule.await { backend.server.received("$ask/$askId/questions/$questionId/answer").isNotEmpty() }
        val kept = backend.server.data().getAsJsonArray("askQuestions")[0].asJsonObject
        assertEquals("Good evening!", kept["answerMessage"].asString)
        assertTrue(kept["selected"].asBoolean)
        val star = Rooms.find(activity.supportFragmentManager, CircleStarChatFragment::class.java)!!
        BackendRule.await { star.circleStarChatAdapter.currentList.any { (it as? com.elrivan.bstage.browser.ui.circle.data.ChatData)?.baseMessage?.customType == "ASK" } }
    }

    /** Live: the star's shared answer card (the server's push of the answered ask) has a close button; it closes the ask on the server. */
    @Test
    fun hostClosesTheAnsweredAskFromItsCard() {
        val activity = Rooms.open(backend, "user-2", "room-1", CircleMode.TypeLiveHost)
        Rooms.await(10) { CircleActivity.roomType == app.circle2.RoomType.Star }
        val askId = startAsk()
        val questionId = call("user-1", "/$askId/question", "{\"message\":\"Hello?\",\"gradientImage\":\"1\"}")["id"].asString
        call("user-2", "/$askId/questions/$questionId/answer", "{\"message\":\"Good evening!\",\"gradientImage\":\"1\"}")
        BackendRule.await { activity.binding.askShare.visibility == View.VISIBLE }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        activity.binding.askShare.binding.btnClose.performClick()
        val room = backend.server.data().getAsJsonArray("circleRooms")[0].asJsonObject
        BackendRule.await { backend.server.received("$ask/$askId/close").isNotEmpty() } // recorded once the server's change is made
        assertEquals("FINISHED", room.getAsJsonObject("askAnything")["status"].asString)
        assertEquals(1, backend.server.received("$ask/$askId/close").size)
    }
}
