/*
 * Hosts a stage's web app in a WebView and connects it to native features: session cookies, a
 * JavaScript bridge, file choosing and downloading, in-app purchase and the circle (live room)
 * screens. onCreateBase reads the bookmark from saved state or the launching Intent and configures
 * the WebView, its clients and its observers and receivers. A simple page then loads at once; any
 * other page first refreshes an expired token, or writes cookies and passes the URL to
 * webViewModel.addFolder. Results from other screens come back through the launchers and
 * onActivityResult and are sent to the page through webAppInterface.publishEvent. binding,
 * webAppInterface and bookMarkViewItem are lateinit, so most methods may run only after
 * onCreateBase has set them.
 */
package com.elrivan.bstage.browser.ui.webview

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import android.view.ContextMenu
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.drm.dummy.ApiUrls
import app.ui.ActivityListManager
import app.ui.BaseActivity
import app.circle2.CircleViewModel
import circle.CircleFinishActions
import app.circle2.FinishType
import app.circle2.ResultDispatcher
import com.elrivan.bstage.browser.network.data.CircleBaseResponseData
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.CircleCreateActivity
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.webview.model.IAPItem
import com.elrivan.bstage.browser.ui.webview.model.StageInfoViewItem
import com.elrivan.bstage.browser.ui.webview.model.WebCircleInfo
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.elrivan.bstage.kq.R
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dialog.PermissionDialog
import app.home.BookMarkViewModel as HomeViewModel
import kotlinx.coroutines.launch
import app.binding.SingleTextBinding
import app.binding.WebBrowserBinding
import app.bottomsheet.FunctionObserver
import translate.TranslateManager
import app.circle.live.CircleLiveObserver
import app.circle3.CircleDialogFragment
import app.util.PreferenceHelper
import app.purchase.IapPaymentManager
import app.util.MainLaunchType
import app.util.AesDecryptor
import app.util.AppUtils
import app.util.PrefKeys
import app.util.TouchDispatcher
import app.webview.AppEventType
import app.webview.AppState
import app.webview.BookMarkViewModel
import app.webview.BrowserChromeClient
import app.webview.BrowserWebViewClient
import app.webview.ContextMenuClickListener
import app.webview.DownloadStartListener
import app.webview.PlaceholderViewModel
import app.webview.RoomSelectionHandler
import app.webview.ScrollChangeListener
import app.webview.StageAddHandler
import app.webview.WebViewActionHandler
import app.webview.WebViewActivityTask
import app.webview.WebViewBroadcastReceiver
import app.webview.WebViewEventHandler
import app.webview.WebViewHost
import app.webview.WebViewLongClickListener
import app.webview.WebViewResultHandler
import app.webview.CheckAppVersion
import app.webview.refreshAccessToken
import app.webview.DownloadDataUrlLauncher
import android.app.Activity
import app.util.EventTracker
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.io.StringReader
import java.net.URL
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.regex.Pattern

/**
 * Implements WebViewHost so that the bridge, the WebView clients and the numbered handler objects,
 * which all receive this activity, can call back into it. It is also the click listener for the
 * toolbar views wired in onCreateBase.
 */
