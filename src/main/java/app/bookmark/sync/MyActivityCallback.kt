/*
 * Drives the account screen's chain of results with one class, where the branch chosen at
 * construction decides what arg1 is cast to and what happens next. A typical chain runs from
 * branch 5 (a bookmark) to myInfo with branch 4, then to marketingAgree with branch 3, and ends
 * with a MarketingToggleRunnable posted on the switch. Branch 2 starts opening a bookmark and may
 * pass through refreshLogin with branch 1. Each step creates a new callback with the next branch,
 * so that branch must match the result type the called method delivers, or the cast fails.
 */
package app.bookmark.sync

import android.app.Activity
import android.content.Intent
import app.util.LocalBroadcastManagerHelper
import app.util.PreferenceHelper
import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.AuthMyResponseData
import com.elrivan.bstage.browser.network.data.MnetMarketingResponseData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.main.my.MyActivity
import com.elrivan.bstage.kq.R
import java.util.Locale

/** Result callback for [MyActivity]; [branch] selects which result is handled and how. */
class MyActivityCallback(
    private val activity: MyActivity,
    private val branch: Int
) : (Any?) -> Unit {
    /**
     * Branches are grouped by result type: 0, 3 and 6 take marketing data; 1 and 5 take a
     * bookmark; 4 and any unlisted number take account info; 2 takes a Boolean.
     */
    override operator fun invoke(arg1: Any?) {
        when (branch) {
            0 -> handleMarketing(arg1 as MnetMarketingResponseData?)
            1 -> handleBookmark(arg1 as BookMarkViewItem?)
            // arg1 must be a non-null Boolean here, or the cast throws. False does nothing, and
            // true shows progress before opening the bookmark.
            2 -> {
                if (arg1 as Boolean) {
                    activity.showProgress()

                    // Expiry is recalculated first so the isAccessTokenExpires check sees updated
                    // state. An expired token is renewed through refreshLogin, and branch 1 then
                    // opens the returned bookmark; otherwise the stored item opens at once.
                    activity.bookMarkViewItem.updateExpires()
                    if (activity.bookMarkViewItem.isAccessTokenExpires) {
                        activity.viewModel.refreshLogin(
                            activity.bookMarkViewItem,
                            MyActivityCallback(activity, 1)
                        )
                    } else {
                        MyActivity.openBookmark(activity, activity.bookMarkViewItem)
                    }
                }
            }
            3 -> handleMarketing(arg1 as MnetMarketingResponseData?)
            4 -> handleAuth(arg1 as AuthMyResponseData?)
            5 -> handleBookmark(arg1 as BookMarkViewItem?)
            6 -> handleMarketing(arg1 as MnetMarketingResponseData?)
            else -> handleAuth(arg1 as AuthMyResponseData?)
        }
    }

    /**
     * Branch 4 and all other auth branches differ only in which marketing branch follows: 4
     * continues with 3, and the rest continue with 6.
     */
    private fun handleAuth(result: AuthMyResponseData?) {
        when (branch) {
            4 -> {
                // A null result, which myInfo delivers on any ApiError, counts as a lost login.
                // View model state and saved login info are cleared, a refresh broadcast is sent
                // and the login state is updated.
                if (result == null) {
                    activity.viewModel.clear()
                    PreferenceHelper.clearLoginInfo(activity)
                    LocalBroadcastManagerHelper.getInstance(activity).sendBroadcast(
                        Intent("bstage.browser.ACTION_RESENT_SEARCH_REFRESH")
                    )
                    activity.updateLoginState()
                } else {
                    // On success the email becomes the login button's label and is saved with
                    // commit, which writes synchronously before the marketing request starts.
                    activity.binding.btnLogin.text = result.email
                    PreferenceHelper.prefs(activity)
                        .edit().putString("KEY_MNET_LOGIN_EMAIL", result.email).commit()
                    activity.viewModel.marketingAgree(
                        activity.bookMarkViewItem,
                        MyActivityCallback(activity, 3)
                    )
                }
            }
            else -> {
                if (result == null) {
                    activity.viewModel.clear()
                    PreferenceHelper.clearLoginInfo(activity)
                    LocalBroadcastManagerHelper.getInstance(activity).sendBroadcast(
                        Intent("bstage.browser.ACTION_RESENT_SEARCH_REFRESH")
                    )
                    activity.updateLoginState()
                } else {
                    activity.binding.btnLogin.text = result.email
                    PreferenceHelper.prefs(activity)
                        .edit().putString("KEY_MNET_LOGIN_EMAIL", result.email).commit()
                    activity.viewModel.marketingAgree(
                        activity.bookMarkViewItem,
                        MyActivityCallback(activity, 6)
                    )
                }
            }
        }
    }

    /**
     * Every marketing branch ignores a null result and otherwise first stores marketingAgreement
     * under KEY_MNET_MARKETING_AGREE in the package-named preferences.
     */
    private fun handleMarketing(result: MnetMarketingResponseData?) {
        when (branch) {
            0 -> {
                if (result != null) {
                    val marketingAgree = result.marketingAgreement
                    activity.getSharedPreferences(
                        activity.packageName,
                        Activity.MODE_PRIVATE
                    ).edit()
                        .putBoolean("KEY_MNET_MARKETING_AGREE", marketingAgree).commit()
                    // Branch 0 only reports the result. One of two string resources, picked by the
                    // agreement value, is formatted with today's date as yyyy-MM-dd and passed
                    // with the root view to showIfNotInPictureInPicture.
                    if (result.marketingAgreement) {
                        val msg = String.format(
                            activity.getString(R.string.p00350),
                            AppUtils.formatCurrentDate("yyyy-MM-dd", Locale.getDefault())
                        )
                        AppUtils.showIfNotInPictureInPicture(activity, activity.binding.getRoot(), msg)
                    } else {
                        val msg = String.format(
                            activity.getString(R.string.p00351),
                            AppUtils.formatCurrentDate("yyyy-MM-dd", Locale.getDefault())
                        )
                        AppUtils.showIfNotInPictureInPicture(activity, activity.binding.getRoot(), msg)
                    }
                }
            }
            3 -> if (result != null) {
                val marketingAgree = result.marketingAgreement
                activity.getSharedPreferences(
                    activity.packageName,
                    Activity.MODE_PRIVATE
                ).edit()
                    .putBoolean("KEY_MNET_MARKETING_AGREE", marketingAgree).commit()
                // The switch is aligned with the server value, and then MarketingToggleRunnable
                // with argument 0 runs after 500 ms on the switch's queue. Branch 6 below does the
                // same but posts argument 1.
                if (activity.binding.switchButton.isChecked != result.marketingAgreement) {
                    activity.binding.switchButton.isChecked = result.marketingAgreement
                }
                val r: Runnable =
                    MarketingToggleRunnable(activity, 0)
                activity.binding.switchButton.postDelayed(r, 500)
            }
            else -> if (result != null) {
                val marketingAgree = result.marketingAgreement
                activity.getSharedPreferences(
                    activity.packageName,
                    Activity.MODE_PRIVATE
                ).edit()
                    .putBoolean("KEY_MNET_MARKETING_AGREE", marketingAgree).commit()
                if (activity.binding.switchButton.isChecked != result.marketingAgreement) {
                    activity.binding.switchButton.isChecked = result.marketingAgreement
                }
                val r: Runnable =
                    MarketingToggleRunnable(activity, 1)
                activity.binding.switchButton.postDelayed(r, 500)
            }
        }
    }

    private fun handleBookmark(element: BookMarkViewItem?) {
        when (branch) {
            // Branch 1 receives refreshLogin's result, and a null bookmark is ignored.
            1 -> if (element != null) {
                MyActivity.openBookmark(activity, element)
            }
            // Branch 5 treats a null bookmark as a lost login and clears it as handleAuth does.
            // Otherwise it fetches account info with branch 4, which continues the chain.
            5 -> if (element == null) {
                activity.viewModel.clear()
                PreferenceHelper.clearLoginInfo(activity)
                LocalBroadcastManagerHelper.getInstance(activity).sendBroadcast(
                    Intent("bstage.browser.ACTION_RESENT_SEARCH_REFRESH")
                )
                activity.updateLoginState()
            } else {
                activity.viewModel.myInfo(
                    element,
                    MyActivityCallback(activity, 4)
                )
            }
            else -> if (element == null) {
                activity.viewModel.clear()
                PreferenceHelper.clearLoginInfo(activity)
                LocalBroadcastManagerHelper.getInstance(activity).sendBroadcast(
                    Intent("bstage.browser.ACTION_RESENT_SEARCH_REFRESH")
                )
                activity.updateLoginState()
            } else {
                activity.viewModel.myInfo(
                    element,
                    MyActivityCallback(activity, 4)
                )
            }
        }
    }
}
