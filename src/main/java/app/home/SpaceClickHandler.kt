/*
 * Adds a bookmark when stage info arrives for a URL. The bookmark holds the URL's origin and the
 * stage id, and is written through the MainActivity view model. The two flag paths differ only in
 * the log text and in how many arguments go to addBookMark.
 */
package app.home

import app.util.AppUtils
import com.elrivan.bstage.browser.ui.main.MainActivity
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.webview.model.StageInfoViewItem

/**
 * Adds a bookmark for the stage of the given url; flag 0 is the intent path, other values the tutorial dialog.
 */
class SpaceClickHandler(
    private val url: String,
    private val mainActivity: MainActivity,
    private val flag: Int
) : (StageInfoViewItem?) -> Unit {
    private fun handleStageClick(stageInfoViewItem: StageInfoViewItem?) {
        when (flag) {
            0 -> {
                // Only the origin of the URL is stored in the bookmark. The full URL goes to
                // addBookMark separately.
                val originUrl = AppUtils.getUrlOrigin(url)
                // If the stage info is null, stageId is passed as null and the log shows "null".
                AppUtils.logError("intent> getSpaceInfo = " + stageInfoViewItem?.stageId + " // " + originUrl + " || " + url, "max")
                // This path passes four null arguments, true, and the URL a second time.
                mainActivity.viewModel.addBookMark(
                    BookMarkViewItem(-1, null, null, originUrl, stageId = stageInfoViewItem?.stageId),
                    url, null, null, null, null,
                    true,
                    url
                )
            }
            else -> {
                val originUrl = AppUtils.getUrlOrigin(url)
                AppUtils.logError("TutorialDialog Click > getSpaceInfo = " + stageInfoViewItem?.stageId + " // " + originUrl + " || " + url, "max")

                // This path passes only the bookmark and the URL, and leaves the remaining
                // parameters at their defaults.
                mainActivity.viewModel.addBookMark(
                    BookMarkViewItem(-1, null, null, originUrl, stageId = stageInfoViewItem?.stageId),
                    url
                )
            }
        }
    }

    override fun invoke(stageInfoViewItem: StageInfoViewItem?) {
        handleStageClick(stageInfoViewItem)
    }
}