class WebViewActivity :
    BaseActivity(),
    WebViewHost,
    View.OnClickListener {
    @Keep
    data class DownloadFileData(
        val id: Long = -1L,
        val path: String? = null,
        val fileType: AppState = AppState.IMAGE,
        val downloadType: String? = null,
    )

    /**
     * binding and webAppInterface are assigned at the start of onCreateBase. Reading either one
     * earlier throws UninitializedPropertyAccessException, which is why onPurchaseItem checks
     * isInitialized first.
     */
    lateinit var binding: WebBrowserBinding
    lateinit var webAppInterface: WebAppInterface
    /**
     * Copy of currentUrl taken by handlePageStarted. The retry button reloads this value, and when
     * it is null the tap does nothing.
     */
    private var retryUrl: String? = null
    private var isStageLoaded = false

    private var bookmarkChanged = false
    /**
     * Gate for updateLoginButtonVisibility. It is reset to false in onCreateBase and when the
     * request-19 result brings a new bookmark.
     */
    var isCircleInfoLoaded = false
    /**
     * Session for this screen: URL, stage ID, tokens and push fields. It is set from the Intent or
     * saved state, replaced whole by the request-19 result and changed in place by syncStageInfo
     * and the circle handlers. webAppInterface holds its own reference, so every reassignment must
     * also be handed to the bridge.
     */
    lateinit var bookMarkViewItem: BookMarkViewItem
    /**
     * When non-null, updateNavigationState leaves the arrow tints alone and downloadFile puts its
     * stageId at the front of file names. updateLoginButtonVisibility may also show errorLayout.
     */
    var stageInfoViewItem: StageInfoViewItem? = null
    private var isCircleOpened = false
    /**
     * Time of the last onPermissionResult call, in elapsedRealtime milliseconds. It starts at 0,
     * so the first call passes the one-second gate.
     */
    private var lastClickTime2: Long = 0
    /**
     * Set through openSimpleWebView. onCreateBase then loads the URL unchanged and returns before
     * the token, cookie and version steps.
     */
    private var isSimpleWebView = false
    /**
     * When true, onCreateBase shrinks the header layout to 1×1 px.
     */
    private var isAppLogout = false
    private var isAppLink = false
    private var appLinkUrl: String? = null
    private var isForPopup = false
    /**
     * Last stage info received from the page through onStageInfoUpdated. While it is null the
     * circle flows do not start, and syncStageInfo has no host to copy.
     */
    var webStageInfo: WebStageInfo? = null
    @JvmField var currentUrl: String? = null
    var needRefreshWebView = false
    // The circle whose host disconnected, with the time until which it stays closed
    @JvmField var circleCooldown: Pair<String, Long>? = null
    private var pendingCode = 0

    // WebView content file chooser callback (from WebChromeClient.onShowFileChooser)
    var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    // Pre-created temp file path for camera capture intent
    private var cameraFilePath: String? = null

    /**
     * Creates an empty .jpg in the app's external Pictures folder for a camera intent to write
     * into and stores its path in cameraFilePath. The REQUEST_FILE_CHOOSER_LEGACY result falls
     * back to that path when the camera returns no data. createTempFile inserts a random part
     * between prefix and suffix, so two calls in the same millisecond still get distinct files.
     * The !! throws when getExternalFilesDir returns null, as it does when shared storage is
     * unavailable.
     */
    @Throws(IOException::class)
    fun createImageFile(): File {
        val storageDir = getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES)!!
        val tempFile = File.createTempFile("image_${System.currentTimeMillis()}_", ".jpg", storageDir)
        cameraFilePath = tempFile.absolutePath
        return tempFile
    }

    /**
     * Same as createImageFile, but makes an .mp4 in the Movies folder. Both methods write the
     * single cameraFilePath field, so the file created last is the one the chooser result uses.
     */
    @Throws(IOException::class)
    fun createVideoFile(): File {
        val storageDir = getExternalFilesDir(android.os.Environment.DIRECTORY_MOVIES)!!
        val tempFile = File.createTempFile("video_${System.currentTimeMillis()}_", ".mp4", storageDir)
        cameraFilePath = tempFile.absolutePath
        return tempFile
    }

    /**
     * Set in onPause and cleared at the end of onResume. onResume refreshes cookies only when this
     * is true, so the first resume after creation skips the refresh.
     */
    private var pausedFlag = false
    @JvmField var circleBaseResponse: CircleBaseResponseData? = null

    /**
     * Stored and restored as an ordinal of MainLaunchType through the Intent and the saved Bundle.
     * Any stored value must stay within the range of values().
     */
    private var mainLaunchType = MainLaunchType.None
    /**
     * The ViewModels are created lazily on first access and survive configuration changes. The
     * same webViewModel instance is given to WebAppInterface and used for the token refresh and
     * the version check.
     */
    val webViewModel: BookMarkViewModel by viewModels()
    private val viewModel: PlaceholderViewModel by viewModels()
    val stageViewModel: HomeViewModel by viewModels()
    val circleViewModel: CircleViewModel by viewModels()
    /**
     * Holds at most one live IapPaymentManager. onPurchaseItem disconnects the previous one before
     * replacing it, and onDestroy disconnects the last one.
     */
    var purchaseHandler: IapPaymentManager? = null

    companion object {
        const val DEFAULT_MODE = 0

        @JvmField
        val stability = 0

        /** A bare page (login, leave, terms detail) without a bookmark's session. */
        @JvmStatic
        fun openSimpleWebView(context: Activity, url: String, isAppLogout: Boolean) {
            // The bookmark carries id -1 and only the URL. No mainLaunchType extra is added, so
            // onCreateBase falls back to MainLaunchType.Home.
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("bookMarkViewItem", BookMarkViewItem(-1, null, null, url))
            intent.putExtra("isSimpleWebView", true)
            intent.putExtra("isAppLogout", isAppLogout)
            context.startActivity(intent)
        }

        /** Opens a stage; through launcher when one is given, so the caller gets the result. */
        @JvmStatic
        fun openWebView(
            context: Activity,
            bookMarkViewItem: BookMarkViewItem,
            isMyStageAdd: Boolean = false,
            mainLaunchType: MainLaunchType = MainLaunchType.None,
            launcher: ActivityResultLauncher<Intent>? = null,
            isAppLink: Boolean = false,
            appLinkUrl: String? = null,
            isForPopup: Boolean = false,
        ) {
            // The launch type is sent as its ordinal; onCreateBase rebuilds it with
            // MainLaunchType.values().
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("bookMarkViewItem", bookMarkViewItem)
            intent.putExtra("isMyStageAdd", isMyStageAdd)
            intent.putExtra("mainLaunchType", mainLaunchType.ordinal)
            intent.putExtra("isAppLink", isAppLink)
            intent.putExtra("appLinkUrl", appLinkUrl)
            intent.putExtra("isForPopup", isForPopup)
            // Through a launcher the caller receives this screen's result, such as the RESULT_OK
            // set in onBackPressed. A plain startActivity discards it.
            if (launcher != null) launcher.launch(intent) else context.startActivity(intent)
        }

        /**
         * Static forwarders for Java callers; they only delegate to the instance methods.
         */
        @JvmStatic
        fun refreshToolbar(activity: WebViewActivity) = activity.updateNavigationState()

        @JvmStatic
        fun handleUrlLoading(activity: WebViewActivity, view: WebView, url: String?): Boolean =
            activity.handleUrlOverride(view, url)
    }

    // Page state kept by BrowserWebViewClient
    @JvmField var isRefreshDisabled = false
    /**
     * resetPageState clears only progress. The other flags keep their values until something
     * assigns them.
     */
    @JvmField var progress = 0
    @JvmField var shouldClearHistory = false
    @JvmField var isErrorPage = false
    @JvmField var errorUrl: String? = null
    @JvmField var closeOnBaseUrl = false

    /**
     * Stores this activity's currentUrl field as the retry target. It does not read the URL of the
     * page that actually started.
     */
    fun handlePageStarted() {
        retryUrl = currentUrl
    }

    fun resetPageState() {
        progress = 0
    }

    // The back button of the Mnet header
    private val headerBackButton: View get() = binding.root.findViewById(R.id.buttonMnetClose)

    /**
     * Called with true before the token refresh or addFolder in onCreateBase and in the request-19
     * result.
     */
    fun setLoading(show: Boolean) {
        if (show) showProgress() else dismissProgress()
    }

    // ── IAP Purchase ──

    override fun onPurchaseItem(item: IAPItem) {
        // A purchase needs the bridge and the bookmark, both lateinit. Before onCreateBase has set
        // them, or once the activity is destroyed, the request is dropped without notice.
        if (isDestroyed) return
        if (!::webAppInterface.isInitialized) return
        if (!::bookMarkViewItem.isInitialized) return
        // The old handler is disconnected before the new one is built, so only one purchase flow
        // is connected at a time.
        purchaseHandler?.disconnect()
        purchaseHandler = null
        // iapLoadingLauncher is passed in so that the screen the purchase flow starts returns its
        // result to WebViewResultHandler(this, 3).
        val handler = IapPaymentManager(
            this,
            iapLoadingLauncher,
            webAppInterface,
            viewModel,
            bookMarkViewItem,
        )
        purchaseHandler = handler
        handler.bookMarkViewItem = bookMarkViewItem
        handler.showInAppBottomSheet(item)
    }

    fun updateLoginButtonVisibility() {
        if (!isCircleInfoLoaded) return

        if (stageInfoViewItem != null) {
            if (!bookMarkViewItem.stageId.isNullOrEmpty() &&
                bookMarkViewItem.id != -1
            ) {
                binding.errorLayout.visibility = View.GONE
            } else {
                val shouldHide =
                    currentUrl?.contains("login") == true

                binding.errorLayout.visibility =
                    if (shouldHide) View.GONE else View.VISIBLE
            }
        } else {
            binding.errorLayout.visibility = View.GONE
        }
    }

    // ── Utility ──
    fun showDebugLog(msg: String) {
        // Logs msg. When the progress dialog exists, it also appends msg as a new line of the
        // dialog's title. The scroll to the bottom waits 100 ms so the added text is laid out and
        // counted in the child's measured height. isAdded skips the scroll if the dialog has been
        // dismissed in the meantime. Any exception is swallowed, so a debug message never breaks
        // its caller.
        AppUtils.logError(msg, "max")
        val debugDialog = progressDialog
        if (debugDialog != null) {
            try {
                val textView = debugDialog.binding.titleText
                textView.text = textView.text.toString() + "\n" + msg
                debugDialog.binding.scrollView.postDelayed({
                    if (debugDialog.isAdded) {
                        debugDialog.binding.scrollView.smoothScrollTo(
                            0,
                            debugDialog.binding.scrollView.getChildAt(0).measuredHeight
                        )
                    }
                }, 100L)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Result handler for circle screens started through getActivityResultLauncher, and only
     * resultCode 1000 is acted on. finishTypeIndex is -1 only when no result Intent came back; a
     * missing extra reads as 0. The FinishType ordinal equals the index and picks the branch: 0, 1
     * and 2 show the BANNED, DELETED and KICKED dialogs under the tag dialog_circle, and 3 reports
     * the close to the page.
     */
    val circleActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == 1000) {
            val finishTypeIndex = result.data?.getIntExtra("finishType", 0) ?: -1
            if (finishTypeIndex != -1) {
                when (FinishType.values()[finishTypeIndex].ordinal) {
                    0 -> {
                        CircleDialogFragment.newInstance(
                            getString(R.string.p00145),
                            getString(R.string.p00146),
                            true,
                            CircleFinishActions.BANNED
                        ).show(supportFragmentManager, "dialog_circle")
                    }
                    1 -> {
                        CircleDialogFragment.newInstance(
                            getString(R.string.p00143),
                            getString(R.string.p00144),
                            true,
                            CircleFinishActions.DELETED
                        ).show(supportFragmentManager, "dialog_circle")
                    }
                    2 -> {
                        CircleDialogFragment.newInstance(
                            getString(R.string.p00168),
                            CircleFinishActions.KICKED
                        ).show(supportFragmentManager, "dialog_circle")
                    }
                    3 -> {
                        // An errorCode of -1 means the extra was absent, and nothing is published.
                        // Otherwise the page gets a CircleClose event of type popLive with the
                        // stage ID and the code; the star fields are added only when present. For
                        // example, errorCode 0 with no star extras sends {type=popLive,
                        // spaceId=<stage>, errorCode=0}.
                        val errorCode = result.data?.getIntExtra("errorCode", -1)
                        val starUserId = result.data?.getStringExtra("starUserId")
                        val starNickname = result.data?.getStringExtra("starNickname")
                        val dataMap: MutableMap<String, Any?> = HashMap()
                        dataMap["type"] = "popLive"
                        if (errorCode != -1) {
                            dataMap["spaceId"] = webStageInfo?.stageInfo?.stageId
                            dataMap["errorCode"] = errorCode
                            if (starUserId != null) dataMap["starUserId"] = starUserId
                            if (starNickname != null) dataMap["starNickname"] = starNickname
                            webAppInterface.publishEvent(AppEventType.CircleClose, dataMap)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Lets helpers start circle screens whose results arrive in circleActivityLauncher.
     */
    override fun getActivityResultLauncher(): ActivityResultLauncher<Intent> = circleActivityLauncher

    /**
     * A single receiver that onCreateBase registers for four local actions. The single unregister
     * call in onDestroy removes it from all four.
     */
    private val refreshReceiver = WebViewBroadcastReceiver(this)

    // ── For file download ──
    val downloadFiles = HashMap<Long, DownloadFileData>()

    // Receives the download-complete broadcast
    private val downloadCompleteReceiver = ActivityDownloadReceiver(this)
    /**
     * Set as the WebView's DownloadListener in onCreateBase.
     */
    private val downloadListener = DownloadStartListener(this, 0)

    /**
     * Request code whose result becomes a popHistory CircleClose event in onActivityResult,
     * whatever the resultCode is.
     */
    val REQUEST_HISTORY = 660101

    // ── Permissions ──
    @JvmField val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            WebViewResultHandler(this, 2)::onActivityResult
        )

    // DimActivity's result: the purchase flow ended
    private val iapLoadingLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            WebViewResultHandler(this, 3)::onActivityResult
        )

    /**
     * Every launcher in this class is registered in a property initializer, during construction,
     * because registerForActivityResult must run before the activity reaches STARTED. When this
     * screen returns, with any result, the circle version gate runs again.
     */
    val circleCreateLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            checkCircleVersion()
        }

    // ── Circle Version Check ──

    fun checkCircleVersion(): Boolean {
        // Gate before circle screens: returns true to go on, or false after showing an update
        // dialog. The stored KEY_MIN_CIRCLE_VERSION (default 50000) is compared with the constant
        // 151600. With the default, 151600 < 50000 is false and the result is true; a stored
        // 160000 blocks. onCircleInfoUpdated and onCircleSelected stop when this returns false.
        val pref = PreferenceHelper.getPreferences(this)
        val minVersion = pref.getInt("KEY_MIN_CIRCLE_VERSION", 50000)
        if (151600 < minVersion) {
            CircleDialogFragment
                .newInstance(
                    getString(R.string.p00057),
                    getString(R.string.p00058),
                    getString(R.string.p00059),
                    getString(R.string.p00060),
                    WebViewActionHandler(this, 0)
                ).apply {
                    // The dialog buttons take the stage's brand colours when stage info is known;
                    // without it they keep their defaults.
                    webStageInfo?.let { stageInfo ->
                        AppUtils.loadBrandColors(this@WebViewActivity)
                        val color = AppUtils.getButtonColor2(stageInfo)
                        AppUtils.loadBrandColors(this@WebViewActivity)
                        val textColor = AppUtils.getButtonTextColor2(stageInfo)
                        customOkText = color
                        customCancelText = textColor
                    }
                    show(
                        this@WebViewActivity.supportFragmentManager,
                        "dialog_normal"
                    )
                }
            // Tells the page its circle loading has ended, because no circle screen will open.
            webAppInterface.setCircleLoadingFinish()
            return false
        }
        return true
    }

    // ── Bluetooth permissions ──
    @JvmField val bluetoothPermissions =
        arrayOf(
            "android.permission.BLUETOOTH_SCAN",
            "android.permission.BLUETOOTH",
            "android.permission.BLUETOOTH_ADMIN",
            "android.permission.BLUETOOTH_CONNECT"
        )

    /**
     * Request codes matched in onActivityResult and onRequestPermissionsResult. They must not
     * collide with each other, with 19, with REQUEST_HISTORY or with
     * CircleActivity.maxEmoticonColumns.
     */
    private val REQUEST_FILE_CHOOSER = 88
    val REQUEST_STORAGE_PERMISSION = 111 // 파일 다운받는데 권한체크를 하기 위해 요청하는 코드
    private val REQUEST_NOTIFICATION_PERMISSION = 112
    val REQUEST_FILE_CHOOSER_LEGACY = 2001

    /**
     * Picks the extension used in download file names. It tries the part of contentType after the
     * first slash, then the last dot-segment of the URL path, and otherwise returns null.
     * image/png gives png. A content type without a slash is returned whole, because indexOf gives
     * -1 and the substring starts at 0. An empty content type gives an empty subtype, so the URL
     * is used instead.
     */
    fun getFileExtension(
        downloadFileUrl: String,
        contentType: String?,
    ): String? {
        // Step 1: Extract the subtype from the content type
        if (contentType != null) {
            val extension =
                try {
                    val startIndex =
                        contentType.indexOf(
                            "/",
                            startIndex = 0,
                            ignoreCase = false
                        ) + 1
                    contentType.substring(startIndex = startIndex)
                } catch (_: Exception) {
                    null
                }
            AppUtils.logError("getExtensionFromContentType = $extension", "max")

            if (!extension.isNullOrEmpty()) {
                return extension
            }
        }

        // Step 2: Extract extension from URL path (strip query/fragment)
        val uriPath =
            try {
                val url = URL(downloadFileUrl)
                url.protocol + "://" + url.host + url.path
            } catch (e: Exception) {
                downloadFileUrl
            }

        // Only the last path segment counts, so a dot in a folder name is ignored. For /v1.2/file
        // the segment is file and the result is null.
        val lastSegment = uriPath.substringAfterLast("/")
        val extension =
            if (lastSegment.contains(".")) lastSegment.substringAfterLast(".") else ""

        return if (TextUtils.isEmpty(extension)) null else extension
    }

    /**
     * Shows text in the bmf_snackbar layout as a Toast; duration 0 is LENGTH_SHORT. The Toast sits
     * 39 dp above the bottom edge, converted to px with rounding. At density 2.0 that is 2*39+0.5
     * = 78.5, truncated to 78 px; at density 2.75 it is 107.75, giving 107 px.
     */
    override fun showMessage(text: String) {
        val inflater = LayoutInflater.from(this)
        val binding: SingleTextBinding =
            DataBindingUtil.inflate(inflater, R.layout.bmf_snackbar, null as ViewGroup?, false)

        binding.text.text = text
        val toast = Toast(this)
        val sizeInDp = 39
        val scale = resources.displayMetrics.density
        val height = (scale * sizeInDp.toDouble() + 0.5).toInt()
        toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, height)
        toast.setDuration(0)
        toast.view = binding.root
        toast.show()
    }

    /**
     * Writes the app's context into the WebView cookie store for the origin of currentUrl. With
     * setUrl false (the first load) it writes the full set, including device ID, bundle ID, push
     * fields and both tokens. With setUrl true, used by onResume after a pause, it refreshes only
     * the x-bmf-playstore and font-size cookies. Nothing happens when currentUrl is null, and any
     * exception is logged, not thrown.
     */
    fun setAppCookies(setUrl: Boolean) {
        try {
            if (currentUrl != null) {
                val link: String = AppUtils.getUrlOrigin(currentUrl!!)

                // Host and protocol fall back to empty strings on a malformed URL. They are used
                // only for the refresh-token cookie.
                val domain =
                    try {
                        URL(currentUrl!!).getHost()
                    } catch (e: Exception) {
                        ""
                    }
                val protocol =
                    try {
                        URL(currentUrl!!).getProtocol()
                    } catch (e: Exception) {
                        ""
                    }

                if (!setUrl) {
                    CookieManager.getInstance().setCookie(
                        link,
                        "x-bmf-did=" + AppUtils.getAndroidId(this)
                    )
                    CookieManager.getInstance().setCookie(link, "x-bmf-platform=android")
                    CookieManager.getInstance().setCookie(
                        link,
                        "x-bmf-app-version=15.16.0"
                    )
                    CookieManager.getInstance().setCookie(
                        link,
                        "x-bmf-bundle-id=" + getPackageName()
                    )
                    // Null push fields and tokens become empty cookie values, not the text null.
                    CookieManager.getInstance().setCookie(
                        link,
                        "x-bmf-notification-id=" +
                            (bookMarkViewItem.notificationPushId ?: "")
                    )
                    CookieManager.getInstance().setCookie(
                        link,
                        "x-bmf-notification-event-name=" +
                            (bookMarkViewItem.notificationEventType ?: "")
                    )
                    CookieManager.getInstance().setCookie(
                        link,
                        "x-bmf-view-page-type=standard"
                    )
                    CookieManager.getInstance().setCookie(
                        link,
                        "bmf_bstage_access_token=" +
                            (bookMarkViewItem.accessToken ?: "") +
                            "; Secure; SameSite=Lax;"
                    )
                    CookieManager.getInstance().setCookie(
                        protocol + "://." + domain,
                        "bmf_refresh_token=" +
                            (bookMarkViewItem.refreshToken ?: "") +
                            "; httpOnly; Secure; SameSite=Lax;"
                    )

                    CookieManager.getInstance().setCookie(
                        link,
                        "x-bmf-china-mnet=false"
                    )

                    // Cookie acceptance is switched on only in the full-set branch.
                    CookieManager.getInstance().setAcceptCookie(true)
                }

                // These two cookies are written on every call, so coming back from the background
                // updates them.
                CookieManager.getInstance().setCookie(
                    link,
                    "x-bmf-playstore=" +
                        AppUtils.checkPlayServices(this).success
                )
                // onCreateBase fixes the page's text zoom at 100, so the device font-size label
                // reaches the page only through this cookie.
                CookieManager.getInstance().setCookie(
                    link,
                    "x-bmf-font-size=" +
                        AppUtils.getFontSizeLabel(
                            getResources().getConfiguration()
                        )
                )
                AppUtils.logError(
                    "url = " +
                        link +
                        "\n" +
                        "version = 15.16.0",
                    "max"
                )
                // Cookie values carry the session tokens, so only the URL is logged
                AppUtils.logError(
                    "setAppCookies nowUrl = " +
                        currentUrl,
                    "max"
                )
            }
        } catch (e: Exception) {
            AppUtils.logError("setAppCookies exception = " + e.message, "max")
        }
    }

    /**
     * Sync the current URL and stage ID from webStageInfo into the bookmark item.
     */
    fun syncStageInfo() {
        if (bookMarkViewItem.directUrl == ApiUrls.stageDirectUrl) {
            webStageInfo?.let { info ->
                val stageInfo = info.stageInfo
                if (stageInfo != null) {
                    val stageHost = stageInfo.stageHost
                    if (stageHost != null) {
                        if (!stageHost.startsWith("http")) {
                            bookMarkViewItem.url = "https://$stageHost"
                        } else {
                            bookMarkViewItem.url = stageHost
                        }
                    }
                }
            }
        }

        // A stage ID that is empty or equals enterprise-space is replaced from webStageInfo. That
        // can set it to null when no stage info has arrived yet.
        if (bookMarkViewItem.stageId.isNullOrEmpty() || bookMarkViewItem.stageId == "enterprise-space") {
            bookMarkViewItem.stageId = webStageInfo?.let { it.stageInfo?.stageId }
        }
    }

    /**
     * The back and forward arrows are tinted primary when the WebView history allows the move and
     * quaternary when it does not. This happens only when stageInfoViewItem is null. The page
     * title is copied to progressText in every case, replacing the label set in onCreateBase.
     */
    fun updateNavigationState() {
        if (stageInfoViewItem == null) {
            if (binding.webView.canGoBack()) {
                binding.backButton.imageTintList =
                    android.content.res.ColorStateList.valueOf(getColor(R.color.mode_icon_primary))
            } else {
                binding.backButton.imageTintList =
                    android.content.res.ColorStateList.valueOf(getColor(R.color.mode_icon_quaternary_a))
            }

            if (binding.webView.canGoForward()) {
                binding.forwardButton.imageTintList =
                    android.content.res.ColorStateList.valueOf(getColor(R.color.mode_icon_primary))
            } else {
                binding.forwardButton.imageTintList =
                    android.content.res.ColorStateList.valueOf(getColor(R.color.mode_icon_quaternary_a))
            }
        }

        val title = binding.webView.title
        binding.progressText.text = title
    }

    // Returns true when the URL was handled here instead of being loaded by the WebView
    fun handleUrlOverride(
        view: WebView,
        toUrl: String?,
    ): Boolean {
        // http and https URLs reach the final return false and load in the WebView. Every other
        // URL, null included, returns true, so the WebView does not load it itself. The only
        // exception is a market link whose Activity fails to start, which returns false.
        if (toUrl == null ||
            (!toUrl.startsWith("http://") &&
                !toUrl.startsWith("https://"))
        ) {
            // market links are opened with ACTION_VIEW. If no app can handle them, the exception
            // makes the caller receive false.
            if (toUrl != null && toUrl.startsWith("market://")) {
                try {
                    val uri = toUrl
                    val i = Intent(Intent.ACTION_VIEW)
                    i.setData(Uri.parse(uri))
                    startActivity(i)
                } catch (e: Exception) {
                    return false
                }
            } else {
                // The labelled run lets each case leave with return@handled and still reach the
                // return true below. Exceptions from the scheme checks are swallowed, so the
                // intent fallback still runs.
                run handled@{
                    try {
                        if (!URLUtil.isNetworkUrl(toUrl) &&
                            !URLUtil.isJavaScriptUrl(toUrl)
                        ) {
                            val uri = Uri.parse(toUrl)
                            // For this scheme the intent is sent directly. If no app handles it,
                            // the store details page of the listed package opens instead.
                            if ("weixin" == uri.getScheme()) {
                                try {
                                    val weixinIntent = Intent(Intent.ACTION_VIEW, uri)
                                    weixinIntent.addFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK
                                    )
                                    startActivity(weixinIntent)
                                    return@handled
                                } catch (e: ActivityNotFoundException) {
                                    startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(
                                                "market://details?id=" +
                                                    "com.tencent.mm"
                                            )
                                        )
                                    )
                                    return@handled
                                }
                            }
                        } else {
                            if ((toUrl ?: "").startsWith("https://wx.tenpay.com")) {
                                val extraHeaders = HashMap<String?, String?>()
                                extraHeaders.put(
                                    "Referer",
                                    "https://secureapi.eximbay.com"
                                )
                                view.loadUrl(toUrl ?: "", extraHeaders)
                                return@handled
                            }
                        }
                    } catch (e: Exception) {
                    }

                    // Any other scheme, such as an intent: URI, is parsed with URI_INTENT_SCHEME.
                    // Adding CATEGORY_BROWSABLE and clearing the component and selector means the
                    // page can reach only activities that accept browsable links, not a specific
                    // component it names. NEW_TASK starts the target in its own task.
                    var intentObj: Intent? = null
                    try {
                        intentObj = Intent.parseUri(toUrl, Intent.URI_INTENT_SCHEME)
                        intentObj
                            .addCategory(Intent.CATEGORY_BROWSABLE)
                            .addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                            )
                        intentObj.setComponent(null)
                        intentObj.setSelector(null)
                        startActivity(intentObj)
                    } catch (e: Exception) {
                        AppUtils.logError(
                            "exception getpackage = " + intentObj?.getPackage(),
                            "max"
                        )
                        try {
                            if (intentObj?.getPackage() != null) {
                                startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + intentObj.getPackage())
                                    )
                                )
                            }
                        } catch (e1: Exception) {
                        }
                    }
                }
            }
            return true
        }
        return false
    }

    /**
     * Refreshes the access token in webViewModel's scope, so the work is tied to the ViewModel,
     * not the activity. The bookmark is captured before the launch, so a later reassignment does
     * not change which item is refreshed.
     */
    override fun requestStageToken() {
        val viewModel = webViewModel
        val item = bookMarkViewItem
        viewModel.viewModelScope.launch { refreshAccessToken(item, viewModel) }
    }

    @JavascriptInterface
    override fun onCreateBase(savedInstanceState: Bundle?) {
        // Inflation must come first: binding is lateinit, and nearly every step below reads it.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_webview, null, false)
        setContentView(binding.root)

        isStageLoaded = false

        // Lowercasing with Locale.ROOT keeps the result independent of the device locale's case
        // rules.
        val currentLanguage = AppUtils.getDeviceLanguage().lowercase(Locale.ROOT)
        TranslateManager.defaultLanguage = currentLanguage

        // Set up back button
        headerBackButton.visibility = View.GONE
        headerBackButton.setOnClickListener { _: View? -> this@WebViewActivity.onBackPressed() }
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

        // Debug label is only shown in debug builds
        if (AppUtils.isDebugBuild()) {
            // The shared decryptor is created lazily under a lock on its class, so concurrent
            // first uses build only one instance.
            synchronized(AesDecryptor::class.java) {
                if (AesDecryptor.instance == null) {
                    AesDecryptor.instance = AesDecryptor()
                }
            }
            val decryptor = AesDecryptor.instance!!
            binding.progressText.text = decryptor.decrypt("nJPHOUpdU8p+HF3L6X+jWw==")
            binding.progressText.visibility = View.VISIBLE
            binding.progressText.setOnClickListener { _: View? -> this@WebViewActivity.onClick(binding.progressText) }
        } else {
            binding.progressText.visibility = View.GONE
        }

        isCircleInfoLoaded = false
        val isMyStageAdd: Boolean
        // On recreation the bookmark and flags come from the Bundle that onSaveInstanceState
        // wrote. isAppLink, appLinkUrl and isForPopup are not in that Bundle, so after recreation
        // they keep their defaults of false, null and false.
        if (savedInstanceState != null) {
            bookMarkViewItem = savedInstanceState.getSerializable("bookMarkViewItem") as BookMarkViewItem
            isMyStageAdd = savedInstanceState.getBoolean("isMyStageAdd", false)
            setCircleInfo(
                MainLaunchType.values()[
                    savedInstanceState.getInt("mainLaunchType", MainLaunchType.Home.ordinal)
                ]
            )
            isSimpleWebView = savedInstanceState.getBoolean("isSimpleWebView", false)
            isAppLogout = savedInstanceState.getBoolean("isAppLogout", false)
        } else {
            // When the Intent has no bookmark extra, the cast of null to BookMarkViewItem throws.
            // Every launch must therefore supply it, as openWebView and openSimpleWebView do.
            bookMarkViewItem = getIntent()?.getSerializableExtra("bookMarkViewItem") as BookMarkViewItem
            isMyStageAdd = getIntent()?.getBooleanExtra("isMyStageAdd", false) ?: false
            setCircleInfo(
                MainLaunchType.values()[
                    getIntent()?.getIntExtra("mainLaunchType", MainLaunchType.Home.ordinal)
                        ?: MainLaunchType.Home.ordinal
                ]
            )
            isSimpleWebView = getIntent()?.getBooleanExtra("isSimpleWebView", false) ?: false
            isAppLogout = getIntent()?.getBooleanExtra("isAppLogout", false) ?: false
            isAppLink = getIntent()?.getBooleanExtra("isAppLink", false) ?: false
            appLinkUrl = getIntent()?.getStringExtra("appLinkUrl")
            isForPopup = getIntent()?.getBooleanExtra("isForPopup", false) ?: false
        }

        // Setting the size to 1×1 px, instead of GONE, keeps the header in the layout while
        // leaving almost nothing of it on screen.
        if (isAppLogout) {
            val layoutParams = binding.headerLayout.layoutParams
            layoutParams.width = 1
            layoutParams.height = 1
            binding.headerLayout.layoutParams = layoutParams
        }
        // The launch flags are handed to webViewModel through these fields before the bridge and
        // the observers below are created.
        webViewModel.isEditMode = isMyStageAdd
        webViewModel.isChecked = isAppLink
        webViewModel.folderName = appLinkUrl

        // Registered under the name bstage, the bridge's @JavascriptInterface methods can be
        // called from page scripts as window.bstage. The bridge and both clients are attached
        // before any loadUrl below, so the first page load already uses them.
        webAppInterface = WebAppInterface(this, this@WebViewActivity, binding.webView, webViewModel)
        binding.webView.addJavascriptInterface(webAppInterface, "bstage")
        binding.webView.webViewClient = BrowserWebViewClient(this)
        binding.webView.webChromeClient = BrowserChromeClient(this)
        binding.webView.isVerticalScrollBarEnabled = false
        binding.webView.isHorizontalScrollBarEnabled = false

        binding.webView.requestFocus(View.FOCUS_DOWN)
        binding.webView.setBackgroundColor(Color.TRANSPARENT)
        binding.webView.setBackgroundResource(R.drawable.webview_bg)
        binding.webView.setDownloadListener(downloadListener)

        if (AppUtils.isDebugBuild()) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        binding.webView.setFocusableInTouchMode(true)
        // Scripts, DOM storage, file access and windows opened by script are enabled. Media may
        // play without a user gesture, and mixed content follows the compatibility mode. textZoom
        // 100 stops the system font scale from resizing the page.
        val settings = binding.webView.getSettings()
        settings.setJavaScriptEnabled(true)
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.loadsImagesAutomatically = true
        settings.allowFileAccess = true
        settings.setJavaScriptCanOpenWindowsAutomatically(true)
        settings.setMediaPlaybackRequiresUserGesture(false)
        settings.setDomStorageEnabled(true)
        settings.textZoom = 100
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        settings.textZoom = 100

        AppUtils.logError("ua = " + binding.webView.getSettings().userAgentString, "max")
        // The WebView marker is removed, so "(Linux; Android 13; wv)" becomes "(Linux; Android
        // 13)". The result is stored in userAgent. updateUserAgent must run after this assignment,
        // because the field starts as an empty string.
        val uaStringOriginal =
            binding.webView
                .getSettings()
                .userAgentString

        // Remove "; wv" or ";wv"
        val regex = Pattern.compile(";\\s?wv")
        val matcher = regex.matcher(uaStringOriginal)
        var uaString = matcher.replaceAll("")
        userAgent = uaString
        updateUserAgent(false)
        binding.webView.setOnTouchListener(
            TouchDispatcher(this, 3)
        )

        // Long-pressing the WebView now calls onCreateContextMenu.
        registerForContextMenu(binding.webView)

        // Add scroll change listener
        binding.webView.setOnScrollChangeListener(
            ScrollChangeListener(0)
        )

        // Setup SwipeRefreshLayout
        binding.refreshLayout.setOnRefreshListener {
            // The pull-to-refresh indicator stops at once; the reload's own progress is not tied
            // to it.
            binding.webView.reload()
            binding.refreshLayout.isRefreshing = false
        }

        // The toolbar controls are looked up by ID under binding.root, and all of them route to
        // onClick. An ID that is missing from the layout is skipped by the safe call.
        binding.backButton.setOnLongClickListener(WebViewLongClickListener(this, 0))
        for (id in intArrayOf(
            R.id.button_retry, R.id.textUrl, R.id.buttonToolbarBack, R.id.buttonToolbarForward,
            R.id.buttonToolbarRefresh, R.id.buttonToolbarClose, R.id.layoutBottom,
        )) binding.root.findViewById<View>(id)?.setOnClickListener(this)

        // These observers are bound to this activity's lifecycle. They receive updates only while
        // it is at least STARTED and are removed when it is destroyed.
        webViewModel.refreshState.observe(
            this,
            FunctionObserver(
                21,
                WebViewActionHandler(this, 7)
            )
        )
        webViewModel.bookMarkLiveData.observe(
            this,
            FunctionObserver(
                21,
                WebViewActionHandler(this, 8)
            )
        )
        webViewModel.stageInfoLiveData.observe(
            this,
            FunctionObserver(
                21,
                WebViewActionHandler(this, 9)
            )
        )
        webViewModel.loadingLiveData.observe(
            this,
            FunctionObserver(
                21,
                StageAddHandler(0, this, isMyStageAdd)
            )
        )
        webViewModel.folderLiveData.observe(
            this,
            FunctionObserver(
                21,
                WebViewActionHandler(this, 5)
            )
        )
        webViewModel.resultLiveData.observe(
            this,
            FunctionObserver(
                21,
                WebViewActionHandler(this, 6)
            )
        )

        // From API 33 the export flag is passed explicitly. The receiver is exported because
        // DownloadManager, not this app, sends ACTION_DOWNLOAD_COMPLETE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            registerReceiver(downloadCompleteReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            registerReceiver(downloadCompleteReceiver, filter)
        }

        // Four local actions share refreshReceiver. LocalBroadcastManager delivers only within
        // this process.
        val filter =
            IntentFilter(
                "bstage.browser.ACTION_WEBVIEW_REFRESH"
            )
        LocalBroadcastManager.getInstance(this).registerReceiver(this.refreshReceiver, filter)

        val filter2 =
            IntentFilter(
                "bstage.browser.ACTION_RESENT_SEARCH_REFRESH"
            )
        LocalBroadcastManager.getInstance(this).registerReceiver(this.refreshReceiver, filter2)

        val filter3 =
            IntentFilter(
                "bstage.browser.ACTION_CIRCLE_HOST_DISCONNECTED"
            )
        LocalBroadcastManager.getInstance(this).registerReceiver(this.refreshReceiver, filter3)

        val filter4 =
            IntentFilter(
                "bstage.browser.ACTION_USE_BOTTOMSHEET_WEBVIEW"
            )
        LocalBroadcastManager.getInstance(this).registerReceiver(this.refreshReceiver, filter4)

        // loginState is cast to LiveData of CircleErrorCode so that WebViewEventHandler can
        // observe it. The cast is not checked at run time.
        @Suppress("UNCHECKED_CAST")
        (circleViewModel.loginState as androidx.lifecycle.LiveData<app.ui.CircleErrorCode?>).observe(
            this,
            FunctionObserver(
                21,
                WebViewEventHandler(this)
            )
        )

        // currentUrl starts as the bookmark URL, and the steps below may rewrite it.
        currentUrl = bookMarkViewItem.url

        // A simple page loads the raw URL. It skips the https prefixing, cookies, token refresh,
        // version check and notification setup that follow.
        if (isSimpleWebView) {
            binding.errorLayout.visibility = View.GONE
            binding.scrollView.visibility = View.GONE

            // Load the URL in the WebView
            AppUtils.logError("consol start loadurl simple = $currentUrl", "max")
            binding.webView.loadUrl(currentUrl ?: "")
            return
        }

        // A directUrl, when present, replaces the bookmark URL as the load target.
        val directUrl = bookMarkViewItem.directUrl
        if (directUrl != null) {
            currentUrl = bookMarkViewItem.directUrl
        }

        val loadUrl = currentUrl
        if (loadUrl != null && !loadUrl.startsWith("http")) {
            currentUrl = "https://$currentUrl"
            bookMarkViewItem.url = currentUrl ?: ""
        }

        // The bridge receives the bookmark after the URL has been normalised.
        webAppInterface.bookMarkViewItem = bookMarkViewItem

        updateLoginButtonVisibility()

        // updateExpires is called before the two expiry flags are read for the log and for the
        // branch below.
        bookMarkViewItem.updateExpires()
        showDebugLog(
            "isAccessTokenExpires = " +
                bookMarkViewItem.isAccessTokenExpires +
                "\n" +
                "isRefreshTokenExpires = " +
                bookMarkViewItem.isRefreshTokenExpires
        )
        // Token values are masked in the log
        AppUtils.logError(
            "accessToken = " + if (bookMarkViewItem.accessToken == null) "null" else "***",
            "max"
        )
        AppUtils.logError(
            "refreshToken = " + if (bookMarkViewItem.refreshToken == null) "null" else "***",
            "max"
        )

        // An expired access token is refreshed first, in webViewModel's scope. Otherwise the full
        // cookie set is written and addFolder receives the URL at once. Both paths show the
        // progress indicator first.
        if (bookMarkViewItem.isAccessTokenExpires) {
            setLoading(true)
            val tokenViewModel = webViewModel
            val item = bookMarkViewItem
            tokenViewModel.viewModelScope.launch {
                refreshAccessToken(item, tokenViewModel)
            }
        } else {
            setLoading(true)
            setAppCookies(false)
            webViewModel.addFolder(currentUrl ?: "", null)
        }

        // Runs only when AppUtils.isFeatureDisabled() is true and the screen was not opened for a
        // popup. The remote config value bnb is parsed as JSON; only an object with a token member
        // is used, and that member is stored as KEY_BNB_TOKEN. commit writes on this thread before
        // returning.
        if (AppUtils.isFeatureDisabled() && !isForPopup) {
            val remoteConfig = Firebase.remoteConfig
            val compressedString: String = remoteConfig.getString("bnb")
            if (compressedString.isNotEmpty()) {
                val jsonElement = JsonParser.parseReader(StringReader(compressedString))
                if (jsonElement is JsonObject) {
                    val configJson = jsonElement.asJsonObject
                    if (configJson.has("token")) {
                        val jwtToken: String = configJson.get("token").asString
                        val prefs =
                            getSharedPreferences(
                                getPackageName(),
                                MODE_PRIVATE
                            )
                        val editor = prefs.edit()
                        editor.putString("KEY_BNB_TOKEN", jwtToken)
                        editor.commit()
                    }
                }
            }
            val versionViewModel = webViewModel
            val onVersionChecked = WebViewActionHandler(this, 2)
            // The version check runs in webViewModel's scope and reports to
            // WebViewActionHandler(this, 2).
            versionViewModel.viewModelScope.launch(block = CheckAppVersion(onVersionChecked))

            // 푸쉬 노출권한
            if (Build.VERSION_CODES.TIRAMISU <=
                Build.VERSION.SDK_INT
            ) {
                // 이미 표출권한을 받았는지 검사
                val notificationPrefs =
                    getSharedPreferences(
                        getPackageName(),
                        MODE_PRIVATE
                    )
                // On API 33 and later, a stored completion flag skips the request. Otherwise the
                // permission is requested only if not yet granted, and onRequestPermissionsResult
                // sets up notifications whatever the answer. Below API 33 posting notifications
                // needs no runtime permission, so setup runs directly.
                val granted =
                    notificationPrefs.getBoolean(
                        "KEY_IS_COMPLETE_NOTIFICATION_PERMISSION",
                        false
                    )
                if (granted) {
                    AppUtils.setupNotifications(this)
                } else {
                    if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") !=
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        requestPermissions(
                            arrayOf(
                                "android.permission.POST_NOTIFICATIONS"
                            ),
                            REQUEST_NOTIFICATION_PERMISSION
                        )
                    } else {
                        AppUtils.setupNotifications(this)
                    }
                }
            } else {
                AppUtils.setupNotifications(this)
            }
        }
    }

    override fun getStageInfo(): WebStageInfo? {
        return webStageInfo
    }

    /**
     * With isOnComputer true, the stored agent is applied unchanged. With false, every "Version/…"
     * token is removed up to and including its following space, so "… Version/4.0 Mobile …"
     * becomes "… Mobile …". A token at the very end with no trailing space does not match. Any
     * failure falls back to the stored agent.
     */
    fun updateUserAgent(isOnComputer: Boolean) {
        var newUserAgent: String
        try {
            if (isOnComputer) {
                newUserAgent = userAgent
            } else {
                // Remove version keyword to load mobile site correctly
                val pattern = Pattern.compile("Version/.+? ")
                val matcher = pattern.matcher(userAgent)
                newUserAgent = matcher.replaceAll("")
            }
        } catch (e: Exception) {
            newUserAgent = userAgent
        }
        AppUtils.logError("ua = $newUserAgent", "max")
        binding.webView.settings.userAgentString = newUserAgent
    }

    /**
     * Appends text as a new line to urlView and logs the combined text, so urlView grows with each
     * call.
     */
    override fun appendDebugText(text: String?) {
        AppUtils.logError(binding.urlView.text.toString() + "\n" + text, "max")
        val textView = binding.urlView
        textView.text = textView.text.toString() + "\n" + text
    }

    /**
     * Item ids 1 and 2 are added in order 0 and 1, only for image and linked-image hits; other
     * hits get only what super adds. Each ContextMenuClickListener receives the hit result
     * captured here, together with its own index.
     */
    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View?,
        menuInfo: ContextMenu.ContextMenuInfo?,
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)
        val hitTestResult = binding.webView.hitTestResult
        // Save / share menu only for image hits
        if (hitTestResult.type == WebView.HitTestResult.IMAGE_TYPE ||
            hitTestResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
        ) {
            menu.add(0, 1, 0, getString(R.string.p00065)).setOnMenuItemClickListener(
                ContextMenuClickListener(hitTestResult, this, 0)
            )
            menu.add(0, 2, 1, getString(R.string.p00067)).setOnMenuItemClickListener(
                ContextMenuClickListener(hitTestResult, this, 1)
            )
        }
    }

    /**
     * Releases what onCreateBase and onPurchaseItem set up: the purchase handler, the download
     * receiver and the one local receiver. unregisterReceiver throws for a receiver that was never
     * registered, so these calls must stay paired with the registrations in onCreateBase.
     */
    override fun onDestroy() {
        super.onDestroy()
        purchaseHandler?.disconnect()
        // Unregister download receiver
        this.unregisterReceiver(this.downloadCompleteReceiver)
        // Unregister local broadcast manager
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.refreshReceiver)
    }

    /**
     * pauseTimers pauses layout, parsing and JavaScript timers for every WebView in the process,
     * not only this one. onResume resumes them.
     */
    override fun onPause() {
        super.onPause()
        binding.webView.pauseTimers()
        pausedFlag = true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // If any storage permission is denied, a dialog opens whose confirm button leads to this
        // app's settings page. A grant does nothing more here, so the download that triggered the
        // request is not restarted. For notification requests, notifications are set up whatever
        // the answer.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            if (grantResults.isNotEmpty()) {
                // denyList serves only as a non-empty test. Results [GRANTED, DENIED] give one
                // entry and show the dialog.
                val denyList = ArrayList<Int>()
                for (result in grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        denyList.add(result)
                    }
                }
                val firstResult = grantResults[0]
                if (denyList.isNotEmpty()) {
                    val title = getString(R.string.p00431)
                    val message = getString(R.string.p00044)
                    val confirmText = getString(R.string.p00045)
                    val permissionDialog = PermissionDialog()
                    permissionDialog.title = title
                    permissionDialog.message = message
                    permissionDialog.confirmText = confirmText
                    permissionDialog.onConfirm = {
                        startActivity(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", packageName, null)
                            )
                        )
                    }
                    permissionDialog.show(this@WebViewActivity.supportFragmentManager, "dialog_permission")
                }
            }
        } else if (requestCode == REQUEST_NOTIFICATION_PERMISSION) {
            if (grantResults.isNotEmpty()) {
                val granted = grantResults[0]
            }
            AppUtils.setupNotifications(this)
        }
    }

    override fun onRestart() {
        super.onRestart()
        AppUtils.logError("webViewActivity onRestart!!!!!", "max")
    }

    /**
     * Restores the WebView back-forward list stored by onSaveInstanceState. A failure is ignored,
     * and the page loaded in onCreateBase stays.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        try {
            binding.webView.restoreState(savedInstanceState)
        } catch (aex: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        AppUtils.logError("webviewActivity onResume needRefreshWebView = $needRefreshWebView", "max")
        binding.webView.resumeTimers()
        val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0.5f, 5f, 0, -1f, 0f, 0, 0)
        binding.webView.dispatchTouchEvent(down)
        val up = MotionEvent.obtain(10, 20, 3, 0f, 0f, 0.5f, 5f, 0, -1f, 0f, 0, 0)
        binding.webView.dispatchTouchEvent(up)
        if (needRefreshWebView) {
            needRefreshWebView = false
        }

        if (pausedFlag) {
            setAppCookies(true)
        }
        pausedFlag = false
    }

    /**
     * The three flags are read again from the launching Intent, not from the fields. The bookmark
     * and launch type come from current state, so a bookmark replaced by the request-19 result
     * survives recreation. saveState stores the WebView history for onRestoreInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("bookMarkViewItem", bookMarkViewItem as Serializable?)
        outState.putInt("mainLaunchType", mainLaunchType.ordinal)
        outState.putBoolean("isMyStageAdd", getIntent()?.getBooleanExtra("isMyStageAdd", false) ?: false)
        outState.putBoolean("isSimpleWebView", getIntent()?.getBooleanExtra("isSimpleWebView", false) ?: false)
        outState.putBoolean("isAppLogout", getIntent()?.getBooleanExtra("isAppLogout", false) ?: false)

        binding.webView.saveState(outState)
    }

    /**
     * Wraps an ACTION_SEND text intent in a chooser, so the user picks the target app each time.
     */
    override fun shareText(text: String) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, text)
        sendIntent.type = "text/plain"

        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }

    /**
     * Loading about:blank first replaces the page, ending its scripts and media before the
     * activity closes. A failure here, for example when binding was never set, must not stop
     * finish.
     */
    override fun finish() {
        try {
            binding.webView.loadUrl("about:blank")
        } catch (e: Exception) {
        }
        super.finish()
    }

    /**
     * Up to API 28, writing to shared storage needs WRITE_EXTERNAL_STORAGE. Without it the
     * permission is requested and this call ends; from API 29 the work starts directly.
     * DownloadDataUrlLauncher runs in lifecycleScope, so the work is tied to this activity's
     * lifecycle.
     */
    override fun downloadDataUrl(url: String) {
        if (Build.VERSION.SDK_INT <=
            Build.VERSION_CODES.P
        ) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") !=
                PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), REQUEST_STORAGE_PERMISSION)
            } else {
                lifecycleScope.launch { DownloadDataUrlLauncher(url) }
            }
        } else {
            lifecycleScope.launch { DownloadDataUrlLauncher(url) }
        }
    }

    /**
     * Queues the file with DownloadManager into Downloads/<app folder>/ and records the target
     * path under the returned id. Up to API 28, a missing storage permission triggers a request
     * and the method returns without queuing anything.
     */
    override fun downloadFile(
        downloadFileUrl: String,
        saveFileType: AppState,
        contentType: String?,
        downloadType: String?,
    ) {
        if (Build.VERSION.SDK_INT <=
            Build.VERSION_CODES.P
        ) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") !=
                PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), REQUEST_STORAGE_PERMISSION)
                return
            }
        }

        val request = DownloadManager.Request(Uri.parse(downloadFileUrl))
        // allowScanningByMediaScanner lets the finished file appear in the media library.
        request.allowScanningByMediaScanner()
        // Only debug builds add the two access headers.
        if (AppUtils.isDebugBuild()) {
            val clientId = "YOUR_CF_ACCESS_CLIENT_ID"
            val clientSecret = "YOUR_CF_ACCESS_CLIENT_SECRET"
            request.addRequestHeader(
                "CF-Access-Client-Id",
                clientId
            )
            request.addRequestHeader(
                "CF-Access-Client-Secret",
                clientSecret
            )
        }
        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(
            DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
        )
        val stageItem = stageInfoViewItem
        // The name is <stageId>_<typeName>_<millis>.<ext>, with the stage part only when
        // stageInfoViewItem is set. For stage abc and content type video/mp4 it is
        // abc_<typeName>_<millis>.mp4.
        val fileName =
            if (stageItem != null) {
                stageItem.stageId +
                    "_" +
                    saveFileType.typeName +
                    "_" +
                    System.currentTimeMillis() +
                    "." +
                    getFileExtension(downloadFileUrl, contentType)
            } else {
                saveFileType.typeName +
                    "_" +
                    System.currentTimeMillis() +
                    "." +
                    getFileExtension(downloadFileUrl, contentType)
            }

        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            PrefKeys.appName + File.separator + fileName
        )

        // savePath uses the same folder and name as the request destination, so it points at the
        // file DownloadManager writes.
        val savePath =
            File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS
                ),
                PrefKeys.appName + File.separator + fileName
            ).absolutePath

        val manager =
            getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // downloadFiles is keyed by the id enqueue returns, which the DOWNLOAD_COMPLETE broadcast
        // carries as EXTRA_DOWNLOAD_ID. A finished job can therefore be matched to its path and
        // type.
        val id = manager.enqueue(request)
        downloadFiles.put(
            id,
            DownloadFileData(
                id,
                savePath,
                saveFileType,
                downloadType
            )
        )
    }

    /**
     * Opens CircleCreateActivity for the given circle once the version gate passes. The bookmark
     * and stage info go through CircleActivity's static fields, not the Intent, so they are set
     * before the start. Without webStageInfo nothing is launched. The result arrives in
     * onActivityResult under CircleActivity.maxEmoticonColumns. WebViewActivityTask(this, 0) is
     * posted 1000 ms later either way.
     */
    override fun onCircleInfoUpdated(webCircleInfo: WebCircleInfo) {
        if (!checkCircleVersion()) {
            return
        }
        // Take the stage ID from the circle info when the bookmark has none
        if (bookMarkViewItem.stageId.isNullOrEmpty() || bookMarkViewItem.stageId == "enterprise-space") {
            bookMarkViewItem.stageId = webCircleInfo.stageInfo?.stageId
        }

        val stageInfo = webStageInfo

        if (stageInfo != null) {
            val bookMarkItem: BookMarkViewItem? = bookMarkViewItem
            val circleId: String? = webCircleInfo.id
            CircleActivity.bookMarkItem = bookMarkItem
            CircleActivity.currentStageInfo = stageInfo
            AppUtils.applyBrandColors(this@WebViewActivity, stageInfo)
            // Launch circle create activity
            val intent =
                Intent(this@WebViewActivity, CircleCreateActivity::class.java)
            intent.putExtra("circleId", circleId)
            intent.putExtra("isPrivateMessage", false)
            startActivityForResult(
                intent,
                CircleActivity.maxEmoticonColumns
            )
        }

        binding.root.postDelayed(WebViewActivityTask(this, 0), 1000)
    }

    override fun setLoadingVisible(loadingVisible: Boolean) {
        binding.refreshLayout.setEnabled(loadingVisible)
    }

    /**
     * Stores the launch type that getCircleInfo returns and onSaveInstanceState writes as an
     * ordinal.
     */
    override fun setCircleInfo(mainLaunchType: MainLaunchType) {
        this.mainLaunchType = mainLaunchType
    }

    override fun getCircleInfo(): MainLaunchType {
        return mainLaunchType
    }

    override fun getCurrentUrl(): String? {
        return currentUrl
    }

    /**
     * Maps a MIME type by its prefix: image/png gives IMAGE, video/mp4 VIDEO and audio/mpeg AUDIO.
     * null or anything else, such as application/pdf, gives UNKNOWN. Only the start of the string
     * is tested.
     */
    override fun findCircle(mimeType: String?): AppState {
        val fileType =
            if (mimeType?.startsWith("image") == true) {
                AppState.IMAGE
            } else if (mimeType?.startsWith("video") == true) {
                AppState.VIDEO
            } else if (mimeType?.startsWith("audio") == true) {
                AppState.AUDIO
            } else {
                AppState.UNKNOWN
            }

        return fileType
    }

    /**
     * The WebView agent with the wv marker removed, set in onCreateBase. updateUserAgent derives
     * the agent it applies from this value.
     */
    private var userAgent: String = ""
    /**
     * Handles results of activities started with startActivityForResult, chosen by request code:
     * the two file choosers, a bookmark replacement (19), circle creation and circle history.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // parseResult turns the returned Intent into the URI array the page's file input receives.
        if (requestCode == REQUEST_FILE_CHOOSER) {
            if (resultCode == RESULT_OK) {
                fileChooserCallback?.onReceiveValue(
                    WebChromeClient.FileChooserParams.parseResult(resultCode, data)
                )
                fileChooserCallback = null
            } else {
                fileChooserCallback?.onReceiveValue(null)
            }
        } else if (requestCode == 19) {
            // A returned bookmark replaces the current one and repeats part of onCreateBase's
            // start-up: https prefixing, handing the bookmark to the bridge, login-button
            // visibility and addFolder. isCircleInfoLoaded is reset, so the login button is left
            // alone until circle info arrives again. No token refresh or cookie write happens on
            // this path.
            if (resultCode == RESULT_OK) {
                bookMarkViewItem = data?.getSerializableExtra("bookMarkViewItem") as BookMarkViewItem
                isCircleInfoLoaded = false
                bookmarkChanged = true
                currentUrl = bookMarkViewItem.url
                if (currentUrl != null && !currentUrl!!.startsWith("http")) {
                    currentUrl = "https://$currentUrl"
                    bookMarkViewItem.url = currentUrl ?: ""
                }
                webAppInterface.bookMarkViewItem = bookMarkViewItem
                updateLoginButtonVisibility()
                setLoading(true)
                webViewModel.addFolder(currentUrl ?: "", null)
            }
        } else if (requestCode == REQUEST_FILE_CHOOSER_LEGACY) {
            // The result Intent is patched for camera captures: with no Intent, or an Intent
            // without data, the file from createImageFile or createVideoFile becomes the data URI.
            // Multiple picks arrive in clipData and are all passed on, so three gallery items give
            // a three-URI array. With neither, the callback receives null. A cancel also delivers
            // null, and both paths clear the callback.
            if (resultCode == RESULT_OK) {
                val callback = fileChooserCallback
                if (callback != null) {
                    var resultIntent = data
                    if (data == null && cameraFilePath != null) {
                        // Camera capture without explicit intent — use pre-created file
                        resultIntent = Intent()
                        resultIntent.data = Uri.fromFile(File(cameraFilePath ?: ""))
                    }
                    // If data.data is null but we have cameraFilePath, use file URI
                    if (resultIntent?.data == null && cameraFilePath != null && resultIntent != null) {
                        resultIntent.data = Uri.fromFile(File(cameraFilePath ?: ""))
                    }
                    val results: Array<Uri>? =
                        if (resultIntent?.clipData != null) {
                            // Multiple files selected (clipData union)
                            val uriList = ArrayList<Uri>()
                            val itemCount = resultIntent.clipData?.itemCount ?: 0
                            for (i in 0 until itemCount) {
                                resultIntent.clipData?.getItemAt(i)?.uri?.let { uri ->
                                    uriList.add(uri)
                                }
                            }
                            uriList.toTypedArray()
                        } else if (resultIntent?.data != null) {
                            // Single file selected (data.data)
                            WebChromeClient.FileChooserParams.parseResult(resultCode, resultIntent)
                        } else {
                            null
                        }
                    callback.onReceiveValue(results)
                    fileChooserCallback = null
                }
            } else {
                fileChooserCallback?.onReceiveValue(null)
                fileChooserCallback = null
            }
        } else if (requestCode == CircleActivity.maxEmoticonColumns) {
            // Same dialogs and popLive event as circleActivityLauncher, here for circles started
            // with startActivityForResult, such as by onCircleInfoUpdated. This path requires
            // RESULT_OK instead of 1000.
            if (resultCode == RESULT_OK) {
                val finishTypeIndex = data?.getIntExtra("finishType", 0) ?: -1
                if (finishTypeIndex != -1) {
                    when (FinishType.values()[finishTypeIndex].ordinal) {
                        0 -> {
                            CircleDialogFragment.newInstance(
                                getString(R.string.p00145),
                                getString(R.string.p00146),
                                true,
                                CircleFinishActions.BANNED
                            ).show(
                                this@WebViewActivity.supportFragmentManager,
                                "dialog_circle"
                            )
                        }

                        1 -> {
                            CircleDialogFragment.newInstance(
                                getString(R.string.p00143),
                                getString(R.string.p00144),
                                true,
                                CircleFinishActions.DELETED
                            ).show(
                                this@WebViewActivity.supportFragmentManager,
                                "dialog_circle"
                            )
                        }

                        2 -> {
                            CircleDialogFragment.newInstance(
                                getString(R.string.p00168),
                                CircleFinishActions.KICKED
                            ).show(
                                this@WebViewActivity.supportFragmentManager,
                                "dialog_circle"
                            )
                        }

                        3 -> {
                            val errorCode = data?.getIntExtra("errorCode", -1)
                            val starUserId = data?.getStringExtra("starUserId")
                            val starNickname = data?.getStringExtra("starNickname")
                            val dataMap: MutableMap<String, Any?> = HashMap()
                            dataMap["type"] = "popLive"
                            if (errorCode != -1) {
                                dataMap["spaceId"] = webStageInfo?.stageInfo?.stageId
                                dataMap["errorCode"] = errorCode
                                if (starUserId != null) dataMap["starUserId"] = starUserId
                                if (starNickname != null) dataMap["starNickname"] = starNickname
                                webAppInterface.publishEvent(AppEventType.CircleClose, dataMap)
                            }
                        }

                        else -> {}
                    }
                }
            }
        } else if (requestCode == REQUEST_HISTORY) {
            // Without result data, the event still carries type popHistory and spaceId. With data,
            // errorCode defaults to 0, and circleId is added only when it is non-empty.
            val dataMap: MutableMap<String, Any?> = HashMap()
            dataMap["type"] = "popHistory"
            dataMap["spaceId"] = webStageInfo?.stageInfo?.stageId
            if (data != null) {
                dataMap["errorCode"] = data.getIntExtra("errorCode", 0)
                val starUserId = data.getStringExtra("starUserId")
                if (starUserId != null) dataMap["starUserId"] = starUserId
                val starNickname = data.getStringExtra("starNickname")
                if (starNickname != null) dataMap["starNickname"] = starNickname
                val tempCircleId = data.getStringExtra("circleId")
                if (tempCircleId != null && tempCircleId.isNotEmpty()) {
                    dataMap["circleId"] = tempCircleId
                }
            }
            webAppInterface.publishEvent(AppEventType.CircleClose, dataMap)
        }
    }

    /**
     * button_retry is taken by the first branch, which reloads retryUrl and does nothing when it
     * is null. Of the two IDs in the later reload branch, only buttonToolbarRefresh reaches it.
     */
    override fun onClick(v: View?) {
        val viewId = v?.id
        if (viewId == R.id.button_retry) {
            retryUrl?.let { binding.webView.loadUrl(it) }
        } else if (viewId == R.id.textTitle || viewId == R.id.textUrl) {
            // Copy URL or title to clipboard
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // For both the title and the URL view, the copied text is currentUrl.
            val clip = ClipData.newPlainText("URL", currentUrl)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(this, getString(R.string.p00030), Toast.LENGTH_SHORT).show()
        } else if (viewId == R.id.buttonToolbarBack) {
            // Back walks the WebView history and closes the screen once at its start.
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                finish()
            }
        } else if (viewId == R.id.buttonToolbarForward) {
            if (binding.webView.canGoForward()) {
                binding.webView.goForward()
            }
        } else if (viewId == R.id.button_retry || viewId == R.id.buttonToolbarRefresh) {
            binding.webView.reload()
        } else if (viewId == R.id.buttonToolbarClose) {
            finish()
        } else if (viewId == R.id.layoutBottom) {
            // show login
            val link: String = AppUtils.getUrlOriginSafe(currentUrl ?: "")
            val url = "$link/login"
            binding.webView.loadUrl(url)
            EventTracker.showSnackbar(binding.root, getString(R.string.p00032))
        } else if (viewId == R.id.buttonMnetClose) {
            finish()
        }
    }

    /**
     * contentLayout is hidden before going back in history. When no history remains, RESULT_OK is
     * set so a caller that used a launcher in openWebView receives it.
     */
    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.contentLayout.visibility = View.GONE
            binding.webView.goBack()
        } else {
            setResult(RESULT_OK)
            super.onBackPressed()
        }
    }

    /**
     * Loads the login page of the bookmark's origin and makes it currentUrl; bookMarkViewItem must
     * already be set.
     */
    override fun onBackPressed2() {
        currentUrl =
            AppUtils.getUrlOriginSafe(bookMarkViewItem.url) + "/login"
        AppUtils.logError("consol start loadurl login. = $currentUrl", "max")
        binding.webView.loadUrl(currentUrl ?: "")
    }

    // ── Circle / Live dispatch from WebAppInterface ──
    override fun onStageInfoUpdated(info: WebStageInfo) {
        // Stored for the circle flows, syncStageInfo and the popLive and popHistory events;
        // nothing in the UI is refreshed here.
        webStageInfo = info
    }

    /**
     * Starts a circle chosen in the page. After the version gate, it fills a missing stage ID from
     * the circle and closes open CircleActivity instances. With stage info it starts the room
     * flow: for an expired access token, CircleLiveObserver(3) is registered on memberList before
     * refreshMessages; otherwise onBookmarkSelected is called directly. Without webStageInfo the
     * page is only told that loading has finished.
     */
    override fun onCircleSelected(webCircleInfo: WebCircleInfo) {
        if (!checkCircleVersion()) return

        // Take the stage ID from the circle info when the bookmark has none
        if (bookMarkViewItem.stageId.isNullOrEmpty() || bookMarkViewItem.stageId == "enterprise-space") {
            bookMarkViewItem.stageId = webCircleInfo.stageInfo?.stageId
        }
        // Finish any other circle live activities
        synchronized(ActivityListManager::class.java) {
            if (ActivityListManager.instance == null) {
                ActivityListManager.instance = ActivityListManager()
            }
        }
        val activityListManager = ActivityListManager.instance!!
        activityListManager.finishActivities(CircleActivity::class.java)

        val stageInfo = webStageInfo
        if (stageInfo != null) {
            AppUtils.observeOnce(
                circleViewModel.roomState,
                this,
                CircleLiveObserver(2, this, stageInfo)
            )
            // The bookmark's URL and stage ID are synced and the expiry flags recomputed before
            // choosing between a refresh and a direct start.
            syncStageInfo()
            bookMarkViewItem.updateExpires()
            if (bookMarkViewItem.isAccessTokenExpires) {
                AppUtils.observeOnce(
                    circleViewModel.memberList,
                    this,
                    CircleLiveObserver(3, this, webCircleInfo)
                )

                circleViewModel.refreshMessages(bookMarkViewItem)
            } else {
                CircleActivity.bookMarkItem = bookMarkViewItem
                synchronized(ActivityListManager::class.java) {
                    if (ActivityListManager.instance == null) {
                        ActivityListManager.instance = ActivityListManager()
                    }
                }
                val listManager = ActivityListManager.instance!!
                listManager.finishActivities(
                    CircleActivity::class.java
                )

                CircleViewModel.onBookmarkSelected(
                    circleViewModel,
                    bookMarkViewItem,
                    webCircleInfo.id ?: ""
                )
            }

            // WebViewActivityTask(this, 1) runs 1000 ms later on every path that has stage info.
            binding.root.postDelayed(WebViewActivityTask(this, 1), 1000)
        } else {
            webAppInterface.setCircleLoadingFinish()
        }
    }

    /**
     * Starts a room for circleId after a debounce and a version gate. The timestamp is updated
     * even for ignored calls, so calls at 0, 600, 1500 and 2600 ms go ahead only at 0 and 2600,
     * since each gap is measured from the previous call. The gate compares
     * KEY_MIN_OFFLINE_ROOM_VERSION (default 100000) with 151600 and shows the update dialog when
     * the stored value is higher.
     */
    override fun onPermissionResult(
        circleId: String,
        forcedPickupId: String?,
    ) {
        // Ignore repeated calls within one second
        if (SystemClock.elapsedRealtime() - lastClickTime2 < 1000) {
            lastClickTime2 = SystemClock.elapsedRealtime()
            return
        }
        lastClickTime2 = SystemClock.elapsedRealtime()

        var pref =
            getSharedPreferences(getPackageName(), MODE_PRIVATE)
        AppUtils.logError(
            "checkMinOfflineRoomVersion = " +
                pref.getInt(
                    "KEY_MIN_OFFLINE_ROOM_VERSION",
                    100000
                ),
            "max"
        )
        var isEnabled = true
        pref =
            getSharedPreferences(getPackageName(), MODE_PRIVATE)
        val minVersion =
            pref.getInt(
                "KEY_MIN_OFFLINE_ROOM_VERSION",
                100000
            )
        if (151600 < minVersion) {
            CircleDialogFragment
                .newInstance(
                    getString(R.string.p00057),
                    getString(R.string.p00058),
                    getString(R.string.p00059),
                    getString(R.string.p00060),
                    WebViewActionHandler(this, 1)
                ).apply {
                    webStageInfo?.let { stageInfo ->
                        AppUtils.loadBrandColors(this@WebViewActivity)
                        val color = AppUtils.getButtonColor2(stageInfo)
                        AppUtils.loadBrandColors(this@WebViewActivity)
                        val textColor = AppUtils.getButtonTextColor2(stageInfo)
                        customOkText = color
                        customCancelText = textColor
                    }
                    this.show(
                        this@WebViewActivity.supportFragmentManager,
                        "dialog_normal"
                    )
                }
            isEnabled = false
        }
        if (!isEnabled) return

        // With a valid token, leaveRoom is called, and its result, cast to
        // LiveCirclesRoomDataItem, goes to RoomSelectionHandler. With an expired token,
        // ResultDispatcher(1) is registered on memberList before refreshMessages is called.
        syncStageInfo()
        bookMarkViewItem.updateExpires()
        if (bookMarkViewItem.isAccessTokenExpires) {
            AppUtils.observeOnce(
                circleViewModel.memberList,
                this,
                ResultDispatcher(1, this, circleId, forcedPickupId)
            )
            circleViewModel.refreshMessages(bookMarkViewItem)
        } else {
            // Call API to join room
            circleViewModel.leaveRoom(
                bookMarkViewItem,
                circleId,
                { RoomSelectionHandler(this, circleId, forcedPickupId, 1).invoke(it as LiveCirclesRoomDataItem) }
            )
        }
    }
}
