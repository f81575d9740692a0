/*
 * Home screen activity that gates startup, shows a list of bookmarks followed by main items, and
 * turns launch intents into bookmarks. onCreateBase runs in a fixed order: splash screen, an
 * install-source check and a root check that can end the process, then the adapters, view-model
 * observers, notification channel and local receiver, then handleLaunch and a network check.
 * handleLaunch either routes the launch intent through handleIntent or starts the intro, refresh
 * and notification-permission flow that leads to checkInstallReferrer. handleIntent reads a "url"
 * extra or the intent's data URI, sets mainLaunchType and hands a BookMarkViewItem to the view
 * model. The activity, its adapters and its listener classes share binding, viewModel,
 * currentIntent and the AnalyticsTracker and AesDecryptor singletons.
 */
package com.elrivan.bstage.browser.ui.main

import analytics.tracking.TrackingAction
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.drm.dummy.ApiUrls
import app.ui.BaseActivity
import app.bottomsheet.MoreBottomSheet
import com.android.installreferrer.api.InstallReferrerClient
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.main.model.MainItemViewItem
import com.elrivan.bstage.kq.R
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import app.binding.ShimmerListBase
import app.dialog.HomeTutorialDialog
import app.dialog.CircleClickCallback
import app.dialog.OptionalCancelDialog
import app.invalidation.ActionLambda as EventProps
import app.home.BookMarkViewModel
import app.home.BookmarkAdapter
import app.home.HomeTutorialObserver
import app.home.InstallReferrerHandler
import app.home.MainItemAdapter
import app.home.MainActivityResultListener
import app.home.MainItemClickHandler
import app.home.MainItemClickHandler2
import app.home.MainListUpdateHandler
import app.home.MainScreenCallback
import app.home.SpaceClickHandler
import kotlinx.coroutines.launch
import app.util.MainLaunchType
import app.util.PreferenceHelper
import com.elrivan.bstage.browser.ui.search.SearchActivity
import app.tracking.AnalyticsTracker
import app.util.AesDecryptor
import app.util.AppUtils
import java.io.File
import java.io.StringReader
import java.net.URL
import java.net.URLDecoder

/**
 * One activity-wide OnClickListener serves the three header buttons registered in onCreateBase, so
 * onClick tells them apart by view id.
 */
class MainActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set in handleIntent from the "isMy" boolean extra, and only when the intent carries a data
     * URI; otherwise it keeps its last value.
     */
    @JvmField var isMy: Boolean = false
    /**
     * handleLaunch copies getIntent() into this field, and onNewIntent overwrites it with each new
     * intent.
     */
    var currentIntent: Intent? = null
    @JvmField
    var mTutorialDialog: HomeTutorialDialog? = null
    /**
     * Assigned in onCreateBase; the receiver, setLoadingVisible and the adapters read it, so none
     * of them may run before that assignment.
     */
    lateinit var binding: ShimmerListBase
    lateinit var mainMyStageAdapter: BookmarkAdapter
    lateinit var secondaryAdapter: MainItemAdapter

    /**
     * The viewModels() delegate creates the view model lazily on first access and scopes it to
     * this activity, so it outlives configuration changes.
     */
    val viewModel: BookMarkViewModel by viewModels()

    companion object {
        // Static so that the splash screen's keep-on-screen lambda and the delayed reset in
        // onCreateBase read and write one flag; the splash stays up while it is true.
        @JvmField
        var debugMode: Boolean = "".isNotEmpty()
    }

    val postDelayMillis = if ("".isEmpty()) {
        200L
    } else {
        1200L
    }

    /**
     * Written by handleIntent from the host of a deep-link URI; None means the host was not
     * recognised, and handleIntent then reports the intent as unhandled.
     */
    @JvmField var mainLaunchType = MainLaunchType.None

    /**
     * Registration runs during construction because registerForActivityResult must be called
     * before the activity reaches STARTED. A RESULT_OK result reloads the bookmarks.
     */
    init {
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                viewModel.loadBookMarks()
            }
        }
    }

    /**
     * On RESULT_OK the returned intent goes through handleIntent, so it is routed the same way a
     * launch intent is. The listener in mode 1 runs for every result code, including a cancel.
     */
    @JvmField val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            // handle the resulting intent
            handleIntent(result.data)
        }
        // the web view's result: the My page when the link came from it
        MainActivityResultListener(this, 1).onActivityResult(result)
    }

    /**
     * Handles two local broadcasts registered in onCreateBase and removed in onDestroy; any other
     * action falls through the when and is ignored.
     */
    val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                "bstage.browser.ACTION_RESENT_SEARCH_REFRESH" -> {

                    viewModel.loadBookMarks()
                }

                "bstage.browser.ACTION_NOTIFICATION_RECEIVED" -> {
                    // With the extra missing, the index defaults to 0. It is a position in the
                    // combined ConcatAdapter list, so bookmark rows come before main-item rows.
                    val index = intent.getIntExtra("updateTabIndex", 0)
                    AppUtils.logError("MainActivity updateStageIndex= $index", "max")
                    binding.recyclerView.adapter?.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Sent with the POST_NOTIFICATIONS request in handleLaunch and matched in
     * onRequestPermissionsResult.
     */
    val permissionRequestCode = 111

    override fun onResume() {
        super.onResume()
        // Requested on every resume. A failed task returns early, and a successful one yields the
        // current FCM token.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                return@addOnCompleteListener
            }

            // Get new FCM registration token
            val token = task.result
        }

        val remoteConfig = Firebase.remoteConfig
        // In debug builds a zero minimum fetch interval makes each fetchAndActivate go to the
        // server instead of returning cached values.
        if (AppUtils.isDebugBuild()) {
            val configSettings = remoteConfigSettings {
                minimumFetchIntervalInSeconds = 0
            }
            remoteConfig.setConfigSettingsAsync(configSettings)
        }
        // With defaults set, getString returns a value from the XML defaults even before any fetch
        // has been activated.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        remoteConfig.fetchAndActivate()
            .addOnSuccessListener {
                AppUtils.logError(
                    "remoteConfig fetchAndActivate = " + remoteConfig.getString("app_config"),
                    "max"
                )
            }
            .addOnFailureListener {
            }
        // Runs right after fetchAndActivate is started, which is asynchronous, so this logs the
        // previously activated or default value, not the one being fetched.
        AppUtils.logError(
            "remoteConfig app_config22222 = " + remoteConfig.getString("app_config"),
            "max"
        )
    }

    override fun onCreateBase(savedInstanceState: Bundle?) {
        // After recreation from saved state the intent is replaced with an empty one. Its extras
        // and data are then null, so handleLaunch's handleIntent returns false instead of
        // replaying the original deep link.
        savedInstanceState?.let {
            intent = Intent()
            AppUtils.logError("MainActivity.onCreateBase savedInstanceState != null > intent reset", "max")
        }
        // Handle the splash screen transition.
        val splashScreen = installSplashScreen()

        // The keep-on-screen condition is polled before each frame, so the splash stays until the
        // delayed runnable clears debugMode after postDelayMillis.
        if (AppUtils.isFeatureDisabled()) {
            debugMode = true
            splashScreen.setKeepOnScreenCondition {
                debugMode
            }
            Handler(Looper.getMainLooper()).postDelayed({
                debugMode = false
            }, postDelayMillis)
        }

        binding = ShimmerListBase.inflate(layoutInflater)

        setContentView(binding.root)
        // The header's buttons are handled in onClick.
        intArrayOf(R.id.buttonSearch, R.id.buttonNotification, R.id.buttonSetting).forEach { findViewById<View>(it)?.setOnClickListener(this) }


        // When the feature check is on, the whole layout is hidden even though the adapters below
        // are still set up.
        if (AppUtils.isFeatureDisabled()) {
            binding.root.visibility = View.GONE
        }

        // Outside debug builds the app must have been installed from Google Play
        if (!AppUtils.isDebugBuild()) {
            // Skipped in debug builds. In other builds the app continues only when the installer
            // package is the Google Play Store.
            val packageName = this.packageName
            var packageSource = ""
            try {
                // getInstallSourceInfo exists from API 30; older releases fall back to
                // getInstallerPackageName. A null installer or any exception leaves packageSource
                // empty, which fails the check.
                packageSource = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    packageManager.getInstallSourceInfo(packageName).installingPackageName ?: ""
                } else {
                    packageManager.getInstallerPackageName(packageName) ?: ""
                }
            } catch (_: Throwable) {
            }
            val isGooglePlay = packageSource == "com.android.vending"
            // A failed check shows a toast, opens the store URI, finishes the activity and calls
            // exit(0). exit(0) ends the whole process, and the return keeps the rest of setup from
            // running if it has not yet taken effect.
            if (!isGooglePlay) {
                val message = getString(R.string.p00347)
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = AppUtils.getStoreUri(this@MainActivity)
                }
                startActivity(intent)
                finish()
                Runtime.getRuntime().exit(0)
                return
            }
        }

        // Root detection: test-keys build, known su binaries, or a runnable su
        val buildTags = Build.TAGS
        // Checks run in order and the first hit decides: test-keys build tags, then one APK path,
        // then a list of paths where a file counts if it exists. An exception on any single path
        // counts as absent.
        val rooted = if (buildTags != null && buildTags.contains("test-keys")) {
            true
        } else if (try {
                File("/system/app/Superuser.apk").exists()
            } catch (e: Exception) {
                false
            }
        ) {
            true
        } else if (arrayOf(
                "/sbin/su", "/system/bin/su", "/system/xbin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su", "/data/local/bin/su",
                "/data/local/xbin/su", "/system/xbin/.ext", "/system/bin/.ext", "/system/app/su.apk",
                "/system/app/Superuser.apk", "/data/data/com.noshufou.android.su",
                "/system/usr/su-backup", "/system/bin/.ext/.su", "/system/xbin/mu", "/system/sbin/su",
                "/system/su"
            ).any { path ->
                try {
                    File(path).exists()
                } catch (e: Exception) {
                    false
                }
            }
        ) {
            true
        } else {
            // As a last check, exec("su") counts as rooted if the process merely starts. Failure
            // to find the binary throws an IOException, which means not rooted. The started
            // process is not waited on.
            try {
                Runtime.getRuntime().exec("su")
                true
            } catch (e: Exception) {
                false
            }
        }
        // A rooted device gets a toast, then finish and exit(0) end the process before any adapter
        // or observer is set up.
        if (rooted) {
            val message = getString(R.string.p00346)
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            finish()

            Runtime.getRuntime().exit(0)
            return
        }
        lifecycleScope.launch {
        }

        // Debug builds show a title decrypted by the AesDecryptor singleton, created lazily under
        // a class lock; other builds hide the title.
        if (AppUtils.isDebugBuild()) {
            synchronized(AesDecryptor::class.java) {
                if (AesDecryptor.instance == null) {
                    AesDecryptor.instance = AesDecryptor()
                }
            }
            val decryptor = AesDecryptor.instance!!
            binding.titleText.text = decryptor.decrypt("nJPHOUpdU8p+HF3L6X+jWw==")
            binding.titleText.visibility = View.VISIBLE
        } else {
            binding.titleText.visibility = View.GONE
        }

        binding.emptyImage.setImageResource(R.drawable.ic_toktoq)
        // Pull-to-refresh goes to MainActivityResultListener in mode 0, the same class the
        // activity result launcher uses with mode 1.
        binding.refreshLayout.setOnRefreshListener(MainActivityResultListener(this, 0))

        // Adapters
        val mainItemClickHandler = MainItemClickHandler(this@MainActivity, 1)

        mainMyStageAdapter = BookmarkAdapter(
            this@MainActivity,
            this@MainActivity,
            viewModel,
            mainItemClickHandler
        ).also {
            // The bookmark adapter gets the whole binding, not only the list.
            it.pendingBinding = binding
        }

        secondaryAdapter = MainItemAdapter(
            this@MainActivity,
            this@MainActivity,
            MainItemClickHandler2(this@MainActivity)
        )

        // ConcatAdapter numbers rows across both adapters in order. For example, with three
        // bookmark rows, position 3 is the first row of secondaryAdapter, and this is the position
        // space the notification broadcast's index refers to.
        val concatAdapter = ConcatAdapter(mainMyStageAdapter, secondaryAdapter)
        // setHasFixedSize tells RecyclerView that content changes do not resize the list view
        // itself, so item updates skip a full relayout.
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager =
            LinearLayoutManager(this@MainActivity)
        binding.recyclerView.adapter = concatAdapter

        // Each observer is bound to this activity's lifecycle, so it only gets values while the
        // activity is at least started and is removed on destroy. MainScreenCallback is reused
        // with codes 3, 1 and 2 for events, errors and toasts.
        viewModel.uiEvents.observe(
            this,
            MainScreenCallback(this, 3)
        )
        viewModel.bookMarkList.observe(this, MainListUpdateHandler(this))
        viewModel.errorMessage.observe(
            this,
            MainScreenCallback(this, 1)
        )

        // The first load starts after the list observer is attached. LiveData would also hand its
        // latest value to an observer added later, as the toast observer below is.
        viewModel.loadBookMarks()

        viewModel.toastMessage.observe(
            this,
            MainScreenCallback(this, 2)
        )

        // Loading-state changes go to HomeTutorialObserver.
        viewModel.loadingState.observe(this, HomeTutorialObserver(this))

        val notificationChannelId = getString(R.string.default_notification_channel_id_new)
        val channelName = getString(R.string.default_notification_channel_name)

        val notificationManager: NotificationManager? =
            getSystemService(NotificationManager::class.java)

        // A channel keeps the importance it was created with, so the channel under the old id is
        // deleted and the high-importance channel is created under a new id. Deleting also drops
        // the user's settings for the old channel.
        if (notificationManager?.getNotificationChannel(getString(R.string.default_notification_channel_id)) != null) {
            notificationManager.deleteNotificationChannel(getString(R.string.default_notification_channel_id))
        }

        // The channel is created only when missing, so later launches keep any changes the user
        // made to it.
        if (notificationManager?.getNotificationChannel(notificationChannelId) == null) {
            val channel = NotificationChannel(
                notificationChannelId,
                channelName,
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.setShowBadge(false)

            // setShowBadge(false) applies only at creation; an existing channel keeps its badge
            // setting.
            notificationManager?.createNotificationChannel(channel)
        }
        // One receiver instance is registered for two filters; the single unregisterReceiver call
        // in onDestroy removes both registrations.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            broadcastReceiver,
            IntentFilter("bstage.browser.ACTION_RESENT_SEARCH_REFRESH")
        )
        LocalBroadcastManager.getInstance(this).registerReceiver(
            broadcastReceiver,
            IntentFilter("bstage.browser.ACTION_NOTIFICATION_RECEIVED")
        )

        // Runs after the adapters and observers exist because its paths add bookmarks and refresh
        // through the view model.
        handleLaunch()

        // 네트워크 연결상태 확인
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, capabilities is null and isConnected is false. "Connected" here
        // only means the active network has a Wi-Fi, cellular, Ethernet or Bluetooth transport,
        // not that it reaches the internet.
        val network: Network? = connectivityManager.activeNetwork
        val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
        val isConnected = capabilities != null &&
                (
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                        )
        if (!isConnected) {
            val optionalCancelDialog = OptionalCancelDialog()

            val message = getString(R.string.p00439)
            val positiveString = getString(R.string.p00226)
            // The dialog has a title and a positive button but no message; its callback does
            // nothing, so pressing the button only closes it. The "network" tag identifies it in
            // the fragment manager.
            val dialog = OptionalCancelDialog().also {
                it.title = message
                it.message = null
                it.positiveText = positiveString
                it.listener = object : CircleClickCallback {
                    override fun callback(data: Boolean) {}
                }
            }
            dialog.show(supportFragmentManager, "network")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the receiver from both action filters registered in onCreateBase.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
    }

    /**
     * Each branch makes sure the AnalyticsTracker singleton exists, then sends a click event to
     * baseUrl plus logPath. A null view or an unknown id falls through with no action.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonSetting -> {
                MoreBottomSheet().also {
                    it.show(supportFragmentManager, it.tag)
                }
                // Lazy creation under a class lock. When the second block runs, the field is
                // already set, so tracker and sender both read the same singleton field.
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val tracker = AnalyticsTracker.instance!!
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val sender = AnalyticsTracker.instance!!
                val data = SendData().setTypeClick()
                    .setTo("settings")
                    .addProps(TrackingAction.trackSettings)
                sender.sendAsync(data, "${tracker.baseUrl}${tracker.logPath}")
            }
            R.id.buttonNotification -> {
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val tracker = AnalyticsTracker.instance!!
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val sender = AnalyticsTracker.instance!!
                sender.sendAsync(
                    SendData().setTypeClick()
                        .setTo("notificationBtn")
                        .addProps(EventProps("header", 11)),
                    "${tracker.baseUrl}${tracker.logPath}"
                )

                // The notification button opens notifications as a bookmark entry through
                // addBookmarkFromItem, using ApiUrls.notificationUrl and MainItemViewItem's other
                // defaults.
                val url = MainItemViewItem(url = ApiUrls.notificationUrl)

                addBookmarkFromItem(url)
            }

            R.id.buttonSearch -> {
                AppUtils.logAnalyticsEvent(this, "event_home_search_click")
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val tracker = AnalyticsTracker.instance!!
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val sender = AnalyticsTracker.instance!!
                val data = SendData().setTypeClick()
                    .setTo("searchBtn")
                    .addProps(EventProps("header", 7))
                sender.sendAsync(data, "${tracker.baseUrl}${tracker.logPath}")
                SearchActivity.startSearchActivity(this@MainActivity, false, 8)
            }
        }
    }

    fun addBookmarkFromItem(item: MainItemViewItem?) {
        item?.url?.let { url ->
            var origin = ""
            try {
                val parsedUrl = URL(url)
                origin = parsedUrl.protocol + "://" + parsedUrl.host
            } catch (e: Exception) {
            }
            val bookMarkItem = BookMarkViewItem(
                -1, null, null, origin,
                stageId = item.stageId
            )
            viewModel.addBookMark(bookMarkItem, url)
        }
    }

    /**
     * Shows and animates the shimmer placeholder while loading, or stops it and removes it from
     * layout; stopping first keeps the animation from running while the view is gone.
     */
    fun setLoadingVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.shimmerLayout.startShimmer()
            binding.shimmerLayout.visibility = View.VISIBLE
        } else {
            binding.shimmerLayout.stopShimmer()
            binding.shimmerLayout.visibility = View.GONE
        }
    }

    /**
     * Stores the new intent in currentIntent but does not call setIntent, so getIntent() and
     * handleLaunch still see the original intent. Each new intent re-reads the token and triggers
     * checkAppVersion through fetchBnbToken.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        currentIntent = intent
        fetchBnbToken()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Granted or denied, the same two calls follow, so refusing notifications never blocks the
        // install-referrer check.
        if (requestCode == permissionRequestCode) {
            // Check if permission is granted
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted
            } else {
                // Permission denied
            }
            checkInstallReferrer()
            AppUtils.setNotificationPermissionComplete(this)

        }
    }

    /**
     * Reads the "bnb" key from the activated remote config. If that text parses to a top-level
     * JSON object with a "token" field, the token is saved under KEY_BNB_TOKEN. For example,
     * {"token":"abc"} stores "abc", while a JSON array is skipped. Parse errors or a non-string
     * token are swallowed, and checkAppVersion runs in every case.
     */
    fun fetchBnbToken() {
        try {
            val remoteConfig = Firebase.remoteConfig
            val json = remoteConfig.getString("bnb")
            if (json.isNotEmpty() && "".isEmpty()) {
                val element = JsonParser.parseReader(StringReader(json))
                if (element is JsonObject) {
                    val jsonObject = element.asJsonObject
                    if (jsonObject.has("token")) {
                        val token = jsonObject.get("token").asString
                        val editor = PreferenceHelper.getPreferences(this).edit()
                        editor.putString("KEY_BNB_TOKEN", token)
                        // commit writes synchronously on the calling thread, unlike apply, so the
                        // token is on disk before checkAppVersion runs.
                        editor.commit()
                    }
                }
            }

        } catch (e: Exception) {
        }
        viewModel.checkAppVersion()
    }

    /**
     * There are two launch paths, chosen by AppUtils.isFeatureDisabled(). Both end by sending the
     * "A_HM" page-view event.
     */
    fun handleLaunch() {
        currentIntent = intent
        if (AppUtils.isFeatureDisabled()) {
            // When the launch intent was consumed, a local broadcast with the
            // ACTION_PIP_ACTIVITY_FINISH action goes to any in-process receivers listening for it.
            val handled = handleIntent(currentIntent)
            if (handled) {
                AppUtils.logError("killPopAndPip()", "max")
                val intent = Intent("bstage.browser.ACTION_PIP_ACTIVITY_FINISH")
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            }

            // With no routable intent, a bookmark is added for the URL from the decryptor, with
            // its origin and an empty stageId.
            if (!handled) {
                synchronized(AesDecryptor::class.java) {
                    if (AesDecryptor.instance == null) {
                        AesDecryptor.instance = AesDecryptor()
                    }
                }
                val decryptor = AesDecryptor.instance!!
                val url = decryptor.decrypt("")
                val origin = AppUtils.getUrlOrigin(url)
                val item = BookMarkViewItem(
                    -1, null, null, origin,
                    stageId = ""
                )
                viewModel.addBookMark(item, url)
            }
        } else {
            // the splash ad, over the home
            startActivity(Intent(this, IntroActivity::class.java))
            fetchBnbToken()
            viewModel.getHomeTutorial()
            AppUtils.logError("homeTutorialLiveData > getHomeTutorial()", "max")
            viewModel.refresh()

            // From API 33, notifications need the runtime POST_NOTIFICATIONS permission. A stored
            // completion flag or an already granted permission completes the step at once.
            // Otherwise the system prompt is shown and checkInstallReferrer waits for
            // onRequestPermissionsResult. Below API 33 the step always completes immediately.
            var permissionComplete = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val prefs = getSharedPreferences(packageName, MODE_PRIVATE)
                val value = prefs.getBoolean("KEY_IS_COMPLETE_NOTIFICATION_PERMISSION", false)
                if (value) {
                    AppUtils.setNotificationPermissionComplete(this)
                    permissionComplete = true

                } else if (ContextCompat.checkSelfPermission(
                        this,
                        android.Manifest.permission.POST_NOTIFICATIONS
                    )
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    requestPermissions(
                        arrayOf(android.Manifest.permission.POST_NOTIFICATIONS),
                        permissionRequestCode
                    )
                } else {
                    AppUtils.setNotificationPermissionComplete(this)
                    permissionComplete = true
                }
            } else {
                AppUtils.setNotificationPermissionComplete(this)
                permissionComplete = true
            }
            // This only runs when the permission step finished synchronously; the prompt path
            // reaches checkInstallReferrer from onRequestPermissionsResult instead.
            if (permissionComplete) {
                checkInstallReferrer()
            }
        }

        synchronized(AnalyticsTracker::class.java) {
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = AnalyticsTracker()
            }
        }
        val tracker = AnalyticsTracker.instance!!
        synchronized(AnalyticsTracker::class.java) {
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = AnalyticsTracker()
            }
        }
        val sender = AnalyticsTracker.instance!!
        val data = SendData().setTypePageView()
            .setTo("A_HM")
            .addProps(TrackingAction.trackScreenOnly)
        sender.sendAsync(data, "${tracker.baseUrl}${tracker.logPath}")
    }

    /**
     * Returns at once when KEY_IS_COMPLETE_REFERRER is true in the package-named preferences.
     * Otherwise a new InstallReferrerClient connects, and InstallReferrerHandler receives the
     * connection callbacks.
     */
    fun checkInstallReferrer() {
        val mSharedPreferences = getSharedPreferences(
            packageName, MODE_PRIVATE
        )
        if (mSharedPreferences.getBoolean("KEY_IS_COMPLETE_REFERRER", false)) return

        val mHmsInstallReferrerClient = InstallReferrerClient.newBuilder(this).build()
        val installReferrerHandler = InstallReferrerHandler(mHmsInstallReferrerClient, this)

        mHmsInstallReferrerClient.startConnection(installReferrerHandler)
    }

    /**
     * Returns true when the intent was consumed by a bookmark, a relaunch or a URL lookup. A "url"
     * extra is tried before the intent's data URI, and a null intent returns false.
     */
    fun handleIntent(intent: Intent?): Boolean {
        intent?.extras?.let { extras ->
            AppUtils.logError("intent> intent?.extras?", "max")
            for (key in extras.keySet()) {
                AppUtils.logError("intent> Key: $key Value: ${intent.extras?.get(key)}", "max")
            }

            val bookMarkViewItem = intent.extras?.get("url")?.let {
                val parsedUri = Uri.parse(it.toString())
                val host: String? = parsedUri.host
                // The host picks the launch type. Any other host makes the whole function return
                // false at once, because the return inside the inline let leaves handleIntent. For
                // example, "<scheme>://home?stageId=5&url=a.com%2Fp" maps to Home.
                mainLaunchType = when (host) {
                    "home" -> {
                        MainLaunchType.Home
                    }

                    "browser" -> {
                        MainLaunchType.Browser
                    }

                    "circle-list" -> {
                        MainLaunchType.CircleList
                    }

                    "circle-create" -> {
                        MainLaunchType.CircleCreate
                    }

                    "circle" -> {
                        MainLaunchType.Circle
                    }

                    "circle-history" -> {
                        MainLaunchType.CircleHistory
                    }

                    else -> {
                        MainLaunchType.None
                    }
                }
                if (mainLaunchType == MainLaunchType.None) return false

                val stageId = parsedUri.getQueryParameter("stageId")
                // When the "notificationId" extra is missing, toString on null gives the text
                // "null", not a Kotlin null.
                val notificationId = intent.extras?.get("notificationId").toString()
                val pushId = intent.extras?.get("pushId")?.toString()
                val eventType = intent.extras?.get("eventType")?.toString()
                val circleId = parsedUri.getQueryParameter("circleId")
                val roomId = parsedUri.getQueryParameter("roomId")
                val queryUrl = parsedUri.getQueryParameter("url")
                // A url parameter that is itself an app-scheme link is relaunched as a VIEW
                // intent, and true is returned without adding a bookmark.
                if (queryUrl?.startsWith(getString(R.string.scheme_name) + "://") == true) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(queryUrl))
                    this.startActivity(intent)
                    return true
                }
                val fullUrl =
                    if (queryUrl != null && !queryUrl.startsWith("http")) {
                        "https://$queryUrl"
                    } else queryUrl
                val url = fullUrl?.let { URLDecoder.decode(it, "utf-8") }

                AppUtils.logError("intent> stageId = $stageId", "max")
                AppUtils.logError("intent> url = $url", "max")

                // A bookmark is added only when both stageId and url are non-empty. Otherwise the
                // let yields false and the data URI is tried next.
                return@let if (!stageId.isNullOrEmpty() && !url.isNullOrEmpty()) {
                    val origin = AppUtils.getUrlOrigin(url)

                    val item = BookMarkViewItem(
                        -1, null, null, origin,
                        stageId = stageId
                    )
                    viewModel.addBookMark(item, url, eventType, pushId, circleId, roomId)
                    true

                } else {
                    false
                }

            }
            // The value is null when there was no "url" extra and false when no bookmark was
            // added; in both cases processing continues with intent.data.
            if (bookMarkViewItem == true) {
                return true
            }
        }
        intent?.data?.let {
            AppUtils.logError("intent> intent?.data?", "max")
            isMy = intent.getBooleanExtra("isMy", false)
            AppUtils.logError("intent> Key: data=>> $it", "max")

            AppUtils.logError("intent> Key: scheme=>> ${it.scheme}", "max")

            // An http or https data URI is treated as an app link: the view model resolves it with
            // a SpaceClickHandler, and the intent counts as handled whatever the lookup returns.
            if (it.scheme?.startsWith("http") == true) {
                AppUtils.logError("intent> AppLinkUrl = $it", "max")

                if (AppUtils.isFeatureDisabled()) {
                    AppUtils.logError("intent> airbridge = false", "max")
                }

                val appLinkUrl = it.toString()

                viewModel.requestUrlInfo(appLinkUrl, SpaceClickHandler(appLinkUrl, this, 0))
                return true
            } else if (it.scheme == getString(R.string.scheme_name)) {
                mainLaunchType = when (it.host) {
                    "home" -> {
                        MainLaunchType.Home
                    }

                    "browser" -> {
                        MainLaunchType.Browser
                    }

                    "circle-list" -> {
                        MainLaunchType.CircleList
                    }

                    "circle-create" -> {
                        MainLaunchType.CircleCreate
                    }

                    "circle" -> {
                        MainLaunchType.Circle
                    }

                    "circle-history" -> {
                        MainLaunchType.CircleHistory
                    }

                    else -> MainLaunchType.None
                }
                AppUtils.logError("intent> mainLaunchType = $mainLaunchType", "max")

                return if (mainLaunchType == MainLaunchType.None) {
                    false
                } else {
                    // getQueryParameter already percent-decodes values, so this path only adds the
                    // https prefix and applies no further decoding.
                    val stageId = it.getQueryParameter("stageId")
                    val notificationId = it.getQueryParameter("notificationId")
                    val pushId = it.getQueryParameter("pushId")
                    val eventType = it.getQueryParameter("eventType")
                    val circleId = it.getQueryParameter("circleId")
                    val roomId = it.getQueryParameter("roomId")
                    val queryUrl = it.getQueryParameter("url")
                    AppUtils.logError("intent> queryUrl = $queryUrl", "max")

                    if (queryUrl?.startsWith(getString(R.string.scheme_name) + "://") == true) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(queryUrl))
                        this.startActivity(intent)
                        return true
                    }
                    AppUtils.logError("intent> intent?queryUrl = $queryUrl", "max")

                    val url =
                        if (queryUrl != null && !queryUrl.startsWith("http")) {
                            "https://$queryUrl"
                        } else queryUrl

                    AppUtils.logError("intent> intent?data = $it", "max")
                    AppUtils.logError("intent> intent?queryUrl = $url", "max")

                    // The isShortCut parameter is only logged and does not change routing.
                    val isShortCut = it.getQueryParameter("isShortCut")
                    if (isShortCut != null) {
                        AppUtils.logError("intent> intent?data = 숏컷으로 유입 $isShortCut", "max")
                    }
                    if (!stageId.isNullOrEmpty() && !url.isNullOrEmpty()) {
                        val origin = AppUtils.getUrlOrigin(url)

                        val item = BookMarkViewItem(
                            -1, null, null, origin,
                            stageId = stageId
                        )

                        viewModel.addBookMark(item, url, eventType, pushId, circleId, roomId)
                        // Reached when stageId or url is empty. Only when no url was given and the
                        // feature check is on does a bookmark go to the URL from the decryptor
                        // with an empty stageId, even if stageId was present. Every other case
                        // returns false.
                        true
                    } else if (it.scheme == getString(R.string.scheme_name)
                        && url.isNullOrEmpty() && AppUtils.isFeatureDisabled()
                    ) {
                        synchronized(AesDecryptor::class.java) {
                            if (AesDecryptor.instance == null) {
                                AesDecryptor.instance = AesDecryptor()
                            }
                        }
                        val decryptor = AesDecryptor.instance!!
                        val homeUrl = decryptor.decrypt("")
                        val origin = AppUtils.getUrlOrigin(homeUrl)

                        val item = BookMarkViewItem(
                            -1, null, null, origin,
                            stageId = ""
                        )

                        viewModel.addBookMark(item, homeUrl)
                        true
                    } else {
                        false
                    }
                }
            } else {
                // Data URIs with any other scheme are left unhandled.
                AppUtils.logError("intent> scheme = false", "max")
                return false
            }
        }
        return false
    }

    /**
     * Back always finishes this activity directly, without the default back-press handling.
     */
    override fun onBackPressed() {
        finish()
    }
}
