/*
 * Opens a preview sheet for an image from a circle history item, using a display name and theme
 * color resolved through fallbacks, and logs a page view unless the call is a replay. The name
 * becomes string p00302 when the nickname is null or empty or the creator status is DEACTIVATED.
 * The theme comes from the live circle item; failing that, from the first entry of the remote
 * config value pop_theme_colors; failing that, from the stage's first button color; and finally
 * from CircleActivity.defaultThemeColor.
 */
package app.circle2

import com.elrivan.bstage.browser.network.data.CircleHistoryItem
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.data.FirebaseConfigThemeColorsResponseData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.data.FileMessageData
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.elrivan.bstage.kq.R
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import app.bottomsheet.SheetConstants
import app.bottomsheet.PreviewSheetFactory as SheetFactory
import storage.PostDelayedRunnable as ActionLambda
import app.tracking.AnalyticsTracker as ActivityLogger
import java.net.URL

class ShowThemedSheet(val ownerFragment: CircleHistoryFragment) : (Boolean, CircleHistoryItem, FileMessageData) -> Unit {
    override fun invoke(isReplay: Boolean, item: CircleHistoryItem, data: FileMessageData) {
        val default_VALUE = SheetConstants.DEFAULT_VALUE
        val url = data.item?.url
        val creator = item.creator
        val id = creator?.id
        val context = this.ownerFragment.requireContext()
        var safeProfile = creator?.nickname
        val deletedAt = creator?.status
        if (safeProfile == null || safeProfile.isEmpty()) {
            safeProfile = context.getString(R.string.p00302)
        }
        if (deletedAt == "DEACTIVATED") {
            safeProfile = context.getString(R.string.p00302)
        }
        var theme = ownerFragment.getLiveCircleItem().theme
        if (theme == null) {
            // Gson returns null for an empty config string, which makes the cast throw; that
            // failure and any parse error go to the catch, which repeats the stage-color fallback.
            try {
                val string = Firebase.remoteConfig.getString("pop_theme_colors")
                val fromJson =
                    Gson().fromJson(string, FirebaseConfigThemeColorsResponseData::class.java) as FirebaseConfigThemeColorsResponseData
                if (fromJson.size > 0) {
                    theme = fromJson.get(0)
                } else {
                    val currentStageInfo = CircleActivity.currentStageInfo
                    if (currentStageInfo != null) {
                        // An empty button color list or an entry that is not a BrandColor throws
                        // and yields the default color; a null value is replaced with the default
                        // just below.
                        theme = try {
                            (currentStageInfo.color.buttonColor[0] as WebStageInfo.BrandColor).value
                        } catch (e: Exception) {
                            CircleActivity.defaultThemeColor
                        }
                        if (theme == null) {
                            theme = CircleActivity.defaultThemeColor
                        }
                    } else {
                        theme = CircleActivity.defaultThemeColor
                    }
                }
            } catch (e2: Exception) {
                val currentStageInfo2 = CircleActivity.currentStageInfo
                if (currentStageInfo2 != null) {
                    theme = try {
                        (currentStageInfo2.color.buttonColor[0] as WebStageInfo.BrandColor).value
                    } catch (e: Exception) {
                        CircleActivity.defaultThemeColor
                    }
                    if (theme == null) {
                        theme = CircleActivity.defaultThemeColor
                    }
                } else {
                    theme = CircleActivity.defaultThemeColor
                }
            }
        }
        // Creator fields missing from the item are passed as empty strings so the sheet always
        // gets a complete Creator; the sheet is hosted in the child fragment manager under the tag
        // "dsf".
        var nsf = SheetFactory.create(
            url ?: "", CircleRoomInfoResponseData.Creator(
                id ?: "",
                safeProfile ?: "", creator?.avatarImgPath ?: "", creator?.type ?: ""
            ), item.createdAt, theme ?: "",
            ActionLambda(ownerFragment, 0x6),
            CircleActionFunction(ownerFragment, item, 0)
        )
        val childFragmentManager = this.ownerFragment.childFragmentManager
        nsf.show(childFragmentManager, "dsf")
        if (!isReplay) {
            // The shared logger is created lazily under a class-level lock, so concurrent first
            // calls create only one instance.
            synchronized(ActivityLogger::class.java) {
                if (ActivityLogger.instance == null) {
                    ActivityLogger.instance = ActivityLogger()
                }
            }
            val instance = ActivityLogger.instance!!
            var origin = ""
            try {
                // A null bookmark URL becomes an empty string, which URL rejects; the empty catch
                // then leaves origin empty, and otherwise origin is the scheme and host joined by
                // "://", without port or path.
                val url2 = URL(CircleActivity.bookMarkItem?.url ?: "")

                origin = url2.protocol + "://" + url2.host
            } catch (e: Exception) {
            }
            instance.logPopPdPage(origin, CircleActivity.currentStageInfo, ownerFragment.getLiveCircleItem(), null)
        }
    }

}
