/*
 * Shows one bookmarked stage page in a WebView and links it to the app: a JavaScript bridge, web
 * and chrome clients, downloads, file choosing, purchase sheets and hand-offs into circle screens.
 * onViewCreated wires the web view, observes the bookmark and circle view models, and registers a
 * download-complete receiver and a local broadcast receiver. It then either refreshes an expired
 * access token or sets cookies and starts loading; onDestroyView undoes the registrations. Helper
 * objects are built with this fragment passed in, and its public fields hold the page state shared
 * across these members. The bookmark must be set through newInstance before the view is created.
 */
package com.elrivan.bstage.browser.ui.webview

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.binding.SingleTextBinding
import app.binding.WebViewBinding
import app.bottomsheet.FunctionObserver
import app.circle.live.CircleLiveObserver
import app.circle2.CircleViewModel
import app.circle2.WebViewFragmentHandler
import app.circle3.CircleDialogFragment
import app.drm.dummy.ApiUrls
import app.util.AppUtils
import app.util.MainLaunchType
import app.util.PrefKeys
import app.util.PreferenceHelper
import app.util.TouchDispatcher
import app.purchase.IapPaymentManager
import app.webview.AppState
import app.webview.BookMarkViewModel
import app.webview.BrowserChromeClient
import app.webview.BrowserWebViewClient
import app.webview.DownloadStartListener
import app.webview.FragmentRunnable
import app.webview.OpenCircleCallback
import app.webview.PlaceholderViewModel
import app.webview.WebViewEventReceiver
import app.webview.WebViewHost
import app.webview.WebViewResultCallback
import app.webview.WebViewStateObserver
import app.webview.loadPage
import app.webview.refreshAccessToken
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
import kotlinx.coroutines.launch
import java.io.File
import java.net.URL

/**
 * A stage page inside a sheet (sticker store, popup stage pages, the circle list in rooms): the
 * WebViewActivity's page with the same bridge, downloads and circle hand-offs, on the layout
 * fragment_webview.
 */
