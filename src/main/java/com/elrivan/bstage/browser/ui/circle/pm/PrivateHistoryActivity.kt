/*
 * Hosts the circle history list for a private-message room in one frame. onInit restores the live
 * room item, stage info and private message item from saved state or, on first launch, from the
 * intent extras. It then colors the frame and hands those three values to a new
 * CircleHistoryFragment, and onSaveInstanceState writes them back under the same keys. Lifecycle
 * hooks and back presses report to the shared AnalyticsTracker singleton, passing the origin of
 * CircleActivity's bookmark URL along with the current items.
 */
package com.elrivan.bstage.browser.ui.circle.pm

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.commit
import app.binding.FrameBaseBinding
import app.bottomsheet.CircleCallbacks
import app.browser.callbacks.ActionHandler
import app.circle.pm.CircleHistoryFragment
import org.greenrobot.eventbus.Subscribe
import app.circle2.CircleVodPlayerFragment
import app.tracking.AnalyticsTracker
import app.ui.BaseBindingActivity
import app.ui.TransitionMode
import app.util.AppUtils
import app.util.PrefKeys
import com.elrivan.bstage.browser.eventbus.EventBusAction.ImageDownLoadStatus
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.FirebaseConfigThemeColorsResponseData
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.elrivan.bstage.kq.R
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import java.net.URL
import java.util.Locale
import translate.TranslateManager

class PrivateHistoryActivity : BaseBindingActivity<FrameBaseBinding>(R.layout.activity_circle_history, TransitionMode.HORIZONTAL), View.OnClickListener {
    var liveCircleItem: LiveCirclesRoomDataItem? = null
    var webStageInfo: WebStageInfo? = null
    var privateMessageItem: CirclePrivateMessageItem? = null

    /**
     * Returns swipeEnabled, which is the constant true, so capture protection is requested for
     * every instance.
     */
    override fun isScreenCaptureProtected(): Boolean = swipeEnabled

    val languageCode: String
    val swipeEnabled = true
    @Subscribe
    fun onEventBusImageDownloadAction(action: ImageDownLoadStatus) {
        if (isDestroyed) return
        if (action.status != ImageDownLoadStatus.Status.FAIL) {
            action.status
        }
    }

