/*
 * Sends single analytics events through AnalyticsTracker and reads the JSON the log server
 * received: user events on the activity/user path and app-wide ones on activity/app. Each send
 * runs in the tracker's scope, so received() polls the server for up to 10 seconds and demands
 * exactly one event. The fixed WebStageInfo supplies the stage, bid, session, corporation and user
 * values. With a stage, a click takes its space, origin and corporation from it; with null it
 * falls back to the app's own values and the tracker's session id.
 */
package app.tracking

import backend.BackendRule
import com.elrivan.bstage.browser.network.data.SplashAdItemDataResponse
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Events built by the tracker and its props builders arrive at the log server replacement. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTrackerTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * User-level events such as page views and clicks arrive here.
     */
    private val userPath = "/svc/service-logger/api/v1/logs/activity/user"
    /**
     * App-wide events, such as the splash ad impression, arrive here.
     */
    private val appPath = "/svc/service-logger/api/v1/logs/activity/app"

    private val stage = WebStageInfo(
        WebStageInfo.Color(emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), false),
        WebStageInfo.StageInfo("stage-7", "bid-7", "web-session-7", "https://stage7.example"),
        WebStageInfo.User(
            emptyList(), "", "", "", "", "", "", WebStageInfo.Currency(""), "", false, "",
            "user-3", "", "", "", false, "", emptyList(), "", "FAN", ""
        ),
        "corp-1"
    )

    /** The one event the server got on [path]; the send runs in the tracker's scope. */
    private fun received(path: String): JsonObject {
        // A 10-second wall-clock deadline. Unlike BackendRule.await, this loop never idles the
        // main looper, so it relies on the send running off the main thread.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            val got = backend.server.received(path)
            if (got.isNotEmpty()) {
                // A second event on the path fails the test, so a duplicate send is caught as well
                // as a missing one.
                assertEquals(1, got.size)
                return got[0].json()
            }
            Thread.sleep(20)
        }
        // fail is a Java void method, so Kotlin doesn't know it always throws; the throw gives the
        // function its required end.
        fail("no event on $path")
        throw AssertionError()
    }

    @Test
    fun pageViewOnTheStageHost() {
        // The URL matches the stage's own host; the last two arguments are left null.
        AnalyticsTracker().logPopPrPage("https://stage7.example", stage, null, null)

        val event = received(userPath)
        assertEquals("PAGE_VIEW", event["action"].asString)
        assertEquals("S_POP_PR_01", event["to"].asString)
        assertEquals("SPACE", event["service"].asString)
        val props = event["props"].asJsonObject
        assertEquals("S_POP_PR_01", props["screenId"].asString)
        assertEquals("bid-7", props["bid"].asString)
        assertEquals("user-3", props["userId"].asString)
        assertEquals("FAN", props["userType"].asString)
        assertEquals("POP", props["value"].asJsonObject["type"].asString)
    }

    @Test
    fun clickCarriesTheStage() {
        AnalyticsTracker().logAddButton(stage, "https://stage7.example")

        val event = received(userPath)
        assertEquals("CLICK", event["action"].asString)
        assertEquals("addBtn", event["to"].asString)
        // The stage fills in where the event comes from and whose it is.
        assertEquals("stage-7", event["spaceId"].asString)
        assertEquals("web-session-7", event["from"].asString)
        assertEquals("corp-1", event["corporationId"].asString)
        val props = event["props"].asJsonObject
        assertEquals("bottom", props["section"].asString)
        assertEquals("A_STG_SHORTCUT", props["screenId"].asString)
        assertEquals("addBtn", props["item"].asString)
        assertEquals("user-3", props["userId"].asString)
    }

    @Test
    fun clickWithoutStageKeepsTheAppOrigin() {
        val tracker = AnalyticsTracker()
        // No stage, but the same URL, so only the missing stage explains the app-origin values
        // below.
        tracker.logAddButton(null, "https://stage7.example")

        val event = received(userPath)
        assertEquals("_app_kq", event["spaceId"].asString)
        assertEquals("app", event["corporationId"].asString)
        // The origin is compared with the session id of the tracker getTracker() returns, not of
        // the local instance, so the test expects the two to agree.
        assertEquals(AnalyticsTracker.getTracker().sessionId, event["from"].asString)
    }

    @Test
    fun appWideEventOnTheLogBase() {
        // The ad id and the string "image" come back as adid and image in the value; the true flag
        // shows as ad "Y".
        AnalyticsTracker().logAdImpression(SplashAdItemDataResponse("https://img.example/a.png", true, "ad-5"), "image")

        val event = received(appPath)
        assertEquals("IMPR", event["action"].asString)
        assertEquals("showSplash", event["to"].asString)
        assertEquals("app", event["service"].asString)
        val props = event["props"].asJsonObject
        assertEquals("S_SPA_SPL", props["screenId"].asString)
        assertEquals("showSplash", props["item"].asString)
        val value = props["value"].asJsonObject
        assertEquals("Y", value["ad"].asString)
        assertEquals("ad-5", value["adid"].asString)
        assertEquals("image", value["image"].asString)
    }
}