class WebViewFragment : Fragment(), WebViewHost {
    companion object {
        @JvmField
        val defaultValue = 0

        @JvmField
        val stability = 0

        /**
         * Sets the bookmark directly on the instance; onViewCreated reads the lateinit
         * bookMarkViewItem, so a fragment built without this method throws there.
         */
        @JvmStatic
        fun newInstance(bookMarkViewItem: BookMarkViewItem): WebViewFragment {
            val fragment = WebViewFragment()
            fragment.bookMarkViewItem = bookMarkViewItem
            return fragment
        }

        /**
         * Static wrappers let Java helpers call these members with the fragment passed as an
         * argument.
         */
        @JvmStatic
        fun refreshToolbar(fragment: WebViewFragment) = fragment.updateNavigationState()

        @JvmStatic
        fun handleUrlLoading(fragment: WebViewFragment, view: WebView, url: String?): Boolean =
            fragment.handleUrlOverride(view, url)

        /** Slides the browser toolbar in (shown for sites that are no stage). */
        @JvmStatic
        fun playSlideUpAnimation(fragment: WebViewFragment) {
            val animation = AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.slide_up)
            fragment.binding.layoutError.startAnimation(animation)
        }
    }

    lateinit var bookMarkViewItem: BookMarkViewItem
    @JvmField var launchType = MainLaunchType.None
    @JvmField var isNewTab = false
    @JvmField var isPrivate = false
    @JvmField var isReload = false

    lateinit var binding: WebViewBinding
    lateinit var webAppInterface: WebAppInterface
    @JvmField var stageInfo: WebStageInfo? = null
    val webStageInfo: WebStageInfo? get() = stageInfo
    var stageInfoViewItem: StageInfoViewItem? = null
    var isStageInfoReady = false
    @JvmField var currentUrl: String? = null

    val webPageViewModel: BookMarkViewModel by viewModels()
    private val shopViewModel: PlaceholderViewModel by viewModels()
    val circleViewModel: CircleViewModel by viewModels()

    /**
     * Keyed by the id that DownloadManager.enqueue returns, so a completion broadcast carrying
     * that id can be matched to its save path and type.
     */
    val downloadFiles = HashMap<Long, WebViewActivity.DownloadFileData>()
    val historyRequestCode = 660101
    @JvmField var circleResponse: CircleBaseResponseData? = null
    // Asked before a live circle is entered, as WebViewActivity does; the result is not acted on
    @JvmField val bluetoothPermissions = arrayOf(
        "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH",
        "android.permission.BLUETOOTH_ADMIN", "android.permission.BLUETOOTH_CONNECT"
    )
    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment reaches STARTED; the same holds for settingsLauncher and
     * iapLoadingLauncher.
     */
    @JvmField val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), WebViewResultCallback(this, 1)::onActivityResult)
    // The circle whose host disconnected, with the time until which it stays closed
    @JvmField var circleCooldown: Pair<String, Long>? = null
    /**
     * At most one purchase manager is kept: each new purchase disconnects and replaces it, and
     * onDestroyView disconnects it.
     */
    var pendingRequest: IapPaymentManager? = null
    /**
     * Told whether the page can go back each time updateNavigationState runs.
     */
    var canGoBackCallback: ((Boolean) -> Unit)? = null

    // Page state kept by BrowserWebViewClient
    @JvmField var isRefreshDisabled = false
    /** The web view's vertical scroll position, kept by ObservableWebView through FragmentHolder. */
    @JvmField var scrollOffset = 0
    @JvmField var progress = 0
    @JvmField var shouldClearHistory = false
    @JvmField var isErrorPage = false
    @JvmField var errorUrl: String? = null
    @JvmField var closeOnBaseUrl = false
    private var isCheckout = false
    /**
     * The web view's default user agent with its "wv" token removed, captured once in
     * onViewCreated; updateUserAgent derives the applied string from it.
     */
    private var userAgent = ""

    var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var cameraFilePath: String? = null
    val storagePermissionRequestCode = 111
    val fileCaptureRequestCode = 2001
    /**
     * Time of the last tap seen by onPermissionResult, accepted or not, in elapsedRealtime
     * milliseconds.
     */
    private var lastClickTime = 0L

    private val downloadReceiver = FragmentDownloadReceiver(this)
    private val eventReceiver = WebViewEventReceiver(this)
    private val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), WebViewResultCallback(this, 0)::onActivityResult)
    private val iapLoadingLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), WebViewResultCallback(this, 2)::onActivityResult)

    /** Stage pages of the app's own host show the Mnet top bar. */
    val isMnetEnabled: Boolean get() = currentUrl?.contains(ApiUrls.baseUrl) == true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_webview, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = binding.webView
        // addJavascriptInterface takes effect from the next page load, so the bridge is built and
        // added before any URL is loaded below.
        webAppInterface = WebAppInterface(requireActivity(), this, webView, webPageViewModel)
        webView.addJavascriptInterface(webAppInterface, "bstage")
        webView.webViewClient = BrowserWebViewClient(this)
        webView.webChromeClient = BrowserChromeClient(this)
        webView.setDownloadListener(DownloadStartListener(this, 1))
        webView.setOnTouchListener(TouchDispatcher(this, 4))
        webView.settings.apply {
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            mediaPlaybackRequiresUserGesture = false
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            textZoom = 100
        }
        // Removes "; wv" or ";wv" from the default string; for example, "(Linux; Android 14; wv)"
        // becomes "(Linux; Android 14)".
        userAgent = webView.settings.userAgentString.replace(Regex(";\\s?wv"), "")
        // Starts with the mobile form, which also drops the Version/ token.
        updateUserAgent(false)

        binding.buttonBack.setOnClickListener { goBackIfPossible() }
        binding.buttonForward.setOnClickListener { if (webView.canGoForward()) webView.goForward() }
        binding.layoutError.findViewById<View>(R.id.buttonToolbarRefresh)?.setOnClickListener { webView.reload() }
        binding.layoutError.findViewById<View>(R.id.buttonToolbarClose)?.setOnClickListener { closePage() }
        // Retry reloads the URL that failed, not currentUrl; with no recorded error it does
        // nothing.
        binding.layoutBottom.findViewById<View>(R.id.button_retry)?.setOnClickListener {
            errorUrl?.let { webView.loadUrl(it) }
        }

        val vm = webPageViewModel
        // Observers are tied to viewLifecycleOwner, so they stop at onDestroyView and are added
        // again if the view is recreated.
        vm.loadingLiveData.observe(viewLifecycleOwner, FunctionObserver(21, WebViewFragmentHandler(this, 5)))
        vm.folderLiveData.observe(viewLifecycleOwner, FunctionObserver(21, WebViewFragmentHandler(this, 6)))
        vm.resultLiveData.observe(viewLifecycleOwner, FunctionObserver(21, WebViewFragmentHandler(this, 7)))
        vm.refreshState.observe(viewLifecycleOwner, FunctionObserver(21, WebViewFragmentHandler(this, 8)))
        vm.bookMarkLiveData.observe(viewLifecycleOwner, FunctionObserver(21, WebViewFragmentHandler(this, 9)))
        vm.stageInfoLiveData.observe(viewLifecycleOwner, FunctionObserver(21, WebViewFragmentHandler(this, 10)))
        @Suppress("UNCHECKED_CAST")
        (circleViewModel.loginState as androidx.lifecycle.LiveData<app.ui.CircleErrorCode?>)
            .observe(viewLifecycleOwner, FunctionObserver(21, WebViewStateObserver(this)))

        val context = requireContext()
        // Completion broadcasts come from the system DownloadManager, so this receiver is
        // registered with the context rather than with LocalBroadcastManager; onDestroyView
        // unregisters both.
        ContextCompat.registerReceiver(
            context, downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED
        )
        val broadcasts = LocalBroadcastManager.getInstance(context)
        for (action in arrayOf(
            "bstage.browser.ACTION_WEBVIEW_REFRESH",
            "bstage.browser.ACTION_RESENT_SEARCH_REFRESH",
            "bstage.browser.ACTION_CIRCLE_HOST_DISCONNECTED",
        )) broadcasts.registerReceiver(eventReceiver, IntentFilter(action))

        var url = bookMarkViewItem.directUrl ?: bookMarkViewItem.url
        if (!url.startsWith("http")) url = "https://$url"
        currentUrl = url
        webAppInterface.bookMarkViewItem = bookMarkViewItem
        updateRefreshVisibility()

        // Recomputes the expiry flag before it is read. With an expired token, the refresh runs in
        // the view model's scope, and neither the cookies nor addFolder run here. Otherwise the
        // cookies are set before addFolder receives the URL.
        bookMarkViewItem.updateExpires()
        if (bookMarkViewItem.isAccessTokenExpires) {
            val item = bookMarkViewItem
            vm.viewModelScope.launch { refreshAccessToken(item, vm) }
        } else {
            setAppCookies(false)
            vm.addFolder(url, null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes onViewCreated: first any purchase connection, then both receivers.
        pendingRequest?.disconnect()
        val context = requireContext()
        context.unregisterReceiver(downloadReceiver)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(eventReceiver)
    }

    fun logMessage(msg: String) = AppUtils.logError(msg, "max")

    /** Goes back in the page's history; false when there is none. */
    fun goBackIfPossible(): Boolean {
        // May be called before the view exists; without a binding it reports no history instead of
        // throwing.
        if (!::binding.isInitialized || !binding.webView.canGoBack()) return false
        binding.webView.goBack()
        return true
    }

    /** Closes the sheet or screen that hosts this page. */
    fun closePage() {
        // Inside a dialog sheet, the whole sheet is dismissed; otherwise only this fragment is
        // removed. Both paths allow state loss, so closing after onSaveInstanceState does not
        // throw.
        val sheet = parentFragment
        if (sheet is androidx.fragment.app.DialogFragment) sheet.dismissAllowingStateLoss()
        else parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    /** The page stayed at its first progress for 30 s: give up on it. */
    fun handleLoadComplete() = closePage()

    fun handlePageStarted() {
        // Hides the retry bar when a page other than the failed one starts; with no failed URL,
        // nothing changes.
        errorUrl?.let { if (it != currentUrl) binding.layoutBottom.visibility = View.GONE }
    }

    fun setCheckoutVisible(visible: Boolean) {
        // Only a change of checkout state touches the user agent, so repeated calls with the same
        // value do nothing.
        if (isCheckout == visible) return
        isCheckout = visible
        updateUserAgent(visible)
    }

    fun updateUserAgent(isOnComputer: Boolean) {
        // true keeps the stored string. false also drops the first "Version/…" token up to its
        // trailing space, so "Version/4.0 Mobile" becomes "Mobile".
        binding.webView.settings.userAgentString =
            if (isOnComputer) userAgent else userAgent.replace(Regex("Version/.+? "), "")
    }

    fun updateNavigationState() {
        // The lateinit guard lets helpers call this method before the view exists.
        if (!::binding.isInitialized) return
        val webView = binding.webView
        // A direction the page can move in uses the primary icon colour; a blocked one uses the
        // quaternary colour.
        val back = if (webView.canGoBack()) R.color.mode_icon_primary else R.color.mode_icon_quaternary_a
        val forward = if (webView.canGoForward()) R.color.mode_icon_primary else R.color.mode_icon_quaternary_a
        binding.buttonBack.imageTintList = android.content.res.ColorStateList.valueOf(requireContext().getColor(back))
        binding.buttonForward.imageTintList = android.content.res.ColorStateList.valueOf(requireContext().getColor(forward))
        binding.textStatus.text = webView.title
        canGoBackCallback?.invoke(webView.canGoBack())
    }

    /** Shows the login bar only on a stage the user isn't logged in to, outside its login page. */
    fun updateRefreshVisibility() {
        // The bar stays hidden until stage info has arrived.
        if (!isStageInfoReady || stageInfoViewItem == null) {
            binding.layoutToolbar.visibility = View.GONE
            return
        }
        // Logged in means a non-empty stage id and an id other than -1. For example, stageId "" on
        // a URL without "login" shows the bar, and any URL containing "login" hides it.
        val loggedIn = !bookMarkViewItem.stageId.isNullOrEmpty() && bookMarkViewItem.id != -1
        binding.layoutToolbar.visibility =
            if (loggedIn || currentUrl?.contains("login") == true) View.GONE else View.VISIBLE
    }

    /** Loads the page of the app's own host with its top bar shown. */
    fun loadMnetPage() {
        // The content layout is made visible before the current URL loads; a null URL loads an
        // empty string.
        binding.layoutContent.visibility = View.VISIBLE
        binding.webView.loadUrl(currentUrl ?: "")
    }

    fun setAppCookies(setUrl: Boolean) {
        // Does nothing while no URL is known.
        val url = currentUrl ?: return
        try {
            val cookies = CookieManager.getInstance()
            val link = AppUtils.getUrlOrigin(url)
            // With setUrl false, the device, platform, version, page-type and login-token cookies
            // are written for the page origin; with setUrl true, only the two cookies after this
            // block are refreshed. The URL is parsed first, so a malformed URL throws before any
            // cookie of this branch is set, and the exception is only logged.
            if (!setUrl) {
                val parsed = URL(url)
                cookies.setCookie(link, "x-bmf-did=" + AppUtils.getAndroidId(requireContext()))
                cookies.setCookie(link, "x-bmf-platform=android")
                cookies.setCookie(link, "x-bmf-app-version=15.16.0")
                cookies.setCookie(link, "x-bmf-bundle-id=" + requireContext().packageName)
                cookies.setCookie(link, "x-bmf-view-page-type=popup")
                cookies.setCookie(link, "bmf_bstage_access_token=" + (bookMarkViewItem.accessToken ?: "") + "; Secure; SameSite=Lax;")
                // The refresh token goes to a URL made of the page's protocol, a dot and its host,
                // marked httpOnly so page scripts cannot read it. A null token is written as an
                // empty value.
                cookies.setCookie(
                    parsed.protocol + "://." + parsed.host,
                    "bmf_refresh_token=" + (bookMarkViewItem.refreshToken ?: "") + "; httpOnly; Secure; SameSite=Lax;"
                )
                cookies.setAcceptCookie(true)
            }
            // These two cookies are written on every call, whichever branch ran.
            cookies.setCookie(link, "x-bmf-playstore=" + AppUtils.checkPlayServices(requireActivity()).success)
            cookies.setCookie(link, "x-bmf-font-size=" + AppUtils.getFontSizeLabel(resources.configuration))
        } catch (e: Exception) {
            logMessage("setAppCookies exception = " + e.message)
        }
    }

    /** Same hand-offs as WebViewActivity.handleUrlOverride: true when the URL left the page. */
    fun handleUrlOverride(view: WebView, toUrl: String?): Boolean {
        val activity = requireActivity()
        // Inside WebViewActivity, that activity's rules decide; the rest runs only when the
        // fragment is hosted elsewhere.
        if (activity is WebViewActivity) return activity.handleUrlOverride(view, toUrl)
        // A null URL or an http/https URL stays in this web view.
        if (toUrl == null || toUrl.startsWith("http://") || toUrl.startsWith("https://")) return false
        try {
            // market: links open as a plain view intent. Other schemes are parsed as intent: URIs,
            // with the browsable category added and the explicit component and selector cleared,
            // so only activities that accept browsable links can receive them.
            val intent = if (toUrl.startsWith("market://")) Intent(Intent.ACTION_VIEW, Uri.parse(toUrl))
            else Intent.parseUri(toUrl, Intent.URI_INTENT_SCHEME).addCategory(Intent.CATEGORY_BROWSABLE)
                .setComponent(null).also { it.selector = null }
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            logMessage("handleUrlOverride = $e")
        }
        // Returns true even when starting the activity failed, so the web view never tries to load
        // a non-web scheme itself.
        return true
    }

    /**
     * Records the file path so onActivityResult can return it when the camera sends back no data;
     * createVideoFile does the same.
     */
    @Throws(java.io.IOException::class)
    fun createImageFile(): File = File.createTempFile(
        "image_${System.currentTimeMillis()}_", ".jpg", requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    ).also { cameraFilePath = it.absolutePath }

    @Throws(java.io.IOException::class)
    fun createVideoFile(): File = File.createTempFile(
        "video_${System.currentTimeMillis()}_", ".mp4", requireContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES)
    ).also { cameraFilePath = it.absolutePath }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the file chooser's request code is handled.
        if (requestCode != fileCaptureRequestCode) return
        val callback = filePathCallback ?: return
        // Cleared before answering so the chooser callback is answered at most once. A cancelled
        // or failed result answers null, which lets the page open the chooser again.
        filePathCallback = null
        if (resultCode != android.app.Activity.RESULT_OK) {
            callback.onReceiveValue(null)
            return
        }
        val clip = data?.clipData
        // Several picks arrive as clip data, one pick arrives as data, and a camera capture
        // arrives only as the file created earlier. For example, three gallery images give three
        // URIs.
        val results: Array<Uri>? = when {
            clip != null -> Array(clip.itemCount) { clip.getItemAt(it).uri }
            data?.data != null -> WebChromeClient.FileChooserParams.parseResult(resultCode, data)
            cameraFilePath != null -> arrayOf(Uri.fromFile(File(cameraFilePath!!)))
            else -> null
        }
        callback.onReceiveValue(results)
    }

    // ── WebViewHost ──

    override fun getCircleInfo(): MainLaunchType = launchType

    override fun setCircleInfo(mainLaunchType: MainLaunchType) {
        launchType = mainLaunchType
    }

    override fun getCurrentUrl(): String? = currentUrl

    override fun getStageInfo(): WebStageInfo? = stageInfo

    override fun onStageInfoUpdated(webStageInfo: WebStageInfo) {
        stageInfo = webStageInfo
    }

    override fun onBackPressed2() {
        // Replaces the page with "/login" appended to what getUrlOriginSafe returns for the
        // bookmark URL.
        currentUrl = AppUtils.getUrlOriginSafe(bookMarkViewItem.url) + "/login"
        binding.webView.loadUrl(currentUrl ?: "")
    }

    override fun getActivityResultLauncher(): ActivityResultLauncher<Intent> = settingsLauncher

    override fun setLoadingVisible(enabled: Boolean) {
        // Inverted: hiding the loading state disables refresh.
        isRefreshDisabled = !enabled
    }

    override fun appendDebugText(text: String?) {
        logMessage(text ?: "")
        // A null text is logged as empty but appended as "null".
        binding.textUrl.text = binding.textUrl.text.toString() + "\n" + text
    }

    override fun showMessage(text: String) {
        val toastBinding: SingleTextBinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.bmf_snackbar, null as ViewGroup?, false)
        toastBinding.text.text = text
        val toast = Toast(requireContext())
        // A 39 dp bottom offset, rounded down to pixels: at density 2.75, 39 × 2.75 + 0.5 =
        // 107.75, which gives 107 px.
        toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, (resources.displayMetrics.density * 39 + 0.5).toInt())
        toast.duration = Toast.LENGTH_SHORT
        @Suppress("DEPRECATION")
        toast.view = toastBinding.root
        toast.show()
    }

    override fun shareText(text: String) {
        val send = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, text).setType("text/plain")
        startActivity(Intent.createChooser(send, null))
    }

    override fun requestStageToken() {
        logMessage("requestStageToken: stage tokens come with the bookmark")
    }

    /**
     * Only the start of the MIME type matters: "image/png" gives IMAGE and "video/mp4" gives
     * VIDEO, while null or "application/pdf" gives UNKNOWN.
     */
    override fun findCircle(mimeType: String?): AppState = when {
        mimeType?.startsWith("image") == true -> AppState.IMAGE
        mimeType?.startsWith("video") == true -> AppState.VIDEO
        mimeType?.startsWith("audio") == true -> AppState.AUDIO
        else -> AppState.UNKNOWN
    }

    override fun downloadDataUrl(url: String) {
        // Without storage permission, the permission request is made and this download is dropped;
        // the page must ask again.
        if (!hasStoragePermission()) return
        // Runs in the fragment's lifecycle scope, so it is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch { loadPage(url, this@WebViewFragment) }
    }

    override fun downloadFile(url: String, fileType: AppState, contentType: String?, downloadType: String?) {
        if (!hasStoragePermission()) return
        val request = DownloadManager.Request(Uri.parse(url))
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        val activity = requireActivity()
        // Inside WebViewActivity, its extension rule is used. Otherwise the MIME subtype is used,
        // or else the text after the URL's last dot: "image/png" gives "png", while null or
        // "image" with no slash falls back, so ".../a.jpg" gives "jpg".
        val extension = if (activity is WebViewActivity) activity.getFileExtension(url, contentType)
        else contentType?.substringAfter('/', "")?.ifEmpty { null } ?: url.substringAfterLast('.')
        val prefix = stageInfoViewItem?.let { it.stageId + "_" } ?: ""
        // For example, stage "s1" gives "s1_<type name>_<millis>.png", and with no stage info the
        // prefix is empty. The file is saved under a folder named by PrefKeys.appName inside
        // public Downloads.
        val fileName = prefix + fileType.typeName + "_" + System.currentTimeMillis() + "." + extension
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, PrefKeys.appName + File.separator + fileName)
        val savePath = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), PrefKeys.appName + File.separator + fileName
        ).absolutePath
        val manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val id = manager.enqueue(request)
        downloadFiles[id] = WebViewActivity.DownloadFileData(id, savePath, fileType, downloadType)
    }

    private fun hasStoragePermission(): Boolean {
        // Above API 28, returns true without checking. On older releases, a missing grant starts a
        // permission request and returns false.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P ||
            ContextCompat.checkSelfPermission(requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
        ) return true
        @Suppress("DEPRECATION")
        requestPermissions(arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), storagePermissionRequestCode)
        return false
    }

    override fun onPurchaseItem(iapItem: IAPItem) {
        // Ignored once the fragment is detached or before the bridge exists, because the manager
        // is built with the bridge.
        if (isDetached || !::webAppInterface.isInitialized) return
        // The previous manager is disconnected so only the newest purchase sheet stays connected.
        pendingRequest?.disconnect()
        val handler = IapPaymentManager(requireActivity(), iapLoadingLauncher, webAppInterface, shopViewModel, bookMarkViewItem)
        pendingRequest = handler
        handler.showInAppBottomSheet(iapItem)
    }

    /** The circle version gate of WebViewActivity, with this page's brand colours. */
    private fun checkVersion(key: String, default: Int, mode: Int): Boolean {
        // Passes when the stored minimum is at most 151600; with no stored value the default is
        // used, so 50000 passes with no dialog. Otherwise a dialog is shown, tinted with the
        // stage's button colours when stage info is known, and mode is passed to its handler.
        val minVersion = PreferenceHelper.getPreferences(requireContext()).getInt(key, default)
        if (151600 >= minVersion) return true
        CircleDialogFragment.newInstance(
            getString(R.string.p00057), getString(R.string.p00058), getString(R.string.p00059), getString(R.string.p00060),
            WebViewFragmentHandler(this, mode)
        ).apply {
            stageInfo?.let {
                customOkText = AppUtils.getButtonColor2(it)
                customCancelText = AppUtils.getButtonTextColor2(it)
            }
        }.show(childFragmentManager, "dialog_normal")
        return false
    }

    private fun takeStageId(webCircleInfo: WebCircleInfo) {
        // An empty stage id, or the id "enterprise-space", is replaced by the circle's stage id,
        // which may itself be null.
        if (bookMarkViewItem.stageId.isNullOrEmpty() || bookMarkViewItem.stageId == "enterprise-space") {
            bookMarkViewItem.stageId = webCircleInfo.stageInfo?.stageId
        }
    }

    override fun onCircleInfoUpdated(webCircleInfo: WebCircleInfo) {
        // A failed version check ends the page's circle loading state and stops here.
        if (!checkVersion("KEY_MIN_CIRCLE_VERSION", 50000, 2)) {
            webAppInterface.setCircleLoadingFinish()
            return
        }
        takeStageId(webCircleInfo)
        val info = stageInfo
        // Without stage info, no screen opens. CircleActivity's static fields are set before
        // CircleCreateActivity starts, because that activity receives only the circle id and the
        // private-message flag as extras.
        if (info != null) {
            CircleActivity.bookMarkItem = bookMarkViewItem
            CircleActivity.currentStageInfo = info
            AppUtils.applyBrandColors(requireContext(), info)
            val intent = Intent(requireContext(), CircleCreateActivity::class.java)
                .putExtra("circleId", webCircleInfo.id)
                .putExtra("isPrivateMessage", false)
            @Suppress("DEPRECATION")
            startActivityForResult(intent, CircleActivity.maxEmoticonColumns)
        }
        // Runs one second later in every case that passed the version check.
        binding.root.postDelayed(FragmentRunnable(this, 0), 1000)
    }

    override fun onCircleSelected(webCircleInfo: WebCircleInfo) {
        if (!checkVersion("KEY_MIN_CIRCLE_VERSION", 50000, 2)) {
            webAppInterface.setCircleLoadingFinish()
            return
        }
        takeStageId(webCircleInfo)
        val info = stageInfo
        if (info == null) {
            webAppInterface.setCircleLoadingFinish()
            return
        }
        // Observed once, and before any request below, so the room state that request produces is
        // not missed.
        AppUtils.observeOnce(circleViewModel.roomState, viewLifecycleOwner, CircleLiveObserver(4, this, info))
        bookMarkViewItem.updateExpires()
        // With an expired token, the member list is watched once and refreshMessages is called.
        // Otherwise the bookmark is stored on CircleActivity and selected with the circle id,
        // which is empty when the id is null.
        if (bookMarkViewItem.isAccessTokenExpires) {
            AppUtils.observeOnce(circleViewModel.memberList, viewLifecycleOwner, CircleLiveObserver(5, this, webCircleInfo))
            circleViewModel.refreshMessages(bookMarkViewItem)
        } else {
            CircleActivity.bookMarkItem = bookMarkViewItem
            CircleViewModel.onBookmarkSelected(circleViewModel, bookMarkViewItem, webCircleInfo.id ?: "")
        }
        binding.root.postDelayed(FragmentRunnable(this, 1), 1000)
    }

    override fun onPermissionResult(circleId: String, roomId: String?) {
        // A tap within a second of the previous one is ignored and also restarts the window. For
        // taps at 0, 600 and 1500 ms, only the first runs, since 1500 − 600 = 900 < 1000.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            lastClickTime = SystemClock.elapsedRealtime()
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        // Offline rooms use their own minimum, with a default of 100000.
        if (!checkVersion("KEY_MIN_OFFLINE_ROOM_VERSION", 100000, 3)) return
        bookMarkViewItem.updateExpires()
        val onRoom = OpenCircleCallback(this, circleId, roomId ?: "", 1)
        // The room result is cast to LiveCirclesRoomDataItem before it reaches the callback; a
        // null room id was turned into "" above.
        circleViewModel.leaveRoom(bookMarkViewItem, circleId) { onRoom.invoke(it as LiveCirclesRoomDataItem) }
    }
}
