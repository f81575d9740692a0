/*
 * Shows the account settings screen and routes its rows to login, terms, help, logout and account
 * deletion. onCreateBase inflates the layout, wires clicks to onClick, fills the marketing switch
 * and saved email from private preferences, seeds bookMarkViewItem with a token-free base URL and
 * logs a page view through the shared AnalyticsTracker instance. Every onResume calls
 * updateLoginState, which re-reads both tokens, switches between signed-in and signed-out layouts
 * and, when signed in, asks MyViewModel to refresh the token or load user info. onClick logs a
 * click event for login, terms, help, logout and leave before acting.
 */
package com.elrivan.bstage.browser.ui.main.my

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.ui.BaseActivity
import app.binding.SettingsSwitchBinding
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.webview.WebViewActivity
import com.elrivan.bstage.kq.R
import app.drm.dummy.ApiUrls
import app.circle3.CircleDialogFragment
import analytics.tracking.TaskLambda as ItemActionCallback
import analytics.tracking.TrackingAction
import app.util.EventTracker
import app.tracking.AnalyticsTracker as ActivityLogger
import app.bookmark.sync.MyActivityCallback
import app.bookmark.sync.MyViewModel
import app.bookmark.sync.launchBookmarkSync
import mypage.VersionClickListener
import app.util.PreferenceHelper
import app.util.AppUtils
import java.util.Locale

class MyActivity : BaseActivity(), View.OnClickListener {
    /**
     * Public so the companion's openBookmark can start a sync on this activity's view model.
     */
    val viewModel: MyViewModel by viewModels()
    lateinit var binding: SettingsSwitchBinding
    /**
     * Set first in onCreateBase without tokens, then replaced by updateLoginState whenever both
     * tokens are stored; reading it before onCreateBase throws.
     */
    lateinit var bookMarkViewItem: BookMarkViewItem

    override fun onCreateBase(savedInstanceState: Bundle?) {
        binding = SettingsSwitchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The rows and buttons onClick routes.
        intArrayOf(R.id.buttonBack, R.id.buttonLogin, R.id.layoutLoginAccount, R.id.layoutVersion, R.id.layoutTerms, R.id.layoutQna,
            R.id.layoutLogout, R.id.layoutLeave).forEach { findViewById<View>(it)?.setOnClickListener(this) }

        // A missing key reads as false, so the switch starts unchecked until an agreement has been
        // saved.
        binding.switchButton.isChecked = getSharedPreferences(packageName, Context.MODE_PRIVATE).getBoolean("KEY_MNET_MARKETING_AGREE", false)
        val email = getSharedPreferences(packageName, Context.MODE_PRIVATE).getString("KEY_MNET_LOGIN_EMAIL", null)

        // A null or empty email leaves textSummary with whatever the layout supplies.
        if (!email.isNullOrEmpty()) {
            binding.textSummary.setText(email)
        }

        binding.textTitle.text = "15.16.0"
        // The title row gets its own listener here, which is why layoutVersion does nothing in
        // onClick.
        binding.textTitle.setOnClickListener(VersionClickListener(this))

        val mBaseUrl = "https://"
        val shortUrl = ApiUrls.HOST
        val mUrl = mBaseUrl.plus(shortUrl)
        bookMarkViewItem = BookMarkViewItem(-1, null, null, mUrl)

        // Creates the shared tracker on first use under a class lock, so two threads reaching this
        // point see a single instance.
        synchronized(ActivityLogger::class.java) {
            if (ActivityLogger.instance == null) {
                ActivityLogger.instance = ActivityLogger()
            }
        }
        val urlLogger = ActivityLogger.instance!!
        synchronized(ActivityLogger::class.java) {
            if (ActivityLogger.instance == null) {
                ActivityLogger.instance = ActivityLogger()
            }
        }
        val logger = ActivityLogger.instance!!
        // The target is baseUrl and appLogPath joined with no separator, so any slash must already
        // be part of one of them.
        logger.sendAsync(SendData().setTypePageView().setTo("S_EPA_MY_01").addProps(TrackingAction.trackScreenMy), urlLogger.baseUrl + urlLogger.appLogPath)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so a login or logout finished in another screen
        // shows up as soon as this one resumes.
        dismissProgress()
        updateLoginState()
    }

