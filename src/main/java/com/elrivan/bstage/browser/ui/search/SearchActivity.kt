/*
 * Runs the search screen. It inflates the layout, attaches one adapter for results and one for
 * recent searches and suggestions, observes three view-model streams, and routes clicks to
 * tracking, dialogs or web-view navigation. startSearchActivity puts extras on the intent, and
 * onCreateBase reads them back into isFromWebView, isFromMyStageAdd and the starting input text.
 * updateResultsVisibility switches between a shimmer placeholder and the result list using the
 * shared fadeAnimation and canShowResults fields. A local broadcast receiver is registered in
 * onCreateBase and unregistered in onDestroy, so those two calls must stay paired.
 */
package com.elrivan.bstage.browser.ui.search

import app.click.MixedItemAdapter
import analytics.tracking.TrackingAction
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.viewModels
import androidx.appcompat.widget.p2_2
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog.CircleClickCallback
import app.ui.BaseActivity
import app.binding.SearchScreenBase
import app.util.LocalBroadcastManagerHelper
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.kq.R
import app.bottomsheet.CircleCallbacks
import app.bottomsheet.FunctionObserver
import app.bottomsheet.MultiActionFunction
import app.dialog.BaseDialog
import app.view.ViewUtils
import app.circle2.EditorActionListener
import app.util.EventTracker
import com.elrivan.bstage.browser.ui.webview.WebViewActivity
import app.search.InsertRecentSearchRunner
import app.search.SearchRefreshReceiver
import app.search.SearchUpdateHandler
import app.search.SearchViewModel
import app.tracking.AnalyticsTracker
import app.coroutines.CoroutineLauncher
import app.util.AesDecryptor
import app.util.AppUtils

/**
 * Also acts as the click listener for the header, empty-state and input buttons, so every id is
 * routed through onClick.
 */
class SearchActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned first thing in onCreateBase, so reading it any earlier throws because it is
     * lateinit.
     */
    lateinit var binding: SearchScreenBase

    /**
     * Backs resultList.
     */
    lateinit var searchResultAdapter: MixedItemAdapter
    /**
     * Backs suggestList.
     */
    lateinit var recentSearchAdapter: MixedItemAdapter

    companion object {
        /**
         * Passed as the selector of the first SearchUpdateHandler, next to 1 and 2 for the other
         * two observers.
         */
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun startSearchActivity(context: androidx.appcompat.app.AppCompatActivity, isMyStageAdd: Boolean, flags: Int) {
            // Bit 8 of flags forces the flag off, so flags 8 or 9 give false whatever isMyStageAdd
            // is, while flags 0 passes isMyStageAdd through.
            val myStageAdd = if ((flags and 8) != 0) false else isMyStageAdd
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra("isWebView", false)
            intent.putExtra("isMyStageAdd", myStageAdd)
            // A null extra makes getStringExtra in onCreateBase return null, so the input starts
            // empty.
            intent.putExtra("searchText", null as String?)
            // isWebView is false here, so a pick made on this screen opens WebViewActivity itself
            // instead of returning a result under request code 19.
            context.startActivityForResult(intent, 19)
            context.overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        }

        @JvmStatic
        fun updateResultsVisibility(activity: SearchActivity, showShimmer: Boolean) {
            if (showShimmer) {
                // Once the hide branch has cleared canShowResults, later show calls return here
                // without touching the views.
                if (!activity.canShowResults) return
                activity.binding.footerText.visibility = View.GONE
                // start the shimmer only when it is attached and not already running
                // The shimmer starts only if it is not already running and is attached, so
                // repeated calls do not restart it.
                activity.binding.shimmerLayout.startShimmer()
                activity.binding.shimmerLayout.visibility = View.VISIBLE
                // Created once and cached on the activity, fading from 0.1 to full opacity over
                // 400 ms.
                if (activity.fadeAnimation == null) {
                    activity.fadeAnimation = AlphaAnimation(0.1f, 1.0f).apply {
                        duration = 400
                    }
                }
                // The fade is started only while the cached animation reports it has not started,
                // so repeated show calls do not replay it.
                if (activity.fadeAnimation?.hasStarted() == false) {
                    activity.binding.shimmerLayout.startAnimation(activity.fadeAnimation)
                }
                activity.binding.resultList.visibility = View.GONE
            } else {
                // The hide path cancels the fade and swaps the shimmer for the result list.
                activity.fadeAnimation?.cancel()
                activity.binding.shimmerLayout.stopShimmer()
                activity.binding.shimmerLayout.visibility = View.GONE
                activity.binding.resultList.visibility = View.VISIBLE
                // This blocks later show calls; within this class only the field initializer sets
                // it to true.
                activity.canShowResults = false
            }
        }
    }

    /**
     * Scoped to this activity by the viewModels delegate; searchViewModel below is just an alias
     * for it.
     */
    val viewModel: SearchViewModel by viewModels()

    /**
     * The query read by the direct-URL branch of onClick, both for the recent-search insert and
     * for the bookmark title.
     */
    var searchText: String = ""

    var isFromWebView: Boolean = false
    var isFromMyStageAdd: Boolean = false

    val searchViewModel: SearchViewModel get() = viewModel

    override fun onCreateBase(savedInstanceState: Bundle?) {
        binding = SearchScreenBase.inflate(layoutInflater)
        setContentView(binding.root)
        // Debug builds show a decrypted label in resultCountText, and other builds hide it; the
        // decryptor singleton is created lazily under its class lock.
        if (AppUtils.isDebugBuild()) {
            synchronized(AesDecryptor::class.java) {
                if (AesDecryptor.instance == null) {
                    AesDecryptor.instance = AesDecryptor()
                }
            }
            binding.resultCountText.text = AesDecryptor.instance!!.decrypt("nJPHOUpdU8p+HF3L6X+jWw==")
            binding.resultCountText.visibility = View.VISIBLE
        } else {
            binding.resultCountText.visibility = View.GONE
        }
        // A missing intent or a missing extra both fall back to false.
        isFromWebView = intent?.getBooleanExtra("isWebView", false) ?: false
        isFromMyStageAdd = intent?.getBooleanExtra("isMyStageAdd", false) ?: false
        binding.searchInput.setOnEditorActionListener(EditorActionListener(this, 4))
        binding.searchInput.addTextChangedListener(p2_2(this, 5))

        searchResultAdapter = MixedItemAdapter(
            this,
            this,
            CircleCallbacks(this, 7),
            4
        )
        binding.resultList.let {
            it.setHasFixedSize(true)
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = searchResultAdapter
        }

        recentSearchAdapter = MixedItemAdapter(
            this,
            this,
            MultiActionFunction(this, 6)
        )
        binding.suggestList.let {
            it.setHasFixedSize(true)
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = recentSearchAdapter
        }

        // All three streams are observed with this activity as lifecycle owner; each handler gets
        // a different selector (0, 1, 2).
        searchViewModel.recentSearches.observe(
            this,
            FunctionObserver(20, SearchUpdateHandler(this, DEFAULT_VALUE))
        )
        searchViewModel.suggestions.observe(
            this,
            FunctionObserver(20, SearchUpdateHandler(this, 1))
        )
        searchViewModel.searchResults.observe(
            this,
            FunctionObserver(20, SearchUpdateHandler(this, 2))
        )

        // The header starts hidden.
        binding.headerLayout.visibility = View.GONE
        binding.emptyLayout.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
        binding.backButton.setOnClickListener(this)
        // The close and clear-input buttons, which onClick handles too (the close button has no binding field).
        intArrayOf(R.id.buttonClose, R.id.buttonInputCancel).forEach { findViewById<View>(it).setOnClickListener(this) }

        // The observers are already attached, so whatever this load posts reaches the handlers
        // above.
        searchViewModel.loadSearchData()

        // Refresh broadcasts with this action go to searchRefreshReceiver until onDestroy
        // unregisters it.
        LocalBroadcastManagerHelper.getInstance(this)
            .registerReceiver(searchRefreshReceiver, IntentFilter("bstage.browser.ACTION_RESENT_SEARCH_REFRESH"))

        // setText also fires the text watcher attached above; the cursor then moves to the end,
        // e.g. position 3 for "abc".
        intent?.getStringExtra("searchText")?.let {
            binding.searchInput.setText(it)
            binding.searchInput.setSelection(it.length)
        }

        // lazily create the shared tracker
        synchronized(AnalyticsTracker::class.java) {
            // The same lazy singleton check runs twice, and tracker and sender end up as the same
            // instance.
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
        // Page-view event for this screen, sent to target "S_EPA_SR_01".
        val pageViewData = SendData().setTypePageView()
            .setTo("S_EPA_SR_01").addProps(TrackingAction.trackScreenSr)
        com.android.billingclient.api.a_2.y(
            StringBuilder().append(tracker.endpointHost),
            tracker.endpointPath,
            sender,
            pageViewData
        )
    }

    /**
     * Initialized when the activity is constructed, so register and unregister use the same
     * instance.
     */
    val searchRefreshReceiver = SearchRefreshReceiver()

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManagerHelper.getInstance(this).unregisterReceiver(searchRefreshReceiver)
    }

    /**
     * Runs before any child view sees the touch, so tapping anywhere outside the focused field
     * dismisses the keyboard screen-wide.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_UP) {
            val view = currentFocus

            if (view != null) {
                val viewLocation = IntArray(2).also { view.getLocationOnScreen(it) }

                // Strict bounds: for a view at (100, 200) sized 300×50, rawX 101–399 and rawY
                // 201–249 count as inside, and a touch at exactly x=100 counts as outside.
                val touchInView = event.rawX > viewLocation[0] &&
                        event.rawX < viewLocation[0] + view.width &&
                        event.rawY > viewLocation[1] &&
                        event.rawY < viewLocation[1] + view.height

                if (view is EditText && touchInView) {
                    // 클릭된 위치가 현재 포커스가 있는 EditText의 범위 내부인 경우 -> 키보드를 숨기지 않음
                } else {
                    // 클릭된 위치가 현재 포커스가 있는 EditText의 범위 외부인 경우 -> 키보드를 숨김
                    (applicationContext.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
                // Focus is cleared on any outside touch, whether or not the focused view is an
                // EditText.
                if (!touchInView) {
                    view.clearFocus()
                }
            }
        }
        // The event is always passed on, so this check never consumes a touch.
        return super.dispatchTouchEvent(event)
    }

    override fun onClick(v: View?) {
        // Ids not listed here are ignored.
        when (v?.id) {
            R.id.buttonClose -> finish()
            R.id.buttonInputCancel -> {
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
                val data = SendData().setTypeClick().setTo("cancelBtn").addProps(TrackingAction.trackCancelButton)
                com.android.billingclient.api.a_2.y(
                    StringBuilder().append(tracker.endpointHost),
                    tracker.endpointPath,
                    sender,
                    data
                )
                // Clearing the text also fires the input's text watcher.
                binding.searchInput.setText("")
            }
            R.id.layoutDirectUrl, R.id.buttonDirect -> {
                val searchText = searchText
                val url: String
                if (!searchText.startsWith("http")) {
                    url = "https://$searchText"
                } else {
                    url = searchText
                }
                val model = searchViewModel
                // The insert runs in the view-model's coroutine scope, and navigation below does
                // not wait for it to finish.
                CoroutineLauncher.launch(
                    ViewUtils.viewModelScope(model),
                    null,
                    { InsertRecentSearchRunner().insertRecentSearchRunner(model, this@SearchActivity.searchText) },
                    3
                )
                // The bookmark item has id -1, uses the raw query as its title and the normalized
                // URL as its address.
                openBookmarkItem(BookMarkViewItem(-1, null, this.searchText, url))
            }
            R.id.buttonDeleteAll -> {
                AppUtils.logAnalyticsEvent(this, "event_search_recent_delete_all_click")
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
                // Unlike the other branches, this one sends directly with host and path joined
                // into one string.
                sender.send(
                    SendData().setTypeClick().setTo("deleteRecentAll").addProps(TrackingAction.trackDeleteAllRecent),
                    "${tracker.endpointHost}${tracker.endpointPath}"
                )

                // Confirmation dialog; recent searches are cleared only when the callback reports
                // true.
                val dialog = BaseDialog().newInstance(
                    getString(R.string.p00017),
                    null,
                    getString(R.string.p00018),
                    getString(R.string.p00019)
                )
                dialog.listener = object : CircleClickCallback {
                    override fun callback(data: Boolean) {
                        if (data) searchViewModel.clearRecentSearch()
                    }
                }
                dialog.show(supportFragmentManager, "dialog_normal")
            }
            R.id.layoutBstageOwners -> {
                // The first segment of the locale tag picks the page, e.g. "ko-KR" gives "ko" and
                // the Korean page, and any other language gets the English page.
                val language: String =
                    EventTracker.getLocaleTag().split("-").getOrElse(0) {
                        EventTracker.getLanguage("getLanguage(...)")
                    }.lowercase()
                startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse(
                            if (language == "ko"
                            ) "https://partner-hub.example/owners/?hl=ko"
                            else "https://partner-hub.example/owners/?hl=en"
                        )
                    )
                )
            }
        }
    }

    /**
     * 새창에서 열지 검색된 창에서 열지 결정
     */
    fun openBookmarkItem(item: BookMarkViewItem) {
        // When launched from the web view, the item goes back on the launching intent with
        // RESULT_OK and this screen finishes; otherwise a new web view opens, carrying
        // isFromMyStageAdd.
        if (isFromWebView) {
            val intent = intent
            intent.putExtra("bookMarkViewItem", item)
            setResult(RESULT_OK, intent)
            finish()
        } else {
            WebViewActivity.openWebView(this, item, isFromMyStageAdd)
        }
    }

    /**
     * Null until the first show call in updateResultsVisibility creates it; the hide path cancels
     * it.
     */
    var fadeAnimation: AlphaAnimation? = null

    /**
     * Starts true and is cleared by the hide branch of updateResultsVisibility.
     */
    var canShowResults = true;

}
