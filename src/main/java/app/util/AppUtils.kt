/*
 * Collects the app's static helpers in one Kotlin object: build-flag checks, runtime permission
 * requests, app-version gating, device and network descriptions, date and duration formatting,
 * file caching and saving, window and view styling, analytics logging and pinned stage shortcuts.
 * Several members share one SharedPreferences file named after the package, where checkAppVersion,
 * setNotificationPermissionComplete and showBatteryOptimizationDialog keep their KEY_ flags and
 * version thresholds. The AesDecryptor and AnalyticsTracker singletons are created lazily under a
 * class lock on first use. Every logging call ends in logError, which decrypts build labels to
 * decide whether to print. The members after TAG are alternate names that delegate to the ones
 * above, so changes in behaviour belong in the delegated member.
 */
package app.util

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.media.ExifInterface
import android.media.MediaScannerConnection
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.PowerManager
import android.provider.MediaStore
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.util.Size
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.Button
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.context.BrowserUtils
import app.dialog.BaseDialog
import app.dialog.CircleClickCallback
import app.dialog.OptionalCancelDialog
import app.tracking.AnalyticsTracker
import app.ui.BaseActivity
import com.elrivan.bstage.browser.common.AnalyticsData
import com.elrivan.bstage.browser.network.data.AppVersionResponseData
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.data.FirebaseConfigOfflineRoomThemeColorsResponseData
import com.elrivan.bstage.browser.network.data.OfflineRoomThemeColorData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.data.AskMessageData
import com.elrivan.bstage.browser.ui.circle.data.EmoticonMessageData
import com.elrivan.bstage.browser.ui.circle.data.FileMessageData
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.browser.ui.main.MainActivity
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.elrivan.bstage.kq.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.sendbird.android.message.BaseMessage
import gesture.TapGestureListener
import receiver.ShortcutReceiver
import result.FileResult
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.nio.channels.FileChannel
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlin.system.exitProcess

object AppUtils {

    // lazily creates the shared decryptor instance
    @JvmStatic
    fun aesDecryptor(): AesDecryptor {
        // The null check and the creation sit under one lock on the AesDecryptor class, so two
        // threads calling at once cannot both see null and build separate instances. The read
        // below runs after the lock, once the field is set.
        synchronized(AesDecryptor::class.java) {
            if (AesDecryptor.instance == null) {
                AesDecryptor.instance = AesDecryptor()
            }
        }
        return AesDecryptor.instance!!
    }

    /**
     * Decrypts the same cipher text for both checks and compares the plain result with two fixed
     * labels; a match on either returns true. Each call performs the decryption again, and
     * logError calls this for every log line.
     */
    @JvmStatic
    fun isDevOrQa(): Boolean {
        if (aesDecryptor().decrypt("nJPHOUpdU8p+HF3L6X+jWw==") == "dev") return true
        if (aesDecryptor().decrypt("nJPHOUpdU8p+HF3L6X+jWw==") == "qa") return true
        return false
    }

    @JvmStatic
    fun isTestBuild(): Boolean {
      // Returns true at once when isDevOrQa holds. Otherwise the result depends only on whether
      // two decrypted values are equal, so a build that is neither dev nor qa runs both
      // decryptions on every call.
      if (!isDevOrQa()) {
        if (aesDecryptor().decrypt("p6LoBp26neBHVAgYDlsqZA==") != aesDecryptor().decrypt("yUJp13cCR1QJNu7KnEymFA=="))
          return false
      }
      return true
    }

    @JvmStatic
    var shortcutReceiver: ShortcutReceiver? = null

