/*
 * Drives WebViewActivity's bridge under Robolectric by handing appBstage the JSON a page would
 * send, then checks what follows: database rows, started intents, fragments, local broadcasts,
 * pinned shortcuts and the JavaScript the activity evaluates back into its WebView. Each test
 * opens the activity through open, which builds it with a bookmark extra and drains the main
 * looper. Messages go through send, which advances the looper so posted work runs before the
 * assertions. Database access goes through db on a worker thread, and the After hook clears every
 * table because the database outlives each test. BackendRule supplies a server that issues tokens
 * and records requests, and await waits for conditions reached asynchronously.
 */
package com.elrivan.bstage.browser.ui.webview

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.bottomsheet.BookmarkShortcutSheet
import com.elrivan.bstage.browser.database.entity.BookMark
import com.elrivan.bstage.browser.database.BrowserDatabase
import backend.BackendRule
import com.elrivan.bstage.browser.Device
import com.elrivan.bstage.browser.ui.main.MainActivity
import com.elrivan.bstage.browser.ui.circle.CircleCreateActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import app.circle3.CircleDialogFragment
import app.drm.dummy.ApiUrls
import app.webview.TranslateListHandler
import com.elrivan.bstage.browser.ui.webview.model.TranslateItem
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The page's messages to the app's bridge (window.bstage.appBstage): no JS engine runs here, so each test sends the page's JSON itself. */
@RunWith(RobolectricTestRunner::class)
class WebAppInterfaceTest {
    /**
     * Its server issues access tokens with a lifetime in seconds, records requests by path, and
     * url builds the expected absolute link from a relative path.
     */
    @get:Rule val backend = BackendRule()
    /**
     * A getter, so each access reads the application Robolectric set up for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Puts Device into its installed, online state before any activity is built.
     */
    @Before fun device() {
        Device.install(); Device.online()
    }

    /** The app's database outlives a test in this class loader: leave it empty for the next. */
    @After fun emptyDatabase() { db { it.clearAllTables() } }

    /**
     * Runs create, start and resume with the item under the bookMarkViewItem extra, then drains
     * the main looper so work posted during setup is done before the test sends anything. The
     * default item has id 1, a title and an https base URL.
     */
    private fun open(item: BookMarkViewItem = BookMarkViewItem(1, null, "Aurora", "https://aurora.stage.example/")): WebViewActivity {
        val intent = Intent(app, WebViewActivity::class.java).putExtra("bookMarkViewItem", item)
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    /**
     * Calls the bridge as the page would, then advances the main looper's clock by 200 ms so
     * handlers posted or delayed within that window run before assertions. Longer or off-thread
     * work is waited for with BackendRule.await.
     */
    private fun WebViewActivity.send(json: String) {
        webAppInterface.appBstage(json)
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
    }

    /** What the app last sent the page through window.bstage.emit. */
    private fun WebViewActivity.emitted(): String = shadowOf(binding.webView).lastEvaluatedJavascript ?: ""

    /**
     * Runs the query on a new single-thread executor and blocks on get for its result, keeping
     * database calls off the test's main thread. The !! fails the test right here if getDatabase
     * returns null.
     */
    private fun <T> db(query: (BrowserDatabase) -> T): T =
        Executors.newSingleThreadExecutor().submit(Callable { query(BrowserDatabase.getDatabase()!!) }).get()

    /**
     * After login, the stage-aurora bookmark row must store the same access token that was issued.
     * The row is written asynchronously, so the test waits for it instead of asserting once.
     */
    @Test fun loginKeepsTheBookmarkLoggedIn() {
        val activity = open()
        val token = backend.server.issueAccessToken("user-1", 3600)
        activity.send("""{"type":"login","payload":{"accessToken":"$token","refreshToken":"refresh-1"}}""")
        BackendRule.await { db { it.bookMarkDao().findByStageId("stage-aurora") }?.accessToken == token }
    }

    /**
     * Seeds a logged-in bookmark row and opens the activity on it. Logout must both call the push
     * disconnect endpoint and delete the row, and the two conditions are awaited together because
     * either may finish first.
     */
    @Test fun logoutDisconnectsPushAndDropsTheBookmark() {
        val token = backend.server.issueAccessToken("user-1", 3600)
        db { it.bookMarkDao().insert(BookMark(null, "Aurora", "https://aurora.stage.example/", 1L, 2L, token, "refresh-1", "stage-aurora", 0)) }
        val row = db { it.bookMarkDao().findByStageId("stage-aurora") }!!
        val activity = open(BookMarkViewItem(row))
        activity.send("""{"type":"logout","payload":{}}""")
        BackendRule.await { backend.server.received("/svc/api/v1/push/disconnect").isNotEmpty() && db { it.bookMarkDao().findByStageId("stage-aurora") } == null }
    }

    /** The login page's beforeLogin, with Mnet Plus installed, opens the page's path in that app: the base URL less its last segment, then the path. */
    @Test fun beforeLoginOpensTheLoginDeepLink() {
        // Registers the package with Robolectric's package manager so the beforeLogin branch that
        // needs the installed app is taken.
        shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply { packageName = "world.mnetplus" })
        // Opens at the login URL with no title, the way the login page is shown.
        val activity = open(BookMarkViewItem(-1, null, null, ApiUrls.LOGIN_URL))
        activity.send("""{"type":"beforeLogin","payload":{"redirectUrl":"login?from=app"}}""")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // The expected link is built with backend.url, so it follows whatever base URL the rule
        // serves.
        assertEquals(backend.url("login?from=app"), started.dataString)
    }

