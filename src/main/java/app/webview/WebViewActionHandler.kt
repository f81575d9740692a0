/*
 * Turns values from the web view activity's observers into UI actions chosen by mode. invoke(Any?)
 * casts the value and handles modes 2, 4, 6 and 7 itself; modes 5, 8 and 9 go to the bookmark
 * overload and all others to the Boolean overload. Modes 5, 7, 8 and 9 can change
 * activity.bookMarkViewItem; 7, 8 and 9 then refresh the login button.
 */
package app.webview

import app.webview.HomeTutorialAction as StageShortcutCallback
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.animation.AnimationUtils
import androidx.lifecycle.viewModelScope
import app.circle2.CircleLauncher
import app.circle2.CircleMode
import app.util.AppUtils
import com.android.billingclient.api.a_2
import com.elrivan.bstage.browser.network.data.AppVersionResponseData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.webview.WebViewActivity
import com.elrivan.bstage.browser.ui.webview.model.DomainInfoViewItem
import com.elrivan.bstage.kq.R
import kotlinx.coroutines.launch

// mode selects which of the activity's observers this instance serves
class WebViewActionHandler(val activity: WebViewActivity, val mode: Int) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        when (mode) {
            2 -> {
                val data = it as AppVersionResponseData?
                if (data != null) {
                    AppUtils.checkAppVersion(activity, data)
                }
            }
            // The triple is bookmark, app-link flag and app-link URL; nothing opens unless both
            // the triple and its bookmark are non-null.
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val payload = it as Triple<BookMarkViewItem?, Boolean, String?>?
                if (payload != null) {
                    val item = payload.first
                    if (item != null) {
                        WebViewActivity.openWebView(
                            activity,
                            item, isAppLink = payload.second, appLinkUrl = payload.third
                        )
                    }
                }
            }
            // The cast selects the BookMarkViewItem? overload at compile time rather than
            // recursing into this method; a non-bookmark value throws ClassCastException.
            5, 8, 9 -> invoke(it as BookMarkViewItem?)
            6 -> {
                // A non-stage domain reloads currentUrl behind a slide-up loading layout; a stage
                // domain or null info instead stops loading and calls addFolder with currentUrl.
                val item = it as DomainInfoViewItem?
                if (item != null && !item.isStage) {
                    activity.binding.loadingLayout.visibility = View.VISIBLE
                    val animation = AnimationUtils.loadAnimation(activity.applicationContext, R.anim.slide_up)
                    activity.binding.loadingLayout.startAnimation(animation)
                    a_2.w("consol start loadurl3 = ", activity.currentUrl, "max")
                    activity.binding.webView.loadUrl(activity.currentUrl ?: "")
                } else {
                    activity.setAppCookies(false)
                    activity.setLoading(false)
                    activity.webViewModel.addFolder(activity.currentUrl ?: "", null)
                }
            }
            7 -> {
                // Only true clears the login: id -1 and both tokens null; false leaves the
                // bookmark untouched, and null throws.
                if (it as Boolean) {
                    activity.bookMarkViewItem.id = -1
                    activity.bookMarkViewItem.accessToken = null
                    activity.bookMarkViewItem.refreshToken = null
                    activity.updateLoginButtonVisibility()
                }
            }
            else -> invoke(it as Boolean)
        }
    }

    /**
     * Serves modes outside 2 and 4 to 9. Mode 0 opens the store URI whatever the flag, mode 1 only
     * on true, and any other mode opens this app's settings on true or starts a live-participant
     * circle on false.
     */
    fun invoke(it: Boolean) {
        when (mode) {
            0 -> {
                val intent = Intent("android.intent.action.VIEW")
                intent.data = AppUtils.getStoreUri(activity)
                activity.startActivity(intent)
            }
            1 -> {
                if (it) {
                    val intent = Intent("android.intent.action.VIEW")
                    intent.data = AppUtils.getStoreUri(activity)
                    activity.startActivity(intent)
                }
            }
            else -> {
                if (it) {
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                        .setData(Uri.parse("package:" + activity.packageName))
                    activity.startActivity(intent)
                } else {
                    // The false path needs webStageInfo and circleBaseResponse set, since both are
                    // force-unwrapped.
                    CircleLauncher.start(
                        activity, activity.bookMarkViewItem, activity.webStageInfo!!, activity.circleBaseResponse!!,
                        CircleMode.TypeLiveParticipant
                    )
                }
            }
        }
    }

    fun invoke(it: BookMarkViewItem?) {
        when (mode) {
            5 -> {
                // Tokens are copied only when the refreshed bookmark's id matches the current one,
                // but loading stops and addFolder runs either way, so the page continues after a
                // failed refresh.
                if (it != null && activity.bookMarkViewItem.id == it.id) {
                    activity.showDebugLog("get refresh token finish!!")
                    activity.bookMarkViewItem.accessToken = it.accessToken
                    activity.bookMarkViewItem.refreshToken = it.refreshToken
                    activity.bookMarkViewItem.updateExpires()
                    activity.setLoading(false)
                    activity.webViewModel.addFolder(activity.currentUrl ?: "", null)
                } else {
                    activity.showDebugLog("get refresh token fail!!!!")
                    activity.setLoading(false)
                    activity.webViewModel.addFolder(activity.currentUrl ?: "", null)
                }
            }
            8 -> {
                if (it != null) {
                    // The new bookmark is stored before url and token are read, so
                    // FcmTokenUploader gets the new values, with an empty token when none is set.
                    activity.bookMarkViewItem = it
                    activity.webAppInterface.setBookMarkViewItem(it)
                    it.name
                    activity.updateLoginButtonVisibility()
                    val viewModel = activity.webViewModel
                    val url = activity.bookMarkViewItem.url
                    val accessToken = activity.bookMarkViewItem.accessToken
                    viewModel.viewModelScope.launch(block = FcmTokenUploader(url, accessToken ?: ""))
                    try {
                        val stageId = it.stageId
                        // A shortcut is added only for bookmarks with a stage id when shortcuts
                        // aren't blocked, labelled by name or else the stage id; exceptions are
                        // swallowed.
                        if (stageId != null && !AppUtils.isShortcutBlocked()) {
                            AppUtils.addStageShortcut(
                                activity, it.name ?: stageId, "open ${it.name ?: stageId} stage", stageId,
                                it.url, it.imgUrl, StageShortcutCallback(activity, 1)
                            )
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            else -> {
                // Other modes only swap in the bookmark and refresh the login button; null is
                // ignored.
                if (it != null) {
                    activity.bookMarkViewItem = it
                    activity.webAppInterface.setBookMarkViewItem(it)
                    activity.updateLoginButtonVisibility()
                }
            }
        }
    }
}