    /**
     * Requests runtime permissions through one of two paths and reports through callbacks rather
     * than a return value. On an AppCompatActivity the activity result registry is used directly;
     * any other context goes through Dexter. onGranted runs when every permission is granted;
     * otherwise retryCallback runs with a flag whose meaning differs by path. On the registry path
     * it is true when at least one permission was granted. On the Dexter path it is true when at
     * least one denial is not permanent.
     */
    @JvmStatic
    fun requestPermissions(
            context: Context,
            permissions: Array<String>,
            onGranted: () -> Unit,
            retryCallback: (Boolean) -> Unit
    ) {

        if (context is AppCompatActivity) {
            val contract = ActivityResultContracts.RequestMultiplePermissions()
            // A fresh random key for each call keeps concurrent requests from sharing one registry
            // entry. Registering by key, rather than through registerForActivityResult, lets this
            // run after the activity has already started.
            val key = UUID.randomUUID().toString()
            // Declared before registering so the result lambda can capture it and unregister
            // itself. It is assigned right after register returns and before launch, so it is set
            // by the time a result arrives.
            var launcher: ActivityResultLauncher<Array<String>>? = null
            val registered = context.activityResultRegistry.register(key, contract) { result ->
                launcher?.unregister()
                // all on an empty map is true, so an empty permissions array on this path goes
                // straight to onGranted.
                val allGranted = result.all { it.value }

                if (allGranted) {
                    onGranted()
                } else {
                    retryCallback(result.any { it.value })
                }
            }
            launcher = registered
            registered.launch(permissions)
        } else {
            Dexter.withContext(context)
                    .withPermissions(permissions.toList())
                    .withListener(object : MultiplePermissionsListener {

                        // Dexter reports once per check, with the combined outcome for the whole
                        // list.
                        override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                            // check if all permissions are granted
                            if (report.areAllPermissionsGranted()) {
                                onGranted()
                            } else {
                                retryCallback(report.deniedPermissionResponses.any { !it.isPermanentlyDenied })
                            }
                        }

                        override fun onPermissionRationaleShouldBeShown(
                                permissions: MutableList<PermissionRequest>, token: PermissionToken) {
                            // Goes straight on to the system prompt without showing any rationale
                            // screen of the app's own.
                            token.continuePermissionRequest()
                        }

                    }).check()
        }
    }

    /**
     * Picks the media-read permission set by SDK level. On 34 and above it asks for
     * READ_MEDIA_IMAGES plus READ_MEDIA_VISUAL_USER_SELECTED, which lets the user grant access to
     * chosen photos only. On 33 it asks for READ_MEDIA_IMAGES alone, and below that for the legacy
     * READ_EXTERNAL_STORAGE.
     */
    @JvmStatic
    fun getMediaPermissions(): Array<String> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    @JvmStatic
    fun isDarkMode(context: Context): Boolean {
        // Masks uiMode down to its night bits, so UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED
        // both return false.
        return (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Stores the server's thresholds in the package-named preferences, then decides whether to
     * show an update dialog, returning true when one was shown. A server minimum above 151600, the
     * code this build reports as its own appVersion, shows a dialog whose confirm button opens the
     * store and ends the process. Otherwise a newer server version shows a cancelable dialog at
     * most once in 24 hours. The stored values are written with commit, so they are on disk before
     * this returns.
     */
    @JvmStatic
    fun checkAppVersion(activity: BaseActivity, appVersionResponseData: AppVersionResponseData): Boolean {
        // Guarded separately so a failure reading or storing the China APK value does not stop the
        // version checks below.
        try {//KEY_CHINA_APK
            val chinaApk = appVersionResponseData.android.chinaApk
            val prefs = activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE)
            val editorCircleVersion = prefs.edit()
            editorCircleVersion.putString("KEY_CHINA_APK", chinaApk)
            editorCircleVersion.commit()
        } catch (e: Exception) {}

        //KEY_MIN_CIRCLE_VERSION
        val minCircleVersionInt = parseVersionCode(appVersionResponseData.android.native.circle)
        val prefs = activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE)
        val editorCircleVersion = prefs.edit()
        editorCircleVersion.putInt("KEY_MIN_CIRCLE_VERSION", minCircleVersionInt)
        editorCircleVersion.commit()

        //KEY_MIN_OFFLINE_ROOM_VERSION
        val minOfflineRoomVersionInt = parseVersionCode(appVersionResponseData.android.native.offlineRoom)
        val prefsOfflineRoomVersion = activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE)
        val editorOfflineRoomVersion = prefsOfflineRoomVersion.edit()
        editorOfflineRoomVersion.putInt("KEY_MIN_OFFLINE_ROOM_VERSION", minOfflineRoomVersionInt)
        editorOfflineRoomVersion.commit()

        val serverVerMinInt = parseVersionCode(appVersionResponseData.android.native.minVersion)

        //min version
        if (151600 < serverVerMinInt) {
            val dialog = BaseDialog().newInstance(
                    activity.getString(R.string.p00057),
                    activity.getString(R.string.p00058),
                    activity.getString(R.string.p00059),
                    activity.getString(R.string.p00060)
            ).apply {
                listener = object : CircleClickCallback {
                    override fun callback(data: Boolean) {
                        if (data) {
                            // The activity is finished before the store intent starts, and
                            // exitProcess then ends the whole process, so no code in this app
                            // keeps running after the confirm callback.
                            activity.finish()
                            activity.startActivity(
                                    Intent(
                                            Intent.ACTION_VIEW,
                                            getStoreUri(activity)
                                    )
                            )
                            exitProcess(0)
                        }
                    }
                }
            }
            dialog.show(activity.supportFragmentManager, "dialog_normal")
            // Returning here skips the optional-update branch, so one call shows at most one of
            // the two dialogs.
            return true
        } else {
            //version
            val serverVersionInt = parseVersionCode(appVersionResponseData.android.native.version)
            if (151600 < serverVersionInt) {
                try {
                    // The event that the server has a newer version is sent before the 24-hour
                    // check, so it is reported even when the dialog is suppressed. Any analytics
                    // failure is swallowed so it cannot block the dialog.
                    val properties = JsonObject()
                    properties.addProperty("appVersion", 151600)
                    properties.addProperty("serverVersion", serverVersionInt)
                    // Same lazy, class-locked creation as aesDecryptor, here for the analytics
                    // tracker singleton.
                    synchronized(AnalyticsTracker::class.java) {
                        if (AnalyticsTracker.instance == null) {
                            AnalyticsTracker.instance = AnalyticsTracker()
                        }
                    }
                    AnalyticsTracker.sendLoadAlert(AnalyticsTracker.instance!!, properties)
                } catch (e: Exception) {}

                //24시간간 이내에 업데이트 창 보여준적 있으면 보여주지 않음.
                val prefsChecked = activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE)
                // -1 stands for never shown. Because -1 + 86,400,000 is far below any current time
                // in milliseconds, the first check passes. Example: last shown at T, the dialog
                // shows again only once the clock passes T + 86,400,000 ms.
                val alertTimeStamp = prefsChecked.getLong("KEY_LAST_SHOW_UPDATE_TIME", -1)
                if (alertTimeStamp + 86400000L < System.currentTimeMillis()) {

                    val dialog = BaseDialog().newInstance(
                            activity.getString(R.string.p00061),
                            activity.getString(R.string.p00062),
                            activity.getString(R.string.p00063),
                            activity.getString(R.string.p00064)
                    ).apply {
                        showCancel = true
                        listener = object : CircleClickCallback {
                            override fun callback(data: Boolean) {
                                if (data) {
                                    activity.startActivity(
                                            Intent(
                                                    Intent.ACTION_VIEW,
                                                    getStoreUri(activity)
                                            )
                                    )
                                }
                            }
                        }
                    }
                    dialog.show(activity.supportFragmentManager, "dialog_normal")
                    // Recorded after show with apply, so this write is asynchronous, unlike the
                    // commits above.
                    prefsChecked.edit().putLong("KEY_LAST_SHOW_UPDATE_TIME", System.currentTimeMillis()).apply()
                    return true
                }
            }
        }
        // Reached when the server version is not newer, was parsed as -1, or the dialog was
        // already shown within the last 24 hours.
        return false
    }

    /** The notification permission has been asked (and answered): the home does not ask again. */
    @JvmStatic
    fun setNotificationPermissionComplete(context: Context) {
        // Writes with apply into the same package-named preferences that hold the other KEY_
        // flags; this object only writes the flag and never reads it.
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
            .putBoolean("KEY_IS_COMPLETE_NOTIFICATION_PERMISSION", true).apply()
    }

    @JvmStatic
    fun getStoreUri(context: Context): Uri {
        // Prefers the market: scheme handled by an installed store app. When no activity resolves
        // that intent, it falls back to the store's web page so ACTION_VIEW can still open it in a
        // browser.
        var uri = Uri.parse("market://details?id=" + context.packageName)
        val goToMarket = Intent(Intent.ACTION_VIEW).setData(uri)
        if (goToMarket.resolveActivity(context.packageManager) == null) {
            uri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)
        }
        return uri
    }

    @JvmStatic
    fun parseVersionCode(versionName: String?): Int {
        //5.11.05_release-11020010100090
        var versionCodeInt = -1
        try {
            logMax("versionName = " + versionName)
            val vnSellList = (versionName ?: "").split("_")
            val version = vnSellList[0]
            logMax("version = " + version)
            val vnList = version.split(".")
            val vnMajor = vnList[0]
            val vnMinor = String.format("%02d", vnList[1].toInt())
            val vnPatch = String.format("%02d", vnList[2].toInt())
            versionCodeInt = (vnMajor + vnMinor +vnPatch).toInt()
            logMax("versionInt = " + versionCodeInt)
        } catch (e: Exception) {}

        return versionCodeInt
    }

    @JvmStatic
    fun getMimeType(uri: String): String? {
        var type: String? = null
        // An extension that MimeTypeMap does not know, or none at all, yields null;
        // createFileFromFile replaces that with an empty type.
        val extension = MimeTypeMap.getFileExtensionFromUrl(uri)
        if (extension != null) {
            val mime = MimeTypeMap.getSingleton()
            type = mime.getMimeTypeFromExtension(extension)
        }
        return type
    }

    @JvmStatic
    fun getNetworkType(context: Context): String {
        var cellularType = "NotFound"
        try {
            val cm = context.getSystemService(ConnectivityManager::class.java)
            return if (cm.getActiveNetwork() == null) {
                "UnConnect"
            } else {
                val ncm = cm.getNetworkCapabilities(cm.getActiveNetwork()) ?: return "UnCapability"
                if (ncm.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    cellularType = "CELLULAR"
                } else if (ncm.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    cellularType = "WIFI"
                } else if (ncm.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    cellularType = "VPN"
                } else if (ncm.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
                    cellularType = "WIFI_AWARE"
                } else if (ncm.hasTransport(NetworkCapabilities.TRANSPORT_USB)) {
                    cellularType = "USB"
                } else if (ncm.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                    cellularType = "BLUETOOTH"
                } else if (ncm.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    cellularType = "ETHERNET"
                } else if (ncm.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN)) {
                    cellularType = "LOWPAN"
                }
                cellularType
            }
        } catch (e: Exception) {
            return "Exception"
        }
    }

    // rotation in degrees from the EXIF orientation of the image, -1 if it can't be read
    @JvmStatic
    fun getImageRotation(path: String): Int {
        val exif: ExifInterface
        try {
            exif = ExifInterface(path)
        } catch (e: IOException) {
            e.printStackTrace()
            return -1
        }
        // A missing tag reads as -1. Any orientation other than the three rotations, such as
        // normal or mirrored values, falls through to 0.
        val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1)
        if (orientation != -1) {
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                return 180
            }
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                return 90
            }
            if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                return 270
            }
        }
        return 0
    }

    @JvmStatic
    fun getCountryCode(context: Context): String {
        var isNotFound = true
        var countryCode = ""
        try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            //4g code
            try {
                if (tm.phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
                    val countryCodeValue = tm.networkCountryIso
                    if (countryCodeValue != null && countryCodeValue.length > 1) {
                        isNotFound = false
                        countryCode += "|net:" + countryCodeValue.uppercase(Locale.ROOT) + "|"
                    }
                }
            } catch (e: Exception) { }

            //sim code
            try {
                val countryCodeValue = tm.simCountryIso
                if (countryCodeValue != null && countryCodeValue.length > 1) {
                    isNotFound = false
                    countryCode += "|sim:" + countryCodeValue.uppercase(Locale.ROOT) + "|"
                }
            } catch (e: Exception) { }

        } catch (e: Exception) {
            return "Exception"
        }
        return if (isNotFound) {
            "NotFound"
        } else{
            countryCode
        }
    }

    @JvmStatic
    fun getDeviceLanguage(): String {
        val language = Locale.getDefault().language
        val languageList = language.split("-")
        return if (languageList.isNotEmpty()) {
            languageList[0]
        } else {
            language
        }
    }

    @JvmStatic
    fun getAndroidId(context: Context): String {
        // Reads the device's ANDROID_ID setting through the given context's content resolver.
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    @JvmStatic
    fun getDeviceCountry(): String {

        // Uses the application context from BrowserUtils, not a caller's context, so a locale
        // override on one activity is not seen. It takes the first locale of the configured list,
        // falling back to the older single configuration locale when the list is empty. It then
        // uppercases that locale's country, which is empty for a locale without a region.
        val baContext = BrowserUtils.getAppContext()
        return baContext.resources.configuration.locales.let { if (it.size() > 0) it[0].country else baContext.resources.configuration.locale.country }.uppercase(Locale.ROOT)
    }

    @JvmStatic
    fun getDeviceInfo(): String {
        var info =""
        try {
            info += "MA: " + Build.MANUFACTURER
        } catch (e: Exception) { }

        try {
            info += "| B: " + Build.BRAND
        } catch (e: Exception) { }

        try {
            info += "| MO: " + Build.MODEL
        } catch (e: Exception) { }

        try {
            info += "| OS: " + Build.VERSION.RELEASE
        } catch (e: Exception) { }

        try {
            info += "| SDK: " + Build.VERSION.SDK_INT
        } catch (e: Exception) { }

        logMax("getDeviceInfo = $info")
        return info
    }

    @JvmStatic
    fun getDeviceFontSize(configuration: Configuration): String {
        val size = configuration.fontScale
        logMax("getDeviceFontSize=$size")
        if (size <= 0.80f) {
            return "XS"
        } else if (size <= 0.90f) {
            return "S"
        } else if (1.00f <= size && size < 1.1f) {
            return "M"
        } else if (1.10f <= size && size < 1.3f) {
            return "L"
        } else if (1.30f <= size && size < 1.5f) {
            return "XL"
        } else if (1.50f <= size && size < 1.7f) {
            return "XXL"
        } else if (1.70f <= size && size < 2.00f) {
            return "XXXL"
        } else if (2.00f <= size) {
            return "XXXXL"
        }

        return "M"
    }

    @JvmStatic
    fun logMax(description: String?) {
        logError(description, "max")
    }

    /** logError of prefix followed by value. */
    @JvmStatic
    fun logValue(prefix: String, value: Any?, tag: String) {
        logError(prefix + value, tag)
    }

    @JvmStatic
    fun logError(description: String?, tag: String) {
        if (isDevOrQa()) {
            Log.e(tag, description.toString())
        } else {
            if (isTestBuild()) {
                Log.e(tag, description.toString())
            }
        }
    }

    @JvmStatic
    fun isFeatureDisabled(): Boolean {
        return "".isNotEmpty()
    }

    @JvmStatic
    fun getButtonColor2(webStageInfo: WebStageInfo): String? {
        return try {
            (webStageInfo.color.buttonColor[0] as WebStageInfo.BrandColor).value
        } catch (e: Exception) { null }
    }

    @JvmStatic
    fun getButtonTextColor2(webStageInfo: WebStageInfo): String? {
        val value = try {
            (webStageInfo.color.buttonTextColor[0] as WebStageInfo.BrandColor).value
        } catch (e: Exception) { null }
        return when(value) {
            "#FFF" -> "#ffffff"
            "#fff" -> "#ffffff"
            "#000" -> "#000000"
            else -> value
        }
    }

    @JvmStatic
    fun applyStageColors(context: Context, webStageInfo: WebStageInfo) {
        isDarkMode(context)
        val buttonColor = getButtonColor2(webStageInfo)
        if (buttonColor != null) {
            CircleActivity.buttonColor = buttonColor
        }
        val buttonTextColor = getButtonTextColor2(webStageInfo)
        if (buttonTextColor != null) {
            CircleActivity.buttonTextColor = buttonTextColor
        }
    }

    @JvmStatic
    fun openUrl(activity: MainActivity, url: String?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }

    // picks a thumbnail size (in px) matching the aspect ratio: 16:9, 4:3 or square
    @JvmStatic
    fun getThumbnailSize(width: Int, height: Int): Size {
        // The checks run in order, so anything at least as wide as 16:9 gets the wide size before
        // the 4:3 tests run, and ratios between 4:3 and square fall through to 220 by 220.
        // Example: 1920 by 1080 gives wideWidth 1080 / 9 * 16 = 1920, which is not above 1920, so
        // 220 by 120 dp. 1200 by 900 fails both 16:9 tests; then standardWidth 900 / 3 * 4 = 1200
        // matches, giving 220 by 165 dp. Sizes go through dpToPx and its system metrics.
        val heightF = height.toFloat()
        val wideWidth = heightF / 9.0f * 16.0f
        val widthF = width.toFloat()
        val tallHeight = widthF / 9.0f * 16.0f
        val standardWidth = heightF / 3.0f * 4.0f
        val standardHeight = widthF / 3.0f * 4.0f
        if (width == height) {
            return Size(dpToPx(220), dpToPx(220))
        }
        if (wideWidth <= widthF) {
            return Size(dpToPx(220), dpToPx(120))
        }
        if (tallHeight <= heightF) {
            return Size(dpToPx(120), dpToPx(220))
        }
        if (standardWidth <= widthF) {
            return Size(dpToPx(220), dpToPx(165))
        }
        if (standardHeight <= heightF) {
            return Size(dpToPx(165), dpToPx(220))
        }
        return Size(dpToPx(220), dpToPx(220))
    }

    /**
     *
     * ====== createPinnedShortcut ======
     *
     * custom_input :
     * - shortLabel: String (short title of shortcut feature)
     * - longLabel: String (long title of shortcut feature)
     * - stageId: String (id of stage)
     * - domain: String (stage domain)
     * - iconUrl: (target for load shortcut icon)
     * - onPinned: () -> Any?  (run once the launcher has pinned the shortcut; may be null)
     */
    @JvmStatic
    fun createPinnedShortcut(
            context: Context,
            shortLabel: String,
            longLabel: String,
            stageId: String,
            domain: String,
            iconUrl: String?,
            onPinned: (() -> Any?)?
    ) {
        // The bmf_ prefix plus the stage id forms the shortcut id. isShortcutPinned builds the
        // same id, so the two must change together.
        val id = "bmf_" + stageId
        val shortCutManager = context.getSystemService(ShortcutManager::class.java)
        // When the launcher cannot pin shortcuts, nothing is requested and onPinned never runs.
        if (shortCutManager.isRequestPinShortcutSupported) {

            //load icon
            val t = Glide.with(context)
                .asBitmap()
                .load(iconUrl)
            // The pin request is sent once the icon bitmap is ready: a pinned shortcut of this id is
            // updated instead, and onPinned runs when the launcher reports the new pin.
            t.into(ShortcutIconTarget(context, id, shortLabel, longLabel, stageId, domain, shortCutManager, onPinned))
        }
    }

    // checks if shortcut for the feature was pinned
    @JvmStatic
    fun isShortcutPinned(context: Context, stageId: String): Boolean {
        // Looks only at this app's currently pinned shortcuts and compares ids, so a shortcut the
        // user has removed from the launcher reads as not pinned.
        val id = "bmf_" + stageId
        val shortCutManager = context.getSystemService(ShortcutManager::class.java)
        var shortCutIds: MutableList<String> = mutableListOf<String>()
        val pinShortcutList = shortCutManager.getPinnedShortcuts()
        pinShortcutList.forEach {
            shortCutIds.add(it.id)
        }
        return shortCutIds.contains(id)
    }

    @JvmStatic
    fun checkPlayServices(activity: Activity): FileResult<Boolean?, String?> {
        return try {
            val googleAPI = GoogleApiAvailability.getInstance()
            val result = googleAPI.isGooglePlayServicesAvailable(activity)
            if (result != ConnectionResult.SUCCESS) {
                return FileResult(false, null)
            }
            FileResult(true, null)
        } catch (e: Throwable) {
            FileResult(false, e.message)
        }
    }

    // == check screen orientation :: landscape
    @JvmStatic
    fun isLandscape(activity: Activity): Boolean {
        // Compares the orientation the activity requested, not the current one. Sensor, reverse or
        // unspecified requests therefore return false even when the screen is landscape.
        return activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    @JvmStatic
    fun isOnline(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if (capabilities != null) {
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return true
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return true
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return true
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun isTabletLayout(context: Context): Boolean {
        return ((context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE
                || (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
    }

    @JvmStatic
    fun getOfflineRoomThemeColors(): ArrayList<OfflineRoomThemeColorData>? {
        var remoteOfflineRoomThemeColorList: ArrayList<OfflineRoomThemeColorData>? = null
        var jsonData = ""
        try {
            val firebaseRemoteConfig = Firebase.remoteConfig
            jsonData =
                    firebaseRemoteConfig.getString("offlineroom_theme_colors")
            remoteOfflineRoomThemeColorList = Gson().fromJson(jsonData, FirebaseConfigOfflineRoomThemeColorsResponseData::class.java)
        } catch (e: Exception) { }

        if (remoteOfflineRoomThemeColorList == null) {
            // Built-in fallback of ten themes, ids 1 to 10, each with a background and a bubble
            // colour, used when remote config gives nothing usable.
            remoteOfflineRoomThemeColorList = Gson().fromJson("[\n{\"id\":\"1\", \"bgColor\":\"#C9D0EA\", \"bubbleColor\":\"#7984B1\"},\n{\"id\":\"2\", \"bgColor\":\"#F2DE6F\", \"bubbleColor\":\"#D5AD0C\"},\n{\"id\":\"3\", \"bgColor\":\"#FCA783\", \"bubbleColor\":\"#E3703F\"},\n{\"id\":\"4\", \"bgColor\":\"#A0DDA6\", \"bubbleColor\":\"#5FAC70\"},\n{\"id\":\"5\", \"bgColor\":\"#A2BCE3\", \"bubbleColor\":\"#587AB1\"},\n{\"id\":\"6\", \"bgColor\":\"#F7B3CF\", \"bubbleColor\":\"#CA7094\"},\n{\"id\":\"7\", \"bgColor\":\"#BFA2E3\", \"bubbleColor\":\"#8067B5\"},\n{\"id\":\"8\", \"bgColor\":\"#FB8686\", \"bubbleColor\":\"#CB4E4E\"},\n{\"id\":\"9\", \"bgColor\":\"#EEC2C2\", \"bubbleColor\":\"#CB8181\"},\n{\"id\":\"10\", \"bgColor\":\"#E2D1B0\", \"bubbleColor\":\"#A79272\"}\n]", FirebaseConfigOfflineRoomThemeColorsResponseData::class.java)
        }
        return remoteOfflineRoomThemeColorList
    }

    @JvmStatic
    fun getCreatorDisplayName(context: Context, creator: CircleRoomInfoResponseData.Creator?): String {
        return resolveNickname(context, creator?.nickname, creator?.status)
    }

    @JvmStatic
    fun getUserDisplayName(context: Activity, user: AskMessageData.User?): String {
        return resolveNickname(context, user?.nickname, user?.status)
    }

    @JvmStatic
    fun resolveNickname(context: Context, nickname: String?, status: String?): String {
        return if (nickname.isNullOrEmpty() || status == "DEACTIVATED") {
            context.getString(R.string.p00302)
        } else {
            nickname
        }
    }

    @JvmStatic
    fun logAnalyticsEvent(context: Context, eventName: String, vararg analyticsData: AnalyticsData?) {
        if (analyticsData.isEmpty()) {
            FirebaseAnalytics.getInstance(context).logEvent(eventName, null)
        } else {
            val bundle = Bundle()
            analyticsData.forEach {
                if (it != null) {
                    when (val value = it.value) {
                        is Boolean -> bundle.putBoolean(it.key, value)
                        is Int -> bundle.putInt(it.key, value)
                        is Long -> bundle.putLong(it.key, value)
                        is Float -> bundle.putFloat(it.key, value)
                        is Double -> bundle.putDouble(it.key, value)
                        else -> bundle.putString(it.key, value.toString())
                    }
                }
            }
            FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle)
        }
    }

    @JvmStatic
    fun isValidCustomMessage(baseMessage: BaseMessage?): Boolean {
        var isCustomTypeValidData = true
        if (baseMessage != null && baseMessage.customType != null) {
            if (baseMessage.customType != "TEXT" && baseMessage.customType != "EMOTICON" && baseMessage.customType != "IMAGE" && baseMessage.customType != "ASK" && baseMessage.customType.isNotEmpty()) {
                isCustomTypeValidData = false
            }

            if (isCustomTypeValidData) {
                when (baseMessage.customType) {
                    "TEXT" -> {

                    }

                    "EMOTICON" -> {
                        try {
                            Gson().fromJson(baseMessage.message, EmoticonMessageData::class.java)
                        } catch (e: Exception) {
                            return false
                        }
                    }

                    "IMAGE" -> {
                        try {
                            Gson().fromJson(baseMessage.message, FileMessageData::class.java)
                        } catch (e: Exception) {
                            return false
                        }
                    }

                    "ASK" -> {
                        try {
                            Gson().fromJson(baseMessage.message, AskMessageData::class.java)
                        } catch (e: Exception) {
                            return false
                        }
                    }

                    else -> {
                    }
                }
            }
        }
        return isCustomTypeValidData
    }

    @JvmStatic
    fun formatAspectRatio(aspectRatio: String?, isHorizontalImage: Boolean): String {
        var resultString = "w, 16:9"

        if (isHorizontalImage) {
            resultString = "h, 16:9"
        }

        if (aspectRatio.isNullOrEmpty()) {
            return resultString
        } else {
            val splitRatio = aspectRatio.lowercase(Locale.ROOT).split("x").toTypedArray()
            return if (splitRatio.size == 2 && splitRatio.all { TextUtils.isDigitsOnly(it) }) {
                "${if (isHorizontalImage) "h" else "w"}, ${splitRatio[0]}:${splitRatio[1]}"
            } else {
                resultString
            }
        }
    }

    @JvmStatic
    fun scaleDpToPx(context: Context, dpValue: Double): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5).toInt()
    }

    @JvmStatic
    fun applyRecyclerPadding(
            recycler: RecyclerView,
            top: Int,
            bottom: Int,
            start: Int,
            end: Int,
            startRtl: Int,
            endRtl: Int,
            topLeft: Int,
            topRight: Int,
            bottomLeft: Int,
            bottomRight: Int,
            topLeftRtl: Int,
            topRightRtl: Int,
    ) {
        // BannerPageItemAdapter receives the twelve values in this order and is added to the list
        // as an item decoration.
        val decoration = BannerPageItemAdapter(
            top,
            bottom,
            start,
            end,
            startRtl,
            endRtl,
            topLeft,
            topRight,
            bottomLeft,
            bottomRight,
            topLeftRtl,
            topRightRtl
        )
        // drop every existing decoration before adding the new one
        val itemDecorationCount = recycler.itemDecorationCount
        // Removes from the last index down, so each removal leaves the indices still to visit
        // unchanged. The new decoration is then the only one.
        for (index in itemDecorationCount - 1 downTo 0) {
            recycler.removeItemDecorationAt(index)
        }
        recycler.addItemDecoration(decoration)
    }

    @JvmStatic
    fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics).toInt()
    }

    @JvmStatic
    fun getTenDpInPixels(context: Context): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            10f,
            context.resources.displayMetrics
        ).toInt()
    }

    @JvmStatic
    fun applyButtonColors(
        button: Button,
        brandColor: String,
        textColor: String,
    ) {
        // ColorStateList picks the first state set that matches, so pressed is tested before
        // enabled. Pressed shows the brand colour at alpha 208 of 255, enabled at full alpha and
        // disabled at 64. Both colours must be in a form Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        button.backgroundTintList =
            ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_pressed),
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled)
                ),
                intArrayOf(
                    ColorUtils.setAlphaComponent((Color.parseColor(brandColor)), 208),
                    ColorUtils.setAlphaComponent((Color.parseColor(brandColor)), 255),
                    ColorUtils.setAlphaComponent((Color.parseColor(brandColor)), 64)
                )
            )
        button.setTextColor(android.graphics.Color.parseColor(textColor))
    }

    @JvmStatic
    fun joinUrl(originUrl: String, restPath: String): String {
        return "${getUrlOrigin(originUrl)}$restPath"
    }

    @JvmStatic
    fun getUrlOrigin(originUrl: String): String {
        return try {
            val url = URL(originUrl)
            "${url.protocol}://${url.host}"
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic
    fun getUrlOriginSafe(originUrl: String): String {
        return try {
            URL(originUrl).run { "$protocol://$host" }
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic
    fun parseIsoDateToMillis(date: String): Long {
        return try {
            Date.from(
                    Instant.from(
                            DateTimeFormatter.ISO_INSTANT.withLocale(Locale.getDefault()).parse(date)
                    )
            ).time
        } catch (e: Exception) {
            -1
        }
    }

    @JvmStatic
    fun applyOverrideSize(requestBuilder: RequestBuilder<*>, size: Int) {
        requestBuilder.override(size, size)
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
    }

    @JvmStatic
    fun convertUtcToLocal(dateUtc: String): String {
        val utcDate = SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS",
                Locale.getDefault()
        ).apply {
            this.timeZone = TimeZone.getTimeZone("UTC")
        }

        var parsedUtc: Date? = null
        try {
            parsedUtc = utcDate.parse(dateUtc)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val localDateFormat = SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS",
                Locale.getDefault()
        ).apply {
            this.timeZone = TimeZone.getDefault()
        }
        return localDateFormat.format(parsedUtc!!.time)
    }

    @JvmStatic
    fun formatDurationMillis(longVal: Long): String {
        val hours = longVal / (60 * 60 * 1000)
        val mins = (longVal / (60 * 1000) % 60).toInt()
        val secs = (longVal % (60 * 1000) / 1000).toInt()

        val secsFormatted = "%02d".format(secs)
        val minsFormatted = "%02d".format(mins)

        return if (hours > 0) "$hours:$minsFormatted:$secsFormatted" else "$minsFormatted:$secsFormatted"
    }

    @JvmStatic
    fun formatDurationSeconds(sec: Int): String {
        val hours = (sec / (60 * 60))
        val mins = (sec / (60) % 60)
        val secs = (sec % (60))

        val secsFormatted = "%02d".format(secs)
        val minsFormatted = "%02d".format(mins)

        return if (hours > 0) "${"%02d".format(hours)}:$minsFormatted:$secsFormatted" else "$minsFormatted:$secsFormatted"
    }

    @JvmStatic
    fun formatDateTime(date: Date): String? {
        return try {
            // The pattern is built with the default locale, so the digits follow it; any failure
            // returns null.
            val form = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            form.format(date)
        } catch (ex: Exception) {
            null
        }
    }

    @JvmStatic
    fun colorToHex(color: Int): String {
        val red = Integer.toHexString(Color.red(color))
        val green = Integer.toHexString(Color.green(color))
        val blue = Integer.toHexString(Color.blue(color))
        return "#" + (if (red.length == 1) "0$red" else red) +
                (if (green.length == 1) "0$green" else green) +
                (if (blue.length == 1) "0$blue" else blue)
    }

    @JvmStatic
    fun formatCurrentDate(format: String, locale: Locale): String? {
        // An invalid pattern throws from the SimpleDateFormat constructor and returns null.
        return try {
            val date = Date()
            date.time = System.currentTimeMillis()
            SimpleDateFormat(format, locale).format(date)
        } catch (e: Exception) {
            null
        }
    }

    // number of calendar days between both dates, both days included
    @JvmStatic
    fun getDateDiffDay(finalUTCDate: String, currentUTCDate: String): Long {
        return try {
            // Both inputs pass through convertUtcToLocal, so day boundaries follow the device's
            // zone. Reparsing with yyyy-MM-dd keeps the day and drops the time. Example: local
            // days two apart differ by 172,800,000 ms; divided by 86,400,000 that is 2, plus 1
            // gives 3, and the same day gives 1. abs makes argument order irrelevant. Any failure
            // returns 0, which a success never does.
            val finalLocalDate = convertUtcToLocal(finalUTCDate)
            val currentLocalDate = convertUtcToLocal(currentUTCDate)
            logMax("getDateDiffDay>> $finalLocalDate | $currentLocalDate ||||| $finalUTCDate")
            val dayFormat = SimpleDateFormat("yyyy-MM-dd")
            val currentDate = dayFormat.parse(currentLocalDate)!!
            val finalDate = dayFormat.parse(finalLocalDate)!!
            val diffDay = Math.abs(currentDate.time - finalDate.time) / 86400000 + 1L
            logMax("getDateDiffDay>> $diffDay")
            diffDay
        } catch (e: Throwable) {
            0L
        }
    }

    @JvmStatic
    fun getCachedFile(context: Context, fileName: String): FileResult<Boolean, File> {
        val cacheDirectory = File(context.cacheDir, "media-cache")
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs()
        }
        val file = File(cacheDirectory, fileName)
        return FileResult(file.exists(), file)
    }

    @JvmStatic
    fun downloadToCache(context: Context, url: String?, fileName: String): File {
        val sourceUrl = URL(url)
        val cacheDirectory = File(context.cacheDir, "media-cache")
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs()
        }
        val file = File(cacheDirectory, fileName)
        try {
            val connection = sourceUrl.openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            val inputStream = connection.inputStream
            var output: FileOutputStream? = null
            try {
                output = FileOutputStream(file)
                val buffer = ByteArray(1024)
                while (true) {
                    val read = inputStream.read(buffer)
                    // read returns -1 only at end of stream; a short read writes just the bytes
                    // received.
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
            } catch (e: Exception) { file.delete() }
            output?.close()
            inputStream?.close()
        } catch (e: Exception) { file.delete() }
        return file
    }

    @JvmStatic
    fun copyFile(source: File, target: File) {
        var inStream: FileInputStream? = null
        var outStream: FileOutputStream? = null
        var inChannel: FileChannel? = null
        var outChannel: FileChannel? = null
        try {
            inStream = FileInputStream(source)
            outStream = FileOutputStream(target)
            inChannel = inStream.channel
            outChannel = outStream.channel
            inChannel.transferTo(0, inChannel.size(), outChannel)
        } catch (e: Exception) {
            logMax("copy_exception=$e")
            target.delete()
        } finally {
            inStream?.close()
            outStream?.close()
            inChannel?.close()
            outChannel?.close()
        }
    }

    // copies the file into Downloads (through MediaStore on Android 10+) and returns the saved file
    @JvmStatic
    fun createFileFromFile(context: Context, url: File, fileName: String): File {
        // An unknown type becomes an empty MIME type. On Q and above, the copy goes through a
        // MediaStore row in Downloads under Constants.APP_FOLDER_NAME. When insert returns no row,
        // or below Q, the legacy path further down writes straight into the public Downloads
        // folder.
        val mimeType = getMimeType(fileName) ?: ""
        logMax("save createFileFromFile = " + mimeType + " | " + url.absolutePath)
        var file: File? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentResolver = context.contentResolver
            val contentUri = MediaStore.Files.getContentUri("external")
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + File.separator + Constants.APP_FOLDER_NAME)
            val uri = contentResolver.insert(contentUri, values)
            if (uri != null) {
                try {
                    val input = FileInputStream(url)
                    val output = contentResolver.openOutputStream(uri)
                    val buffer = ByteArray(4096)
                    if (output != null) {
                        try {
                            while (true) {
                                val read = input.read(buffer)
                                if (read == -1) {
                                    break
                                }
                                output.write(buffer, 0, read)
                            }
                            output.flush()
                        } catch (e: Exception) {
                            logMax("save exception. = $e")
                            contentResolver.delete(uri, null, null)
                        }
                    }
                    output?.close()
                    input.close()
                } catch (e: Exception) {
                    logMax("save exception = $e")
                    contentResolver.delete(uri, null, null)
                }
                // A default path is built from the relative folder in case the row gives no _data
                // value. When the query returns a row, its _data column replaces it with the
                // stored path.
                var savedFile = File(Environment.DIRECTORY_DOWNLOADS + File.separator + Constants.APP_FOLDER_NAME + File.separator + fileName)
                val cursor = contentResolver.query(uri, null, null, null, null)
                if (cursor != null) {
                    val columnIndex = cursor.getColumnIndex("_data")
                    if (cursor.moveToFirst()) {
                        savedFile = File(cursor.getString(columnIndex))
                    }
                    cursor.close()
                }
                logMax("save ok? = " + savedFile.absolutePath)
                logMax("save ok? = " + savedFile.exists())
                file = savedFile
            }
        }
        if (file != null) {
            return file
        }
        // Legacy path: the folder and an empty target are created first, and copyFile fills the
        // target. Its modification time is then set and a media scan makes it visible to other
        // apps.
        val directory = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), Constants.APP_FOLDER_NAME)
        val target = File(directory, fileName)
        logMax("downloadFile = " + target.absolutePath)
        if (!directory.exists()) {
            directory.mkdirs()
        }
        if (!target.exists()) {
            target.createNewFile()
        }
        copyFile(url, target)
        try {
            target.setLastModified(System.currentTimeMillis())
            MediaScannerConnection.scanFile(context, arrayOf(target.toString()), null, null)
        } catch (e: Exception) {
            logMax("MediaScannerConnection exception = $e")
        }
        return target
    }

    @Throws(IOException::class)
    @JvmStatic
    fun saveBitmapAsJpeg (bitmap: Bitmap, context: PrivateMessageActivity, fileName: String, path: File) {
        if (!path.exists()) {
            path.mkdirs()
        }
        val file = File(path, fileName)  // 파일 생성
        var output: FileOutputStream? = null
        try {
            output = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, output)
            output.flush()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            output?.close()
        }

    }

    @JvmStatic
    fun getUsableScreenHeight(context: Context): Int {
        return try {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = wm.currentWindowMetrics
                val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
                windowMetrics.bounds.height() - insets.bottom - insets.top
            } else {
                val dm = DisplayMetrics()
                wm.defaultDisplay.getRealMetrics(dm)
                dm.heightPixels - getStatusBarHeight(context) - getNavigationBarHeight(context)
            }
        } catch (ex: Exception) {
            throw ex
        }
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        // Looks up the platform dimension by name. An identifier of 0 means no such resource, and
        // the height is then 0.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int {
        // Same lookup as getStatusBarHeight, for the navigation bar.
        val resourceId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    @JvmStatic
    fun makeStatusBarTransparent(context: Activity) {
        applyFullscreenFlags(context, context.window)
    }


    @JvmStatic
    fun applyFullscreenFlags(context: Context, window: Window) {
        //status bar
        val systemVisibility = if (isDarkMode(context)) {
            //dark theme
            0x00000500  //View.SYSTEM_UI_FLAG_LAYOUT_STABLE || View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            //light theme
            0x00002500  //View.SYSTEM_UI_FLAG_LAYOUT_STABLE || View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN || View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        // systemUiVisibility is deprecated from API 30, but it is applied here on every level.
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = systemVisibility

        val params: WindowManager.LayoutParams = window.attributes
        // Clears FLAG_FULLSCREEN, which would hide the status bar, and assigns the attributes back
        // so the window applies the changed flags.
        params.flags = params.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
        window.attributes = params

        window.statusBarColor = Color.TRANSPARENT
    }


    @JvmStatic
    fun attachTouchCallback(v: View, callback: (Boolean) -> Unit) {
        // Wraps the callback in two ToggleCallback instances, given 0 and 1, for
        // TapGestureListener. The touch listener returns true, consuming the event, whenever the
        // detector handles it and for every ACTION_UP, so the view's own touch handling does not
        // receive those events.
        val gestureDetector = GestureDetectorCompat(v.context, TapGestureListener(
            ToggleCallback(0, callback),
            ToggleCallback(1, callback)
        ))
        v.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event) || event.action == MotionEvent.ACTION_UP
        }
    }

    @JvmStatic
    fun showIfNotInPictureInPicture(context: Context, view: View, message: String) {
        // Only a CircleActivity in picture-in-picture mode suppresses the snackbar; any other
        // context always shows it.
        if (context is CircleActivity && context.isInPictureInPictureMode) {
            return
        }
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun observeLiveData(liveData: LiveData<Any?>, lifecycleOwner: LifecycleOwner, observer: Observer<Any?>) {
        // LiveData.observe ties the registration to lifecycleOwner and removes it when that owner
        // is destroyed.
        liveData.observe(lifecycleOwner, androidx.databinding.k_2(liveData, observer))
    }

    @JvmStatic
    fun showBatteryOptimizationDialog(activity: AppCompatActivity) {
        val offlineRoomDownloadPrefs = activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE)
        val needToCheck = offlineRoomDownloadPrefs.getBoolean("KEY_IS_FIRST_BATTERY_CHECK", false)
        if (!needToCheck) {
            val packageName = activity.packageName
            val pm = activity.getSystemService(Context.POWER_SERVICE)
            if (pm is PowerManager && !pm.isIgnoringBatteryOptimizations(packageName)) {
                val dialog = OptionalCancelDialog().run {
                    newInstance(
                        activity.getString(R.string.p00409),
                        activity.getString(R.string.p00410),
                        activity.getString(R.string.p00411),
                        activity.getString(R.string.p00060)
                    ).also { dialog ->
                        dialog.showCancel = true
                    }
                }
                dialog.listener = object : CircleClickCallback {
                    override fun callback(data: Boolean) {
                        if (data) {
                            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                            // The package: URI names this app as the one the system request screen
                            // should exempt.
                            intent.data = Uri.parse("package:$packageName")
                            activity.startActivity(intent)
                        }
                    }
                }
                dialog.show(
                    activity.supportFragmentManager,
                    "dialog_stage_delete"
                )

                val editor = activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE).edit()
                editor.putBoolean("KEY_IS_FIRST_BATTERY_CHECK", true)
                editor.commit()
            }
        }
    }

    @JvmStatic
    fun getFileMd5(file: File): String {
        val buffer = ByteArray(8 * 1024)
        val md = MessageDigest.getInstance("MD5")
        file.inputStream().use {
            while (true) {
                val read = it.read(buffer)
                if (read > 0) {
                    md.update(buffer, 0, read)
                } else {
                    break
                }
            }
        }
        return Base64.getEncoder().encodeToString(md.digest())
    }

    // ====== Other names the callers use for the members above ======
    const val TAG = "AppUtils"

    /**
     * The aliases below call the member they name without changing arguments or results, except
     * where noted.
     */
    @JvmStatic
    fun log(description: String?) = logMax(description)

    @JvmStatic
    fun log(description: String?, tag: String) = logError(description, tag)

    @JvmStatic
    fun loge(description: String?, tag: String) = logError(description, tag)

    @JvmStatic
    fun makeLogError(description: String?, tag: String) = logError(description, tag)

    @JvmStatic
    fun TRACKING_API(description: String?, tag: String) = logError(description, tag)

    /**
     * The tag argument is ignored; output goes under max, as with logMax(description).
     */
    @JvmStatic
    fun logMax(tag: String, description: String?) = logError(description, "max")

    /**
     * These three build checks return isDevOrQa, not isTestBuild.
     */
    @JvmStatic
    fun isDebugBuild(): Boolean = isDevOrQa()

    @JvmStatic
    fun isDebugMode(): Boolean = isDevOrQa()

    @JvmStatic
    fun isDevMode(): Boolean = isDevOrQa()

    /** A tap on the progress animation closes it only on dev and qa builds. */
    @JvmStatic
    fun isProgressTapEnabled(): Boolean = isDevOrQa()

    @JvmStatic
    fun getExifRotation(path: String): Int = getImageRotation(path)

    @JvmStatic
    fun getCachedMediaFile(context: Context, fileName: String): FileResult<Boolean, File> = getCachedFile(context, fileName)

    @JvmStatic
    fun downloadMediaToCache(context: Context, url: String?, fileName: String): File = downloadToCache(context, url, fileName)

    @JvmStatic
    fun saveToDownloads(context: Context, file: File, fileName: String): File = createFileFromFile(context, file, fileName)

    @JvmStatic
    fun convertDpToPixel(context: Context, dpValue: Double): Int = scaleDpToPx(context, dpValue)

    /**
     * This overload rounds through scaleDpToPx with the context's density, while dpToPx(Int)
     * truncates with system metrics.
     */
    @JvmStatic
    fun dpToPx(context: Context, dpValue: Double): Int = scaleDpToPx(context, dpValue)

    @JvmStatic
    fun getCreatorName(context: Context, creator: CircleRoomInfoResponseData.Creator?): String =
        getCreatorDisplayName(context, creator)

    @JvmStatic
    fun getDisplayName(context: Activity, user: AskMessageData.User?): String = getUserDisplayName(context, user)

    @JvmStatic
    fun isDisplayableMessage(baseMessage: BaseMessage?): Boolean = isValidCustomMessage(baseMessage)

    /**
     * Registers exactly as observe does, through observeLiveData.
     */
    @JvmStatic
    fun observeOnce(liveData: LiveData<Any?>, lifecycleOwner: LifecycleOwner, observer: Observer<Any?>) =
        observeLiveData(liveData, lifecycleOwner, observer)

    @JvmStatic
    fun observe(liveData: LiveData<Any?>, lifecycleOwner: LifecycleOwner, observer: Observer<Any?>) =
        observeLiveData(liveData, lifecycleOwner, observer)

    @JvmStatic
    fun getHost(url: String): String = getUrlOrigin(url)

    @JvmStatic
    fun hostOf(url: String): String = getUrlOrigin(url)

    @JvmStatic
    fun extractHost(url: String): String = getUrlOrigin(url)

    @JvmStatic
    fun buildUrl(originUrl: String, restPath: String): String = joinUrl(originUrl, restPath)

    /**
     * Returns the joined URL built by joinUrl, not a test on the string's end.
     */
    @JvmStatic
    fun endWith(originUrl: String, restPath: String): String = joinUrl(originUrl, restPath)

    @JvmStatic
    fun getDateDiffDays(finalUTCDate: String, currentUTCDate: String): Long = getDateDiffDay(finalUTCDate, currentUTCDate)

    @JvmStatic
    fun daysBetween(finalUTCDate: String, currentUTCDate: String): Long = getDateDiffDay(finalUTCDate, currentUTCDate)

    @JvmStatic
    fun calculateImageSize(width: Int, height: Int): Size = getThumbnailSize(width, height)

    @JvmStatic
    fun getFontSizeLabel(configuration: Configuration): String = getDeviceFontSize(configuration)

    @JvmStatic
    fun fileMd5(file: File): String = getFileMd5(file)

    @JvmStatic
    fun formatPlayTime(millis: Long): String = formatDurationMillis(millis)

    @JvmStatic
    fun getAppLanguage(): String = getDeviceLanguage()

    @JvmStatic
    fun getThemeColors(): ArrayList<OfflineRoomThemeColorData>? = getOfflineRoomThemeColors()

    /**
     * Full display height from display metrics, without the system-bar subtraction done in
     * getUsableScreenHeight.
     */
    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun openUrlInBrowser(activity: MainActivity, url: String?) = openUrl(activity, url)

    @JvmStatic
    fun setSize(requestBuilder: RequestBuilder<*>, size: Int) = applyOverrideSize(requestBuilder, size)

    @JvmStatic
    fun applyImageSize(requestBuilder: RequestBuilder<*>, size: Int) = applyOverrideSize(requestBuilder, size)

    @JvmStatic
    fun applyBrandColors(context: Context, webStageInfo: WebStageInfo) = applyStageColors(context, webStageInfo)

    @JvmStatic
    fun applyStageInfo(context: Context, webStageInfo: WebStageInfo) = applyStageColors(context, webStageInfo)

    @JvmStatic
    fun applyTint(button: Button, brandColor: String, textColor: String) = applyButtonColors(button, brandColor, textColor)

    @JvmStatic
    fun showSnackbar(context: Context, view: View, message: String) = showIfNotInPictureInPicture(context, view, message)

    /**
     * Works for any activity, while showIfNotInPictureInPicture checks only CircleActivity.
     */
    @JvmStatic
    fun isInPictureInPicture(activity: Activity): Boolean = activity.isInPictureInPictureMode

    @JvmStatic
    fun addRecyclerPadding(
        recycler: RecyclerView, top: Int, bottom: Int, start: Int, end: Int, startRtl: Int, endRtl: Int,
        topLeft: Int, topRight: Int, bottomLeft: Int, bottomRight: Int, topLeftRtl: Int, topRightRtl: Int,
    ) = applyRecyclerPadding(recycler, top, bottom, start, end, startRtl, endRtl, topLeft, topRight, bottomLeft, bottomRight, topLeftRtl, topRightRtl)

    @JvmStatic
    fun addStageShortcut(
        context: Context, shortLabel: String, longLabel: String, stageId: String, domain: String, iconUrl: String?,
        onPinned: (() -> Any?)?,
    ) = createPinnedShortcut(context, shortLabel, longLabel, stageId, domain, iconUrl, onPinned)

    // ====== Names the stage browser uses ======
    /** The shared instance, before reading a stage's brand colours. */
    @JvmStatic
    fun loadBrandColors(context: Context): AppUtils = this

    /**
     * Returns the object itself and ignores context; nothing is initialised here.
     */
    @JvmStatic
    fun init(context: Context): AppUtils = this

    /** Makes sure the channel that push notifications post to exists. */
    @JvmStatic
    fun setupNotifications(context: Context) {
        // NotificationChannel needs API 26 or higher. A channel is created only when none exists
        // with that id, so a channel already present keeps its current settings. New channels get
        // high importance and no launcher badge.
        val manager = context.getSystemService(android.app.NotificationManager::class.java) ?: return
        val channelId = context.getString(R.string.default_notification_channel_id_new)
        if (manager.getNotificationChannel(channelId) == null) {
            val channel = android.app.NotificationChannel(
                channelId, context.getString(R.string.default_notification_channel_name),
                android.app.NotificationManager.IMPORTANCE_HIGH
            )
            channel.setShowBadge(false)
            manager.createNotificationChannel(channel)
        }
    }

    /** True when the launcher can't pin a stage's shortcut. */
    @JvmStatic
    fun isShortcutBlocked(): Boolean =
        !androidx.core.content.pm.ShortcutManagerCompat.isRequestPinShortcutSupported(BrowserUtils.getAppContext())
}