    override fun onPreStart() {
        // Creates the tracker singleton under the class lock if no caller has done so yet, so the
        // !! on the next line finds an instance; the same guard comes before each tracker call
        // below.
        synchronized(AnalyticsTracker::class.java) {
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = AnalyticsTracker()
            }
        }
        // The origin is the bookmark URL's protocol, "://" and host, with path and query dropped.
        // A missing bookmark gives an empty string, URL throws on it, and runCatching turns that
        // into "".
        AnalyticsTracker.instance!!.logPopCaptureAlert(runCatching { "${URL(CircleActivity.bookMarkItem?.url ?: "").protocol}://${URL(CircleActivity.bookMarkItem?.url ?: "").host}" }.getOrDefault("").toString(), CircleActivity.currentStageInfo, liveCircleItem, privateMessageItem)
    }

    override fun onPreStop() {
        synchronized(AnalyticsTracker::class.java) {
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = AnalyticsTracker()
            }
        }
        AnalyticsTracker.instance!!.logScreenCapture(runCatching { "${URL(CircleActivity.bookMarkItem?.url ?: "").protocol}://${URL(CircleActivity.bookMarkItem?.url ?: "").host}" }.getOrDefault("").toString(), CircleActivity.currentStageInfo, liveCircleItem, privateMessageItem)
    }

    override fun onInit(savedInstanceState: Bundle?) {
        AppUtils.makeStatusBarTransparent(this)

        // Saved state wins over the intent, so a recreated activity keeps what it saved. Each
        // value is assigned only if it has the expected type; otherwise the field stays null.
        if (savedInstanceState != null) {
            savedInstanceState.getSerializable("liveCircleItem")?.apply {
                if (this is LiveCirclesRoomDataItem) liveCircleItem = this
            }
            savedInstanceState.getSerializable("webStageInfo")?.apply {
                if (this is WebStageInfo) webStageInfo = this
            }
            savedInstanceState.getSerializable("item")?.apply {
                if (this is CirclePrivateMessageItem) privateMessageItem = this
            }

        } else {
            intent?.getSerializableExtra("liveCircleItem")?.apply {
                if (this is LiveCirclesRoomDataItem) liveCircleItem = this
            }

            intent?.getSerializableExtra("webStageInfo")?.apply {
                if (this is WebStageInfo) webStageInfo = this
            }

            intent?.getSerializableExtra("item")?.apply {
                if (this is CirclePrivateMessageItem) privateMessageItem = this
            }

        }
        TranslateManager.defaultLanguage = languageCode


        (binding as FrameBaseBinding).apply {
            // The color falls through in order: the live room's theme, the first entry of the
            // pop_theme_colors remote config JSON, the current stage's first button color, then
            // CircleActivity.defaultThemeColor. For example, with no live item and an empty remote
            // config value, Gson returns null, the size check throws inside runCatching, and the
            // stage's button color is used.
            this.frameContainer.setBackgroundColor(Color.parseColor(liveCircleItem?.theme ?: runCatching {
                // Firebase theme!
                val remoteConfig = Firebase.remoteConfig

                val appName = PrefKeys.appName;
                val themeColorString = remoteConfig.getString("pop_theme_colors");

                val themeList = Gson().fromJson(themeColorString, FirebaseConfigThemeColorsResponseData::class.java)

                if (themeList.size > 0) {
                    themeList[0]!!
                } else {
                    null
                }
            }.getOrDefault(null) ?: CircleActivity.currentStageInfo?.run {
                kotlin.runCatching { color.buttonColor[0].value }.getOrNull()
            } ?: CircleActivity.defaultThemeColor))


            // The page-view event is sent only when the room is not live, which includes the case
            // where no live item was passed.
            if (liveCircleItem?.isLive != true) {
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                AnalyticsTracker.instance!!.logPopPrPage(runCatching { "${URL(CircleActivity.bookMarkItem?.url ?: "").protocol}://${URL(CircleActivity.bookMarkItem?.url ?: "").host}" }.getOrDefault("").toString(), CircleActivity.currentStageInfo, liveCircleItem, privateMessageItem)

            }


            val fragment = CircleHistoryFragment()
            // The header's back button finishes this screen; a ready video opens the player
            // (rotation on) over the list.
            val finisher = ActionHandler(this@PrivateHistoryActivity, 13)
            fragment.onLoadListener = { finisher.invoke(it) }
            fragment.onScrollListener = CircleCallbacks(this@PrivateHistoryActivity, 3)

            // liveCircleItem is set only when present, leaving the fragment's own value otherwise,
            // while stageInfo and privateMessageItem are passed even when null.
            liveCircleItem?.let { fragment.liveCircleItem = it }
            fragment.stageInfo = webStageInfo
            fragment.privateMessageItem = privateMessageItem
            // Each onInit builds a new fragment, and replace swaps out whatever the container
            // holds, including a fragment the system restored.
            supportFragmentManager.commit {
                replace(R.id.fragment, fragment)
            }
        }

    }

    override fun onBackPressed() {
        super.onBackPressed()

        runCatching {
            // Because runCatching and forEach are inline, this return leaves onBackPressed itself.
            // So no exit event is logged while a CircleVodPlayerFragment is attached, though super
            // has already run by then.
            supportFragmentManager.fragments?.forEach { if (it is CircleVodPlayerFragment) return;  }
        }

        synchronized(AnalyticsTracker::class.java) {
            if (AnalyticsTracker.instance == null) {
                AnalyticsTracker.instance = AnalyticsTracker()
            }
        }
        AnalyticsTracker.instance!!.logHistoryRoomExit(runCatching { "${URL(CircleActivity.bookMarkItem?.url ?: "").protocol}://${URL(CircleActivity.bookMarkItem?.url ?: "").host}" }.getOrDefault("").toString(), CircleActivity.currentStageInfo, liveCircleItem, "backpress", privateMessageItem)
    }


    override fun onDestroy() {
        dismissFragmentsOf(this)

        super.onDestroy()
    }

    override fun onClick(view: View) {
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    init {
        System.currentTimeMillis()
        // Keeps only the lowercased language subtag: a default locale tagged en-US gives en, which
        // onInit assigns to TranslateManager.defaultLanguage.
        languageCode = (Locale.getDefault().toLanguageTag().split("-").firstOrNull() ?: Locale.getDefault().language).lowercase()
    }

    override fun onSaveInstanceState(outState: Bundle) {

        // These keys match the ones onInit reads; a null field is stored as null and read back as
        // null.
        outState.putSerializable("liveCircleItem", liveCircleItem);
        outState.putSerializable("webStageInfo", webStageInfo);
        outState.putSerializable("item", privateMessageItem);

        super.onSaveInstanceState(outState)
    }
}
