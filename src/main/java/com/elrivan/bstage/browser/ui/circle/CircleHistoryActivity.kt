/*
 * Hosts the history list for one live circle room. onInit takes the room item from the saved state
 * or the launching intent, paints the frame container with a theme color, logs a page event for
 * rooms that are not live, and adds CircleHistoryFragment, whose video callback opens the VOD
 * player. The start, stop and back paths all log to one lazily created AnalyticsTracker and read
 * the static CircleActivity.bookMarkItem and currentStageInfo. The room item and bookmark are
 * written to the saved state, so a recreated activity restores them before using them.
 */
package com.elrivan.bstage.browser.ui.circle

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.commit
import app.ui.BaseBindingActivity
import org.greenrobot.eventbus.Subscribe
import app.circle2.CircleHistoryFragment
import app.circle2.CircleVodPlayerFragment
import com.elrivan.bstage.browser.eventbus.EventBusAction.ImageDownLoadStatus
import com.elrivan.bstage.browser.network.data.FirebaseConfigThemeColorsResponseData
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.elrivan.bstage.kq.R
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import app.binding.FrameBaseBinding
import java.net.URL
import app.tracking.AnalyticsTracker
import translate.TranslateManager
import androidx.databinding.ViewDataBinding
import app.util.AppUtils
import app.util.AppUtils.makeStatusBarTransparent

class CircleHistoryActivity : BaseBindingActivity<ViewDataBinding>(R.layout.activity_circle_history), View.OnClickListener {

    /**
     * Set in onInit from the saved state or the intent. While it is null, onPreStart, onPreStop,
     * onSaveInstanceState and the fragment setup throw UninitializedPropertyAccessException.
     */
    var liveCircleItem : LiveCirclesRoomDataItem? = null
    private val backEnabled = true


    /**
     * Capture protection follows backEnabled, which is fixed at true, so every instance returns
     * true.
     */
    override fun isScreenCaptureProtected() : Boolean {
        return backEnabled
    }