    override fun onPause() {
        super.onPause()
        // Clears any checked-change listener so switch changes while paused fire no callback.
        binding.switchButton.setOnCheckedChangeListener(null)
    }

    /**
     * Rebuilds bookMarkViewItem with the stored tokens and picks the network call from their
     * expiry, so it must run after onCreateBase has set binding.
     */
    fun updateLoginState() {
        val accessToken = PreferenceHelper.prefs(this).getString("KEY_MNET_ACCESS_TOKEN", null)
        val refreshToken = PreferenceHelper.prefs(this).getString("KEY_MNET_REFRESH_TOKEN", null)

        // Both tokens must be non-null and non-empty; if either is missing the screen falls back
        // to the signed-out layout without any network call.
        if (accessToken != null && accessToken.isNotEmpty() &&
            refreshToken != null && refreshToken.isNotEmpty()) {
            binding.cardView.visibility = View.GONE
            binding.layoutOne.visibility = View.VISIBLE
            binding.layoutThree.visibility = View.VISIBLE
            binding.layoutTwo.visibility = View.VISIBLE
            binding.layoutSwitch.visibility = View.VISIBLE

            val mBaseUrl = "https://"
            val shortUrl = ApiUrls.HOST
            val mUrl = mBaseUrl.plus(shortUrl)
            bookMarkViewItem = BookMarkViewItem(-1, null, null, mUrl, accessToken, refreshToken)
            // updateExpires sets isAccessTokenExpires, which chooses between the two calls below.
            bookMarkViewItem.updateExpires()

            // An expired access token is refreshed through a callback created with 5; otherwise
            // user info is loaded through one created with 7.
            if (bookMarkViewItem.isAccessTokenExpires) {
                viewModel.refreshToken(bookMarkViewItem, MyActivityCallback(this, 5))
            } else {
                viewModel.launchUserInfo(bookMarkViewItem, MyActivityCallback(this, 7))
            }
        } else {
            // Signed out: the login card is shown and every account row, including the marketing
            // switch, is hidden.
            binding.cardView.visibility = View.VISIBLE
            binding.layoutOne.visibility = View.GONE
            binding.layoutThree.visibility = View.GONE
            binding.layoutTwo.visibility = View.GONE
            binding.layoutSwitch.visibility = View.GONE
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonBack -> {
                finish()
            }
            R.id.buttonLogin -> {
                // Keeps only the part before the first dash, so "ko-KR" gives "ko" and a tag
                // without a dash is used whole.
                val language = EventTracker.getLocaleTag().split("-").let {
                    if (it.isNotEmpty()) {
                        it[0]
                    } else {
                        EventTracker.getLanguage("getLanguage(...)")
                    }
                }

                // The locale is appended as "&locale=ko", so LOGIN_URL is expected to already
                // carry a query string.
                val loginUrl = ApiUrls.LOGIN_URL + "&locale=${language}"
                WebViewActivity.openSimpleWebView(this, loginUrl, false)
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val urlLogger = ActivityLogger.instance!!
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val logger = ActivityLogger.instance!!
                logger.sendAsync(SendData().setTypeClick().setTo("loginBtn").addProps(TrackingAction.trackLoginButton), urlLogger.baseUrl + urlLogger.appLogPath)
                // getPackageInfo throws when the named package is not installed, which skips to
                // the catch, so the app link opens only when that package is present; a failing
                // startActivity is caught there too.
                try {
                    val packageName = "world.mnetplus"
                    // API 33 and up take a PackageInfoFlags object, while older levels use the
                    // int-flag overload.
                    if (Build.VERSION.SDK_INT >= 33) {
                        packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_ACTIVITIES.toLong()))
                    } else {
                        packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
                    }
                    val url = ApiUrls.APP_LINK_URL

                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                } catch (e: Exception) {
                    val mError = "packageManager error $e"
                    AppUtils.logError(mError, "sam")
                }
            }
            // Registered for clicks but handled as no-ops here.
            R.id.layoutLoginAccount,
            R.id.layoutVersion -> {
            }
            R.id.layoutTerms -> {
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val urlLogger = ActivityLogger.instance!!
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val logger = ActivityLogger.instance!!
                logger.sendAsync(SendData().setTypeClick().setTo("termsBtn").addProps(TrackingAction.trackTermsButton), urlLogger.baseUrl + urlLogger.appLogPath)
                val intent = Intent(this, MyTermsActivity::class.java)
                startActivity(intent)
            }
            R.id.layoutQna -> {
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val urlLogger = ActivityLogger.instance!!
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val logger = ActivityLogger.instance!!
                logger.sendAsync(SendData().setTypeClick().setTo("csBtn").addProps(TrackingAction.trackCsButton), urlLogger.baseUrl + urlLogger.appLogPath)
                // The default locale is lowercased, so "ja_JP" becomes "ja_jp" and matches the
                // Japanese form; any language other than ja or ko gets the en-us form.
                val urlLang = Locale.getDefault().toString().lowercase(Locale.ROOT)
                val url = if (urlLang.startsWith("ja")) {
                    "https://help.example/hc/ja/requests/new"
                } else if (urlLang.startsWith("ko")) {
                    "https://help.example/hc/ko/requests/new"
                } else {
                    "https://help.example/hc/en-us/requests/new"
                }

                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                startActivity(intent)
            }
            R.id.layoutLogout -> {
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val urlLogger = ActivityLogger.instance!!
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val logger = ActivityLogger.instance!!
                logger.sendAsync(SendData().setTypeClick().setTo("logoutBtn").addProps(TrackingAction.trackLogoutButton), urlLogger.baseUrl + urlLogger.appLogPath)
                // Confirmation goes through a MyActivityCallback created with 2.
                val mDialog = CircleDialogFragment.newInstance(
                        getString(R.string.p00352),
                        null,
                        getString(R.string.p00353),
                        getString(R.string.p00005),
                        MyActivityCallback(this, 2)
                )
                // Both colors are converted to hex strings before they are handed to the dialog's
                // custom text fields.
                val okColor = AppUtils.colorToHex(this.getColor(R.color.always_service_mnetapp))
                val cancelColor = AppUtils.colorToHex(this.getColor(R.color.always_white100))
                mDialog.customOkText = okColor
                mDialog.customCancelText = cancelColor
                mDialog.show(supportFragmentManager, "dialog_normal")
            }
            R.id.layoutLeave -> {
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val urlLogger = ActivityLogger.instance!!
                synchronized(ActivityLogger::class.java) {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val logger = ActivityLogger.instance!!
                logger.sendAsync(SendData().setTypeClick().setTo("deleteAccountBtn").addProps(TrackingAction.trackDeleteAccount), urlLogger.baseUrl + urlLogger.appLogPath)
                // Account deletion is delegated entirely to the page at ApiUrls.LEAVE_URL in a web
                // view.
                WebViewActivity.openSimpleWebView(this, ApiUrls.LEAVE_URL, false)
            }
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers use this as a static method; the sync runs on the given
         * activity's view model with an ItemActionCallback created with 11 and the same item.
         */
        @JvmStatic
        fun openBookmark(bookMarkActivity: MyActivity, viewItem: BookMarkViewItem) {
            bookMarkActivity.viewModel.launchBookmarkSync(viewItem, ItemActionCallback(11, bookMarkActivity, viewItem))
        }
    }
}
