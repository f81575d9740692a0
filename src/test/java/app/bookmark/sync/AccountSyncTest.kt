/*
 * Runs the bookmark account calls (token refresh, the my-info fetch and the marketing-agreement
 * post) against the backend that BackendRule serves. Each test builds a BookMarkViewItem for one
 * stage and passes a callback that records what it was handed. It then inspects both that value
 * and the requests the backend received. A null callback value marks failure for the refresh and
 * agreement calls, while fetchMyInfoApi run through CoroutineRunner.execute returns ApiSuccess or
 * ApiError.
 */
package app.bookmark.sync

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.drm.dummy.ApiUrls
import app.network.CoroutineRunner
import backend.BackendRule
import com.elrivan.bstage.browser.network.data.MnetMarketingResponseData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountSyncTest {
    @get:Rule
    val backend = BackendRule()

    private val stage = "https://aurora.stage.example"

    private fun bookmark(accessToken: String?, refreshToken: String?) =
        BookMarkViewItem(1, null, "Aurora", "$stage/home", accessToken, refreshToken, "stage-aurora")

    @Test
    fun refreshSwapsTheTokenPairAndTheOldRefreshTokenIsRefused() = runBlocking {
        val item = bookmark("expired", "refresh-user-1")
        var refreshed: BookMarkViewItem? = null
        // The callback gets the same item back with its token pair replaced in place, while the
        // request body carries the refresh token the item held before.
        sendRefreshToken(item) { refreshed = it }

        assertSame(item, refreshed)
        assertNotEquals("refresh-user-1", item.refreshToken)
        assertEquals("refresh-user-1", backend.server.received(ApiUrls.AUTH_REFRESH).single().json()["refreshToken"].asString)
        // updateExpires recomputes isAccessTokenExpires from the new access token, and that token
        // is then used for the my-info call.
        item.updateExpires()
        assertFalse(item.isAccessTokenExpires)
        val my = CoroutineRunner.execute { fetchMyInfoApi(item, stage + ApiUrls.MY_INFO) }
        assertEquals("mina@mail.example", (my as ApiSuccess).data.email)

        // again starts as item, so the assert passes only if the callback actually ran and handed
        // null for the already-used refresh token.
        var again: BookMarkViewItem? = item
        sendRefreshToken(bookmark(null, "refresh-user-1")) { again = it }
        assertNull(again)
    }

    @Test
    fun marketingAgreementIsPostedWithTheBookmarksToken() = runBlocking {
        // The token comes from the backend itself, so the post is authorized and the test can
        // check the method, the body field as a string and the Bearer header.
        val token = backend.server.issueAccessToken("user-1", 600)
        var answer: Any? = null
        sendMarketingAgreement(bookmark(token, null), true) { answer = it }

        assertTrue((answer as MnetMarketingResponseData).marketingAgreement)
        val sent = backend.server.received(ApiUrls.MARKETING_AGREEMENT).single()
        assertEquals("POST", sent.method)
        assertEquals("true", sent.json()["marketingAgreement"].asString)
        assertEquals("Bearer $token", sent.headers["authorization"])
    }

    @Test
    fun aRefusedTokenComesBackAsApiErrorWithTheStatus() = runBlocking {
        val result = CoroutineRunner.execute { fetchMyInfoApi(bookmark("not-a-token", null), stage + ApiUrls.MY_INFO) }
        assertEquals(401, (result as ApiError).code)

        // answer starts as a non-null marker, so the null assert proves the callback ran with null
        // after the backend refused the token.
        var answer: Any? = "unset"
        sendMarketingAgreement(bookmark("not-a-token", null), false) { answer = it }
        assertNull(answer)
    }
}
