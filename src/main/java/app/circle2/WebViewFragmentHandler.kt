/*
 * Routes the result of one fragment callback to the matching action on the web view fragment, with
 * the callback chosen by the type number given at construction. Stage and domain info results
 * decide between showing the error layout and loading the current URL. Bookmark results replace
 * the fragment's bookmark or refresh its tokens. Boolean results open the store page, open the
 * app's system settings, or start the circle screen as a live participant. Each payload is cast to
 * the class its type expects, so a mismatched payload throws.
 */
package app.circle2

import android.content.Intent
import android.net.Uri
import android.view.View
import app.coroutines.CoroutineLauncher
import androidx.fragment.app.DialogFragment
import app.util.AppUtils
import app.util.EventTracker as ViewHelper
import app.view.ViewUtils
import app.webview.FcmTokenUploader
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.webview.WebViewFragment
import com.elrivan.bstage.browser.ui.webview.model.DomainInfoViewItem
import com.elrivan.bstage.browser.ui.webview.model.StageInfoViewItem
import com.elrivan.bstage.kq.R

internal class WebViewFragmentHandler(
    private val fragment: WebViewFragment,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (type) {
            // The hosting sheet's result (a Boolean); the sheet is dismissed only when the
            // fragment has no back step to take.
            0, 1 -> handleBottomSheet(fragment.parentFragment as? DialogFragment)
            // Types 2, 3 and 11 need a non-null Boolean payload, and any type not listed here also
            // falls through to the Boolean handler.
            2, 3, 11 -> handleBoolean(p1 as Boolean)
            5 -> {
                // Stage info counts as ready even when it arrives null; a null value shows the
                // error layout instead of being stored.
                p1 as StageInfoViewItem?
                fragment.isStageInfoReady = true
                if (p1 != null) {
                    fragment.stageInfoViewItem = p1
                    fragment.webAppInterface.stageInfoViewItem = p1
                    fragment.binding.layoutError.visibility = View.GONE
                    fragment.webPageViewModel.syncBookMark(fragment.bookMarkViewItem, p1)
                    fragment.logMessage("stageInfoViewItem = ${fragment.stageInfoViewItem}")
                } else {
                    fragment.binding.layoutError.visibility = View.VISIBLE
                    WebViewFragment.playSlideUpAnimation(fragment)
                }
                // The page loads whether or not stage info arrived, either as the Mnet page or as
                // the current URL, with an empty string when that URL is null.
                if (fragment.isMnetEnabled) {
                    fragment.loadMnetPage()
                } else {
                    AppUtils.logError(
                        "consol start loadurl = " + fragment.currentUrl,
                        "rowan"
                    )
                    fragment.binding.webView.loadUrl(fragment.currentUrl ?: "")
                }
                if (fragment.currentUrl?.contains("/login") == true) {
                    ViewHelper.showMessage(
                        fragment.binding.root,
                        fragment.getString(R.string.p00032)
                    )
                }
                fragment.updateRefreshVisibility()
            }
            6 -> handleBookMark(p1 as BookMarkViewItem?)
            7 -> {
                // Only a non-null domain that is not a stage shows the error layout and loads the
                // URL directly; a null result or a stage sets cookies and adds the folder instead.
                p1 as DomainInfoViewItem?
                if (p1 != null && !p1.isStage) {
                    fragment.binding.layoutError.visibility = View.VISIBLE
                    WebViewFragment.playSlideUpAnimation(fragment)
                    AppUtils.logError("consol start loadurl3 = " + fragment.currentUrl, "rowan")
                    fragment.binding.webView.loadUrl(fragment.currentUrl ?: "")
                } else {
                    fragment.setAppCookies(false)
                    fragment.webPageViewModel.addFolder(fragment.currentUrl ?: "", null)
                }
            }
            8 -> {
                val loggedOut = p1 as Boolean
                if (loggedOut) {
                    // Logging out clears both tokens and sets the id to -1, so a later type 6
                    // result keeps its tokens only if its id is also -1.
                    fragment.bookMarkViewItem.id = -1
                    fragment.bookMarkViewItem.accessToken = null
                    fragment.bookMarkViewItem.refreshToken = null
                    fragment.updateRefreshVisibility()
                }
            }
            9, 10 -> handleBookMark(p1 as BookMarkViewItem?)
            else -> handleBoolean(p1 as Boolean)
        }
    }

    private fun handleBoolean(p1: Boolean) {
        when (type) {
            // Type 2 opens the store page whatever the Boolean says, while type 3 opens it only on
            // true.
            2 -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = AppUtils.getStoreUri(fragment.requireActivity())
                fragment.startActivity(intent)
            }
            3 -> {
                if (p1) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = AppUtils.getStoreUri(fragment.requireActivity())
                    fragment.startActivity(intent)
                }
            }
            // True opens this app's details page in system settings. False starts the circle
            // screen as a live participant, and the !! on stageInfo and circleResponse throws if
            // either is still null.
            11 -> {
                if (p1) {
                    val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(
                        Uri.parse("package:" + fragment.requireActivity().packageName)
                    )
                    fragment.startActivity(intent)
                } else {
                    CircleLauncher.start(
                        fragment.requireActivity(),
                        fragment.bookMarkViewItem,
                        fragment.stageInfo!!,
                        fragment.circleResponse!!,
                        CircleMode.TypeLiveParticipant
                    )
                }

            }
            else -> {
                // Unlisted types behave the same as type 11.
                if (p1) {
                    val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(
                        Uri.parse("package:" + fragment.requireActivity().packageName)
                    )
                    fragment.startActivity(intent)
                } else {
                    CircleLauncher.start(
                        fragment.requireActivity(),
                        fragment.bookMarkViewItem,
                        fragment.stageInfo!!,
                        fragment.circleResponse!!,
                        CircleMode.TypeLiveParticipant
                    )
                }
            }
        }
    }

    /**
     * If the parent is not a DialogFragment the sheet is null and nothing is dismissed;
     * dismissAllowingStateLoss lets the dismissal go through even after the host's state has been
     * saved.
     */
    private fun handleBottomSheet(p1: DialogFragment?) {
        if (!fragment.goBackIfPossible()) {
            p1?.dismissAllowingStateLoss()
        }
    }

    private fun handleBookMark(p1: BookMarkViewItem?) {
        when (type) {
            6 -> {
                // New tokens are taken only when the result's id matches the current bookmark, and
                // the expiry is then recomputed. On a mismatch or null the old tokens stay, but
                // cookies are set and the folder is added in both cases.
                if (p1 != null && fragment.bookMarkViewItem.id == p1.id) {
                    fragment.logMessage("get refresh token finish!!")
                    fragment.bookMarkViewItem.accessToken = p1.accessToken
                    fragment.bookMarkViewItem.refreshToken = p1.refreshToken
                    fragment.bookMarkViewItem.updateExpires()
                    fragment.setAppCookies(false)
                    fragment.webPageViewModel.addFolder(fragment.currentUrl ?: "", null)
                } else {
                    fragment.logMessage("get refresh token fail!!!!")
                    fragment.setAppCookies(false)
                    fragment.webPageViewModel.addFolder(fragment.currentUrl ?: "", null)
                }
            }
            9 -> {
                if (p1 != null) {
                    // The bookmark is set on both the fragment and the web app interface so the
                    // two stay in step, and the token upload uses its access token, or an empty
                    // string when there is none.
                    fragment.bookMarkViewItem = p1
                    fragment.webAppInterface.bookMarkViewItem = p1
                    p1.name
                    fragment.updateRefreshVisibility()
                    CoroutineLauncher.launch(
                        ViewUtils.scopeOf(fragment.webPageViewModel),
                        FcmTokenUploader(fragment.bookMarkViewItem.url, fragment.bookMarkViewItem.accessToken ?: "")
                    )
                    try {
                        val stageId = p1.stageId
                        // A pinned shortcut is offered only for a bookmark with a stage id, and it
                        // is labelled with the bookmark name, or with the stage id when the name
                        // is null.
                        if (stageId != null) {
                            AppUtils.createPinnedShortcut(
                                fragment.requireActivity(),
                                p1.name ?: stageId,
                                "open ${p1.name ?: stageId} stage",
                                stageId,
                                p1.url,
                                p1.imgUrl,
                                WebStageInfoAction(fragment, 2)
                            )
                        }
                    } catch (e: Exception) {

                    }
                }
            }
            else -> {
                // Any other type, 10 included, only swaps the bookmark in on both holders and
                // updates refresh visibility; a null bookmark changes nothing.
                if (p1 != null) {
                    fragment.bookMarkViewItem = p1
                    fragment.webAppInterface.bookMarkViewItem = p1
                    fragment.updateRefreshVisibility()
                }
            }
        }
    }
}