    /**
     * isBstage is answered with a showMenuGuide event, and requestAppState with the app version
     * and bundle id. The assertions match the text as the activity writes it: a spaced "type" :
     * key and unspaced payload keys.
     */
    @Test fun isBstageTellsThePageTheAppState() {
        val activity = open()
        activity.send("""{"type":"isBstage","payload":{}}""")
        val js = activity.emitted()
        assertTrue(js, js.contains("\"type\" : \"showMenuGuide\""))
        activity.send("""{"type":"requestAppState","payload":{}}""")
        assertTrue(activity.emitted().contains("\"appVersion\":\"15.16.0\""))
        assertTrue(activity.emitted().contains("\"bundleId\":\"com.elrivan.bstage.kq\""))
    }

    @Test fun shareUrlOpensTheChooser() {
        val activity = open()
        activity.send("""{"type":"shareUrl","payload":{"url":"aurora.stage.example/p/1","title":"Aurora","text":"Live"}}""")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, started.action)
        // The chooser wraps the real send intent under EXTRA_INTENT, and that intent's EXTRA_TEXT
        // holds the shared text.
        val text = (started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT)
        assertEquals("Aurora\nLive\nhttps://aurora.stage.example/p/1", text)
    }

    /**
     * Closing to home restarts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, dropping the activities
     * above it, and finishes this one.
     */
    @Test fun closeToHomeClearsTheStackAndFinishes() {
        val activity = open()
        activity.send("""{"type":"close","payload":{"destination":"home"}}""")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        assertTrue(activity.isFinishing)
    }

    /**
     * An internal link is not loaded in place. The activity starts an intent whose data URI has
     * host home and carries the original URL in its url query parameter.
     */
    @Test fun internalLinkOpensTheAppsHomeLink() {
        val activity = open()
        activity.send("""{"type":"internalLink","payload":{"url":"https://harbor.stage.example/"}}""")
        val uri = shadowOf(activity).nextStartedActivity.data!!
        assertEquals("home", uri.host)
        assertEquals("https://harbor.stage.example/", uri.getQueryParameter("url"))
    }

    /**
     * A changeStage message adds a BookmarkShortcutSheet to the activity's fragment manager.
     */
    @Test fun changeStageShowsTheShortcutSheet() {
        val activity = open()
        activity.send("""{"type":"changeStage","payload":{"title":"Aurora","thumbnail":"https://aurora.stage.example/og.png"}}""")
        assertTrue(activity.supportFragmentManager.fragments.any { it is BookmarkShortcutSheet })
    }

    /** The sheet's add-shortcut pins the stage with its shortcut link; once the launcher reports the pin, the sheet closes. */
    @Test fun addShortcutPinsTheStageThenClosesTheSheet() {
        // The stageId given here becomes both the shortcut id's suffix and the link's stageId
        // parameter checked below.
        val activity = open(BookMarkViewItem(1, null, "Aurora", "https://aurora.stage.example/", stageId = "aurora"))
        activity.send("""{"type":"changeStage","payload":{"title":"Aurora"}}""")
        // first throws if no sheet was added, so a missing sheet fails the test at this point.
        val sheet = activity.supportFragmentManager.fragments.first { it is BookmarkShortcutSheet } as BookmarkShortcutSheet
        sheet.requireView().findViewById<android.view.View>(com.elrivan.bstage.kq.R.id.layoutAddShortcut).performClick()
        val manager = app.getSystemService(android.content.pm.ShortcutManager::class.java)
        // Waits because the pin may be made after the click returns.
        BackendRule.await { manager.pinnedShortcuts.isNotEmpty() }
        val link = manager.pinnedShortcuts[0].intent!!.data!!
        // The shortcut id is the stageId with a bmf_ prefix, so aurora becomes bmf_aurora.
        assertEquals("bmf_aurora", manager.pinnedShortcuts[0].id)
        assertEquals("browser", link.host)
        assertEquals("aurora", link.getQueryParameter("stageId"))
        assertEquals("true", link.getQueryParameter("isShortCut"))
        // The launcher reports the pin once the user has confirmed it.
        app.sendBroadcast(Intent("android.intent.action.CREATE_SHORTCUT"))
        // The sheet's removal follows delivery of the broadcast, so the test waits for it.
        BackendRule.await { !sheet.isAdded }
    }

    /**
     * Listens on LocalBroadcastManager for the two actions the activity uses to announce a deleted
     * space and a changed sticker list.
     */
    @Test fun spaceChangesAndStickerUpdatesAreBroadcast() {
        val activity = open()
        val got = mutableListOf<Intent>()
        val receiver = object : BroadcastReceiver() { override fun onReceive(c: Context?, i: Intent) { got.add(i) } }
        val lbm = LocalBroadcastManager.getInstance(app)
        lbm.registerReceiver(receiver, IntentFilter("bstage.browser.ACTION_RESENT_SEARCH_REFRESH"))
        lbm.registerReceiver(receiver, IntentFilter("bstage.browser.ACTION_STICKER_UPDATE"))
        activity.send("""{"type":"deleteSpace","payload":{"stageInfo":{"stageId":"stage-aurora"}}}""")
        activity.send("""{"type":"updateStickerList","payload":{}}""")
        // LocalBroadcastManager outlives a test's application, and the page's own bookmark refresh broadcasts too:
        // other broadcasts may come before or after these.
        assertTrue(got.any { it.action == "bstage.browser.ACTION_RESENT_SEARCH_REFRESH" && it.getStringExtra("deleteSpaceId") == "stage-aurora" })
        assertTrue(got.any { it.action == "bstage.browser.ACTION_STICKER_UPDATE" })
    }

    /**
     * A downStatus translate query must be answered with a translate event whose action starts
     * with download.
     */
    @Test fun translateStatusIsAnswered() {
        val activity = open()
        activity.send("""{"type":"translate","payload":{"action":"downStatus","id":"t1"}}""")
        assertTrue(activity.emitted(), activity.emitted().contains("\"type\" : \"translate\"") && activity.emitted().contains("\"action\":\"download"))
    }

    /** The string the page's emit gets: the single-quoted JS literal read as JS reads it (a backslash keeps the next character, or is \n, \t, \uXXXX). */
    private fun emittedString(js: String): String {
        // Removes the emit call around the literal. A script in any other form passes through
        // unchanged and then fails to parse as JSON.
        val literal = js.removePrefix("window.bstage.emit('").removeSuffix("')")
        val out = StringBuilder()
        var i = 0
        while (i < literal.length) {
            // i has already moved past c, so literal[i++] below reads the escaped character. A
            // lone trailing backslash would throw there.
            val c = literal[i++]
            if (c != '\\') { out.append(c); continue }
            when (val e = literal[i++]) {
                'n' -> out.append('\n')
                't' -> out.append('\t')
                'u' -> { out.append(literal.substring(i, i + 4).toInt(16).toChar()); i += 4 }
                else -> out.append(e)
            }
        }
        return out.toString()
    }

    /** A translated text with quotes and a backslash reaches the page as the JSON the app made. */
    @Test fun translatedTextWithQuotesReachesThePageAsSent() {
        val activity = open()
        // The text holds double quotes, a backslash and non-ASCII characters, all of which must
        // survive both JSON encoding and the single-quoted JS literal.
        val item = TranslateItem("translateList", "ko", "t1", null, null, null, listOf("Say \"hi\" ¯\\_(ツ)_/¯"))
        // Calls the translate callback directly with one translated pair, so no translation
        // request is made. The looper is then drained so the emit runs.
        TranslateListHandler(activity.webAppInterface, item).invoke("", arrayListOf(TranslateItem.TranslateText("Say \"hi\" ¯\\_(ツ)_/¯", "en", "[ko] Say \"hi\" ¯\\_(ツ)_/¯")))
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        val js = activity.emitted()
        assertTrue(js, js.startsWith("window.bstage.emit('"))
        // Unescapes the JS literal before parsing, so the assertions see the JSON exactly as the
        // app built it.
        val event = com.google.gson.JsonParser.parseString(emittedString(js)).asJsonObject
        assertEquals("translate", event["type"].asString)
        val text = event["payload"].asJsonObject["textList"].asJsonArray[0].asJsonObject
        assertEquals("Say \"hi\" ¯\\_(ツ)_/¯", text["originText"].asString)
        assertEquals("[ko] Say \"hi\" ¯\\_(ツ)_/¯", text["transText"].asString)
    }

    /**
     * An iap request must be answered with response false and must echo the order number. The test
     * waits until an iap event is the last script evaluated.
     */
    @Test fun purchaseIsAnsweredUnpaid() {
        val activity = open()
        activity.send("""{"type":"iap","payload":{"iapProductId":"gem_100","orderNumber":"o-1","recurring":false,"checkoutUuid":"c-1","shopId":"shop-1"}}""")
        BackendRule.await { activity.emitted().contains("\"type\" : \"iap\"") }
        assertTrue(activity.emitted(), activity.emitted().contains("\"response\":false"))
        assertTrue(activity.emitted().contains("\"orderNumber\":\"o-1\""))
    }

    /**
     * The refresh broadcast, sent the way other screens would send it, must make the activity emit
     * a circleClose event that names popLive.
     */
    @Test fun circleRefreshBroadcastTellsThePage() {
        val activity = open()
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("bstage.browser.ACTION_WEBVIEW_REFRESH"))
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        assertTrue(activity.emitted(), activity.emitted().contains("\"type\" : \"circleClose\"") && activity.emitted().contains("popLive"))
    }

    /**
     * Gives the activity its current stage before any circle message arrives; every colour list is
     * empty.
     */
    private fun WebViewActivity.stagePage() {
        send("""{"type":"stageInfo","payload":{"stageInfo":{"stageId":"stage-aurora","stageHost":"aurora.stage.example"},
            "color":{"alternateColor":[],"brandColor":[],"buttonColor":[],"buttonTextColor":[],"subColor":[],"subColorEnabled":false}}}""")
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS) // taps closer than a second apart are dropped
    }

    /**
     * Once a stage is set, circleCreate starts CircleCreateActivity.
     */
    @Test fun circleCreateOpensTheCreateScreen() {
        val activity = open()
        activity.stagePage()
        activity.send("""{"type":"circleCreate","payload":{"stageInfo":{"stageId":"stage-aurora"}}}""")
        assertEquals(CircleCreateActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test fun circleHistoryOpensTheCirclesPrivateRoom() {
        // A valid token is supplied because opening the private room calls the backend. The
        // expected creator id star-1 comes from the server's answer, not from the message, and the
        // start is awaited because it follows that answer.
        val activity = open(BookMarkViewItem(1, null, "Aurora", "https://aurora.stage.example/", accessToken = backend.server.issueAccessToken("user-1", 3600)))
        activity.stagePage()
        activity.send("""{"type":"circleHistory","payload":{"circleId":"circle-1","stageInfo":{"stageId":"stage-aurora"}}}""")
        BackendRule.await { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PrivateMessageActivity::class.java.name, started.component!!.className)
        assertEquals("star-1", started.getSerializableExtra("liveCircleItem", LiveCirclesRoomDataItem::class.java)!!.creator.id)
    }

    @Test fun anOutdatedAppIsAskedToUpdateInsteadOfOpeningACircle() {
        // Stores a minimum circle version in the app's preferences before the activity opens, so
        // the circle check reads it. commit writes synchronously, where apply would not.
        app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).edit().putInt("KEY_MIN_CIRCLE_VERSION", 151700).commit()
        val activity = open()
        activity.stagePage()
        activity.send("""{"type":"circle","payload":{"id":"circle-1","stageInfo":{"stageId":"stage-aurora"}}}""")
        // Instead of a new screen, the activity shows a CircleDialogFragment tagged dialog_normal,
        // and no activity is started.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("dialog_normal") is CircleDialogFragment)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
