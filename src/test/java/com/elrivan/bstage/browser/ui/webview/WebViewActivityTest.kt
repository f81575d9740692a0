package com.elrivan.bstage.browser.ui.webview

import android.content.Intent
import android.provider.Settings
import android.webkit.CookieManager
import backend.BackendRule
import com.elrivan.bstage.browser.Device
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    @get:Rule val backend = BackendRule()

    @Before
    fun setUp() {
        Device.install()
        Device.online()
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    }

    private fun open(intent: Intent): WebViewActivity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()

    private fun stage(item: BookMarkViewItem) = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
        .putExtra("bookMarkViewItem", item).putExtra("isForPopup", true)

    private fun loaded(activity: WebViewActivity) = shadowOf(activity.binding.webView).lastLoadedUrl

    /** Job 17: a saved stage whose access token expired gets a new one, then its page loads with the session cookie. */
    @Test
    fun expiredStageRefreshesTokenAndLoadsThePage() {
        val item = BookMarkViewItem(-1, null, "Harbor Radio", "harbor.stage.example",
            accessToken = backend.server.issueAccessToken("user-1", -60), refreshToken = "refresh-user-1")
        val activity = open(stage(item))
        BackendRule.await { loaded(activity) == "https://harbor.stage.example" }

        assertEquals("refresh-user-1", backend.server.received("/svc/api/v1/auth/refresh")[0].json()["refreshToken"].asString)
        assertEquals(1, backend.server.received("/api/app").size)
        val fresh = activity.bookMarkViewItem.accessToken
        assertEquals("user-1", backend.server.userOf("Bearer $fresh"))
        assertTrue(CookieManager.getInstance().getCookie("https://harbor.stage.example").contains("bmf_bstage_access_token=$fresh"))
        assertEquals("stage-harbor", activity.stageInfoViewItem?.stageId)
    }
}