    override fun onPreStart() {

        // The singleton is created under the class lock, so two threads reaching this at once
        // cannot each construct a tracker; every analytics call in this class uses the same block.
        synchronized(AnalyticsTracker::class.java) {
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = AnalyticsTracker()
            }
        }
        AnalyticsTracker.instance!!.logPopCaptureAlert(
            try {
                // Reduces the bookmark URL to its protocol and host joined by ://, dropping path
                // and query. A null bookmark or a malformed URL makes URL throw, and the catch
                // logs an empty origin instead.
                URL(CircleActivity.bookMarkItem?.url?:"").protocol + "://" + URL(CircleActivity.bookMarkItem?.url?:"").host
            }catch (e : Exception){
                ""
            },
            CircleActivity.currentStageInfo,
            liveCircleItem?: throw UninitializedPropertyAccessException("liveCircleItem"), null)
    }

    override fun onPreStop() {

        synchronized(AnalyticsTracker::class.java) {
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = AnalyticsTracker()
            }
        }
        AnalyticsTracker.instance!!.logScreenCapture(
            try {
                URL(CircleActivity.bookMarkItem?.url?:"").protocol + "://" + URL(CircleActivity.bookMarkItem?.url?:"").host
            }catch (e : Exception){
                ""
            },
            CircleActivity.currentStageInfo,
            liveCircleItem?: throw UninitializedPropertyAccessException("liveCircleItem"), null)
    }


    @Subscribe
    fun onEventBusImageDownloadAction(status : ImageDownLoadStatus){
        // Once the activity is destroyed, the method returns before either status branch is
        // reached.
        if(isDestroyed){
            return
        }
        when(status.status){

            ImageDownLoadStatus.Status.FAIL ->{

            }

            else ->{

            }
        }
    }

    override fun onInit(savedInstanceState: Bundle?) {
        makeStatusBarTransparent(this)

        // A recreated activity reads its saved state instead of the intent. The saved bookmark
        // also refills the static CircleActivity.bookMarkItem that the analytics calls read.
        if(savedInstanceState != null){
            if(savedInstanceState.getSerializable("liveCircleItem") != null){
                val tempObj = savedInstanceState.getSerializable("liveCircleItem")
                // The is-check drops a saved value of another type without throwing, unlike the
                // cast on the intent path.
                if(tempObj is LiveCirclesRoomDataItem){
                    liveCircleItem = tempObj
                }
            }


            if(savedInstanceState.getSerializable("bookMarkViewItem") != null){
                val tempObj = savedInstanceState.getSerializable("bookMarkViewItem")
                if(tempObj is BookMarkViewItem){
                    CircleActivity.bookMarkItem = tempObj
                }
            }


        }else{
            if(intent !=null){
                intent.getSerializableExtra("liveCircleItem")?.let{
                    // This cast is unchecked, so an extra of any other serializable type throws
                    // ClassCastException here.
                    liveCircleItem = it as LiveCirclesRoomDataItem
                }
            }
        }

        // Translation defaults to the lowercased device language, so a value such as EN becomes
        // en.
        TranslateManager.defaultLanguage = AppUtils.getDeviceLanguage().lowercase()

        // Without a room item no color is set and no fragment is added.
        if(liveCircleItem != null){
            var bgCoverColor = ((binding) as FrameBaseBinding).frameContainer

            // Room theme, else the first remote config theme color, else the stage button color, else the default color
            var baseColor = liveCircleItem?.theme ?: let {
                try {
                    val data = Gson().fromJson(
                        Firebase.remoteConfig.getString("pop_theme_colors"),
                        FirebaseConfigThemeColorsResponseData::class.java
                    )
                    // An empty list, unparsable JSON or any other exception makes this step yield
                    // null, which passes control to the stage-color fallback.
                    if (data.size > 0) {
                        data[0]
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    null
                }
            } ?: let {
                if(CircleActivity.currentStageInfo != null){
                    var colorStr : String? = null
                    try {
                        // Only the first button color counts, and only when it is a BrandColor.
                        // Any exception while reading the stage colors is swallowed and leaves
                        // colorStr null.
                        CircleActivity.currentStageInfo!!.color.buttonColor.getOrNull(0)?.let {
                            colorStr = if(it is WebStageInfo.BrandColor){
                                it.value
                            }else{
                                null
                            }
                        }
                    }catch (e : Exception){

                    }

                    if(colorStr == null){
                        CircleActivity.DEFAULT_CIRCLE_COLOR
                    }else{
                        colorStr
                    }

                }else{
                    CircleActivity.DEFAULT_CIRCLE_COLOR
                }

            }

            // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException
            // for other strings.
            bgCoverColor.setBackgroundColor(Color.parseColor(baseColor))


            // The page event is logged only for rooms that are not live.
            if(!liveCircleItem!!.isLive){
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                AnalyticsTracker.instance!!.logPopPrPage(
                    try {
                        URL(CircleActivity.bookMarkItem?.url?:"").protocol + "://" + URL(CircleActivity.bookMarkItem?.url?:"").host
                    }catch (e : Exception){
                        ""
                    },
                    CircleActivity.currentStageInfo,
                    liveCircleItem?: throw UninitializedPropertyAccessException("liveCircleItem"), null)
            }

            var frg = CircleHistoryFragment().apply {
                // The activity ignores row selection and bookmark actions by giving the fragment
                // no-op callbacks.
                onItemSelected = { _ -> }

                onBookmarkAction = { _, _ -> }
                // A COMPLETE video opens the VOD player over the list.
                onVideoSelected = { item, token -> app.bottomsheet.CircleCallbacks(this@CircleHistoryActivity, 2).openVodPlayer(item, token) }

                this.liveCircleItem = this@CircleHistoryActivity.liveCircleItem?: throw UninitializedPropertyAccessException("liveCircleItem")
            }

            supportFragmentManager.commit {
                add(R.id.fragment, frg)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // Runs after super.onBackPressed. If any fragment is a CircleVodPlayerFragment, the method
        // returns and no exit event is logged.
        try {
            supportFragmentManager.fragments?.forEach {
                if(it is CircleVodPlayerFragment){
                    return
                }
            }
        }catch (ig : Exception){

        }
        // The exit event carries the fixed reason backpress and is skipped when no room item was
        // loaded.
        liveCircleItem?.let{

            synchronized(AnalyticsTracker::class.java) {
                if (AnalyticsTracker.instance == null) {
                    AnalyticsTracker.instance = AnalyticsTracker()
                }
            }
            AnalyticsTracker.instance!!.logHistoryRoomExit(
                try {
                    URL(CircleActivity.bookMarkItem?.url?:"").protocol + "://" + URL(CircleActivity.bookMarkItem?.url?:"").host
                }catch (e : Exception){
                    ""
                },
                CircleActivity.currentStageInfo,
                it, "backpress", null)
        }
    }

    override fun onClick(v: View?) {
    }


    override fun onDestroy() {
        // Fragments are dismissed before super.onDestroy runs.
        dismissFragmentsOf(this)
        super.onDestroy()
        // After destruction the shared bookmark is replaced by a placeholder with id -1 and blank
        // fields, not by null.
        CircleActivity.bookMarkItem = BookMarkViewItem(-1,"","","")

    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("bookMarkViewItem", CircleActivity.bookMarkItem)
        // Saving throws if no room item was loaded; onInit reads both keys back on recreation.
        outState.putSerializable("liveCircleItem", liveCircleItem?: throw UninitializedPropertyAccessException("liveCircleItem"))
        super.onSaveInstanceState(outState)
    }

}
