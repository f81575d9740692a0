/*
 * Checks WebViewActivity's own behaviour under Robolectric: stage loading with token refresh,
 * toolbar actions, pull-to-refresh rules, URL hand-off to other apps, the file chooser, downloads,
 * the retry view and the permission dialog across recreation. Tests open the activity with a
 * bookmark intent marked isForPopup, and most go through openStage, which waits until both the
 * stage info and the stage URL have loaded. WebView callbacks are driven by taking the clients
 * from Robolectric's WebView shadow and calling them directly. Started intents are read back from
 * the activity's shadow, and BackendRule's server records each request so tests can check which
 * endpoints were hit.
 */
package com.elrivan.bstage.browser.ui.webview

import android.content.Intent
import android.webkit.CookieManager
import backend.BackendRule
import com.elrivan.bstage.browser.Device
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import android.app.Activity
import android.app.DownloadManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import com.elrivan.bstage.kq.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowEnvironment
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
    /**
     * Its server issues tokens with a lifetime in seconds, records requests by path, and userOf
     * maps a bearer token back to its user.
     */
    @get:Rule val backend = BackendRule()

    @Before
    fun setUp() {
        Device.install()
        Device.online()
    }

    /**
     * Runs create, start and resume without idling the looper, so callers wait with
     * BackendRule.await for anything asynchronous.
     */
    private fun open(intent: Intent): WebViewActivity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()

    /**
     * Every stage intent carries the bookmark and sets isForPopup to true.
     */
    private fun stage(item: BookMarkViewItem) = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
        .putExtra("bookMarkViewItem", item).putExtra("isForPopup", true)

    /**
     * The URL last passed to loadUrl on the activity's WebView, as its shadow records it.
     */
    private fun loaded(activity: WebViewActivity) = shadowOf(activity.binding.webView).lastLoadedUrl

    /** A saved stage whose access token expired gets a new one, then its page loads with the session cookie. */
    @Test
    fun expiredStageRefreshesTokenAndLoadsThePage() {
        val item = BookMarkViewItem(-1, null, "Harbor Radio", "harbor.stage.example",
            accessToken = backend.server.issueAccessToken("user-1", -60), refreshToken = "refresh-user-1")
        val activity = open(stage(item))
        BackendRule.await { loaded(activity) == "https://harbor.stage.example" }

        // The refresh call must send the stored refresh token, and /api/app, which supplies the
        // stage info asserted last, must be requested exactly once.
        assertEquals("refresh-user-1", backend.server.received("/svc/api/v1/auth/refresh")[0].json()["refreshToken"].asString)
        assertEquals(1, backend.server.received("/api/app").size)
        // The activity's bookmark now holds the refreshed token. userOf confirms it was issued for
        // the same user, and the same token must be set as the bmf_bstage_access_token cookie for
        // the stage host.
        val fresh = activity.bookMarkViewItem.accessToken
        assertEquals("user-1", backend.server.userOf("Bearer $fresh"))
        assertTrue(CookieManager.getInstance().getCookie("https://harbor.stage.example").contains("bmf_bstage_access_token=$fresh"))
        assertEquals("stage-harbor", activity.stageInfoViewItem?.stageId)
    }

    /**
     * The token is valid for an hour, so no refresh is needed. The test waits for both the stage
     * info and the page load before returning.
     */
    private fun openStage(): WebViewActivity {
        val item = BookMarkViewItem(-1, null, "Harbor Radio", "https://harbor.stage.example",
            accessToken = backend.server.issueAccessToken("user-1", 3600), refreshToken = "refresh-user-1")
        val activity = open(stage(item))
        BackendRule.await { activity.stageInfoViewItem != null && loaded(activity) == "https://harbor.stage.example" }
        return activity
    }

    /** The toolbar copies the URL and closes; pull-to-refresh is off on write/edit pages only. */
    @Test
    fun toolbarAndPullToRefreshRule() {
        val activity = openStage()
        // With a valid token, the refresh endpoint is never called.
        assertTrue(backend.server.received("/svc/api/v1/auth/refresh").isEmpty())
        val view = activity.binding.webView
        val client = shadowOf(view).webViewClient
        // Write, edit, reward and signup paths each turn pull-to-refresh off.
        // doUpdateVisitedHistory is the callback the activity uses to re-evaluate it on each
        // navigation.
        for (url in listOf("/community/board/free/post/write", "/story/feed/edit/42", "/my/reward/7", "/signup/terms")) {
            client.doUpdateVisitedHistory(view, "https://harbor.stage.example$url", false)
            assertFalse(url, activity.binding.refreshLayout.isEnabled)
        }
        // A board listing path turns it back on.
        client.doUpdateVisitedHistory(view, "https://harbor.stage.example/community/board/free", false)
        assertTrue(activity.binding.refreshLayout.isEnabled)

        // Tapping the URL text copies the loaded URL to the clipboard.
        activity.findViewById<View>(R.id.textUrl).performClick()
        val clip = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("https://harbor.stage.example", clip.getItemAt(0).text.toString())
        activity.findViewById<View>(R.id.buttonToolbarClose).performClick()
        assertTrue(activity.isFinishing)
    }

    /** The toolbar's forward with no page ahead leaves the page as it is; back with none behind closes it. */
    @Test
    fun forwardWithNoPageAheadKeepsThePageOpen() {
        val activity = openStage()
        // There is no forward history, so forward leaves the activity open. Back with no history
        // finishes it.
        activity.findViewById<View>(R.id.buttonToolbarForward).performClick()
        assertFalse(activity.isFinishing)
        activity.findViewById<View>(R.id.buttonToolbarBack).performClick()
        assertTrue(activity.isFinishing)
    }

    /** The simple web view loads the bare page, with no stage lookup. */
    @Test
    fun simpleWebViewLoadsTheBarePage() {
        // A plain Activity acts as caller: openSimpleWebView starts WebViewActivity from it, and
        // the recorded intent is then used to build the activity.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        WebViewActivity.openSimpleWebView(caller, "https://aurora.stage.example/login", true)
        val activity = open(shadowOf(caller).nextStartedActivity)
        BackendRule.await { loaded(activity) == "https://aurora.stage.example/login" }
        // No /api/app request is made, and the header's height is 1.
        assertTrue(backend.server.received("/api/app").isEmpty())
        assertEquals(1, activity.binding.headerLayout.layoutParams.height)
    }

    /** Intent://, market:// and weixin:// links go to other apps (or the store); web links stay. */
    @Test
    fun urlOverridesHandOffToAppsAndStore() {
        val activity = openStage()
        val view = activity.binding.webView
        val client = shadowOf(view).webViewClient
        val app = shadowOf(activity)
        // A web link returns false, leaving the WebView to load it, and starts nothing.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://harbor.stage.example/shows"))
        assertNull(app.nextStartedActivity)

        // A market link returns true and is started as an intent carrying the same URI.
        assertTrue(client.shouldOverrideUrlLoading(view, "market://details?id=com.example.player"))
        assertEquals("market://details?id=com.example.player", app.nextStartedActivity.dataString)

        assertTrue(client.shouldOverrideUrlLoading(view, "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end"))
        val intent = app.nextStartedActivity
        assertEquals("zxing://scan/", intent.dataString)
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE))
        assertNull(intent.component)

        // WeChat pay links go to the WeChat app in a task of its own.
        assertTrue(client.shouldOverrideUrlLoading(view, "weixin://wap/pay?prepayid=1"))
        val weixin = app.nextStartedActivity
        assertEquals("weixin://wap/pay?prepayid=1", weixin.dataString)
        // The weixin link is started as-is, with FLAG_ACTIVITY_NEW_TASK set.
        assertTrue(weixin.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    /** The page's file input for images, in the given mode. */
    private fun imageChooserParams(mode: Int) = object : WebChromeClient.FileChooserParams() {
        // Only the mode varies between tests. The other members describe an image-only input with
        // no capture, title or filename hint.
        override fun getMode() = mode
        override fun getAcceptTypes() = arrayOf("image/*")
        override fun isCaptureEnabled() = false
        override fun getTitle(): CharSequence? = null
        override fun getFilenameHint(): String? = null
        override fun createIntent() = Intent()
    }

    /** The page's file input opens the chooser; the picked files go back to the page. */
    @Test
    fun fileChooserReturnsPickedFilesToThePage() {
        // Mounts external storage and grants the media and camera permissions before the activity
        // opens, so the test reaches the chooser.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES",
            "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED", "android.permission.CAMERA")
        val activity = openStage()
        var picked: Array<Uri>? = null
        val params = imageChooserParams(WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE)
        val chrome = shadowOf(activity.binding.webView).webChromeClient
        // Returning true means the activity keeps the callback and answers it later. The chooser
        // is started for a result.
        assertTrue(chrome.onShowFileChooser(activity.binding.webView, ValueCallback { picked = it }, params))
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)

        val a = Uri.parse("content://media/picker/1")
        val b = Uri.parse("content://media/picker/2")
        // A multi-select result: two URIs in clipData, a as the clip's first item and b added
        // after it.
        val result = Intent().apply { clipData = ClipData.newRawUri("", a).also { it.addItem(ClipData.Item(b)) } }
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, result)
        // Both URIs reach the page in order, and the activity drops its stored callback once it
        // has been answered.
        assertArrayEquals(arrayOf(a, b), picked)
        assertNull(activity.fileChooserCallback)
    }

    /** With partial photo access (the user's selected photos) and the camera, the page's file input still opens the chooser. */
    @Test
    fun fileChooserOpensWithPartialPhotoAccess() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // Only the user-selected media permission and the camera are granted, not the full image
        // and video permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_VISUAL_USER_SELECTED", "android.permission.CAMERA")
        val activity = openStage()
        val params = imageChooserParams(WebChromeClient.FileChooserParams.MODE_OPEN)
        val chrome = shadowOf(activity.binding.webView).webChromeClient
        assertTrue(chrome.onShowFileChooser(activity.binding.webView, ValueCallback { }, params))
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    /** A web download is saved under Downloads/<app>/ by the download manager and reported when done. */
    @Test
    fun webDownloadIsSavedAndReported() {
        val activity = openStage()
        // Calls the WebView's download listener the way a page download would, with type image/png
        // and a content length of 100.
        shadowOf(activity.binding.webView).downloadListener.onDownloadStart(
            "https://harbor.stage.example/files/poster.png", "ua", "", "image/png", 100)
        val manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // single fails unless exactly one download is tracked; its key is the id the download
        // manager returned.
        val id = activity.downloadFiles.keys.single()
        val request = shadowOf(shadowOf(manager).getRequest(id))
        assertEquals("https://harbor.stage.example/files/poster.png", request.uri.toString())
        val saved = activity.downloadFiles[id]!!.path!!
        // The target sits in a folder under Download and is named from the stage id, image and
        // digits, with the png extension, e.g. stage-harbor_image_<digits>.png.
        assertTrue(saved, Regex(".*/Download/[^/]+/stage-harbor_image_\\d+\\.png").matches(saved))

        // Marking the request successful and broadcasting ACTION_DOWNLOAD_COMPLETE with its id
        // makes the activity remove the entry from downloadFiles.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL)
        activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        BackendRule.await { activity.downloadFiles.isEmpty() }
    }

    /** A data URL the page hands over (fileDownload) is decoded into Downloads/<app>/ under the stage's name. */
    @Test
    fun dataUrlDownloadIsWrittenToDownloads() {
        val activity = openStage()
        val saved = java.io.ByteArrayOutputStream()
        val resolver = shadowOf(activity.contentResolver)
        // Maps the first MediaStore external files row, the content URI plus /1, to this buffer,
        // so whatever the activity writes after its insert lands here.
        resolver.registerOutputStream(Uri.parse(android.provider.MediaStore.Files.getContentUri("external").toString() + "/1"), saved)
        // Four bytes encoded as unwrapped base64 after a data:image/png;base64, prefix.
        activity.downloadDataUrl("data:image/png;base64," + android.util.Base64.encodeToString(byteArrayOf(1, 2, 3, 4), android.util.Base64.NO_WRAP))
        BackendRule.await { saved.size() == 4 }
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), saved.toByteArray())
        // Exactly one MediaStore insert is made. Its display name is the stage id, digits and
        // .png, and its relative path lies under Download/.
        val values = resolver.insertStatements.single().contentValues
        assertTrue(Regex("stage-harbor_\\d+\\.png").matches(values.getAsString(android.provider.MediaStore.MediaColumns.DISPLAY_NAME)))
        assertTrue(values.getAsString(android.provider.MediaStore.MediaColumns.RELATIVE_PATH).startsWith("Download/"))
    }

    /** A data URL with no ";base64" (percent-encoded text) is saved as its text. */
    @Test
    fun plainDataUrlDownloadIsWrittenToDownloads() {
        val activity = openStage()
        val saved = java.io.ByteArrayOutputStream()
        val resolver = shadowOf(activity.contentResolver)
        resolver.registerOutputStream(Uri.parse(android.provider.MediaStore.Files.getContentUri("external").toString() + "/1"), saved)
        // %3Cp%3Ehi%3C%2Fp%3E percent-decodes to <p>hi</p>, which is 9 bytes, and the text/html
        // type gives an .html name.
        activity.downloadDataUrl("data:text/html,%3Cp%3Ehi%3C%2Fp%3E")
        BackendRule.await { saved.size() == 9 }
        assertEquals("<p>hi</p>", saved.toString("UTF-8"))
        assertTrue(Regex("stage-harbor_\\d+\\.html").matches(resolver.insertStatements.single().contentValues.getAsString(android.provider.MediaStore.MediaColumns.DISPLAY_NAME)))
    }

    /** A failed page shows the retry view; retry loads the page again and the view goes once it loads. */
    @Test
    fun failedPageShowsRetryUntilItLoads() {
        val activity = openStage()
        val view = activity.binding.webView
        val client = shadowOf(view).webViewClient
        val url = "https://harbor.stage.example"
        // Replays the callbacks of a failed main-frame load in order: start, a host lookup error,
        // then finish.
        client.onPageStarted(view, url, null)
        val request = object : android.webkit.WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val error = object : android.webkit.WebResourceError() {
            override fun getErrorCode() = android.webkit.WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        }
        client.onReceivedError(view, request, error)
        client.onPageFinished(view, url)
        // Once the failed load finishes, contentLayout is visible.
        assertEquals(View.VISIBLE, activity.binding.contentLayout.visibility)

        // Retry loads the same URL again, and a finish with no error in between hides
        // contentLayout.
        activity.findViewById<View>(R.id.button_retry).performClick()
        assertEquals(url, loaded(activity))
        client.onPageFinished(view, url)
        assertEquals(View.GONE, activity.binding.contentLayout.visibility)
    }

    /** A refused storage permission shows the settings dialog; recreated with its screen, it closes instead of showing empty. */
    @Test
    fun refusedStorageDialogClosesWhenTheScreenIsRecreated() {
        val item = BookMarkViewItem(-1, null, "Harbor Radio", "https://harbor.stage.example",
            accessToken = backend.server.issueAccessToken("user-1", 3600), refreshToken = "refresh-user-1")
        // Keeps the controller so this same activity can be recreated later.
        val controller = Robolectric.buildActivity(WebViewActivity::class.java, stage(item)).setup()
        BackendRule.await { controller.get().stageInfoViewItem != null }
        val activity = controller.get()
        // Simulates a refused WRITE_EXTERNAL_STORAGE for the activity's storage request code.
        // Idling lets the dialog appear, and its message must be the p00044 string.
        activity.onRequestPermissionsResult(activity.REQUEST_STORAGE_PERMISSION,
            arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.p00044),
            (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())

        // recreate rebuilds the activity from saved state. Afterwards no dialog_permission
        // fragment is restored and the last dialog is no longer showing.
        controller.recreate()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("dialog_permission"))
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing)
    }
}
