/*
 * Adapts the history list's three-argument callback into a preview pop-up sheet for a file item.
 * The sheet is built from the item's creator, its creation time and a theme color resolved through
 * several fallbacks. When the call is not marked invalidated, it also logs a page event through
 * the shared AnalyticsTracker, creating that tracker on first use.
 */
package app.circle.pm

import app.bottomsheet.SheetConstants
import app.bottomsheet.PreviewSheetFactory as SheetFactory
import storage.PostDelayedRunnable as ActionLambda
import app.circle2.CircleActionFunction
import app.tracking.AnalyticsTracker
import com.elrivan.bstage.browser.network.data.CircleHistoryItem
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.data.FirebaseConfigThemeColorsResponseData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.data.FileMessageData
import com.elrivan.bstage.kq.R
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import java.net.URL

class ShowPopupAction(val fragment: CircleHistoryFragment) : (Any?, Any?, Any?) -> Any? {
    /** The history adapter hands (invalidated: Boolean, item: CircleHistoryItem, fileData: FileMessageData). */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Throws if any argument is null or of another type.
        show(p1 as Boolean, p2 as CircleHistoryItem, p3 as FileMessageData)
        return Unit
    }

    fun show(invalidated: Boolean, item: CircleHistoryItem, fileData: FileMessageData) {
        val maxRow = SheetConstants.DEFAULT_VALUE
        val url = fileData.item?.url ?: ""

        val creatorId = item.creator?.id ?: ""
        val context = fragment.requireContext()
        val creator = CircleRoomInfoResponseData.Creator(
            creatorId,
            item.creator?.nickname.let {
                // An empty or missing nickname, or a creator whose status is DEACTIVATED, is
                // replaced by the placeholder string.
                if (it.isNullOrEmpty()) {
                    context.getString(R.string.p00302)
                } else if (item.creator?.status == "DEACTIVATED") {
                    context.getString(R.string.p00302)
                } else it
            },
            item.creator?.avatarImgPath ?: "",
            item.creator?.type ?: "",
        )

        // Color lookup order: the live circle theme, then the first remote-config theme entry,
        // then the first stage button color, then CircleActivity.defaultThemeColor. A failure at
        // any step moves on to the next.
        var color = fragment.liveCircleItem?.theme
        if (color == null) {
            try {
                val json = Firebase.remoteConfig.getString("pop_theme_colors")
                val themeColors = Gson().fromJson(json, FirebaseConfigThemeColorsResponseData::class.java)
                // A null or empty list parsed by Gson leaves color null, so the next fallback
                // runs.
                color = if (themeColors?.isNotEmpty() == true) themeColors[0] else null
            } catch (e: Exception) { }
            if (color == null) {
                color = try {
                    // get(0) on an empty button color list throws, and the catch turns that into
                    // null.
                    fragment.stageInfo?.color?.buttonColor?.get(0)?.value
                } catch (e: Exception) { null }
                if (color == null) {
                    color = CircleActivity.defaultThemeColor
                }
            }
        }
        val popup = SheetFactory.create(url, creator,
            item.createdAt, color, ActionLambda(fragment, 10), CircleActionFunction(fragment, item, 2))
        popup.show(fragment.childFragmentManager, "dsf")
        if (invalidated == false) {
            // Locking on the class keeps two callers from each creating their own tracker.
            synchronized(AnalyticsTracker::class.java) {
                if (AnalyticsTracker.instance == null) {
                    AnalyticsTracker.instance = AnalyticsTracker()
                }
            }
            val tracker = AnalyticsTracker.instance!!
            // Only the protocol and host of the bookmark URL are logged, and the path and query
            // are dropped. A missing or unparsable URL logs an empty string.
            tracker.logPopPdPage(try { val url = URL(CircleActivity.bookMarkItem?.url ?: ""); "${url.protocol}://${url.host}" } catch (e: Exception) { "" }, fragment.stageInfo, fragment.liveCircleItem, fragment.privateMessageItem)
        }
    }
}
