/*
 * Decides whether to show the home tutorial dialog when tutorial data arrives, and if so builds
 * and shows it. It compares the incoming version with the last shown version and date stored in
 * the package-named shared preferences. It then keeps only visible items, shuffles them when
 * asked, and wires the dialog's result, action and dismiss callbacks to handlers bound to the
 * activity. The activity's mTutorialDialog field is the shared state: it blocks a second dialog
 * while one is up and is cleared on dismiss.
 */
package app.home

import android.content.Context
import app.circle.CircleActionHandler
import app.dialog.HomeTutorialDialog
import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.HomeTutorialResponseData
import com.elrivan.bstage.browser.network.data.HomeTutorialResponseData.Item
import com.elrivan.bstage.browser.ui.main.MainActivity
import java.util.Collections
import nd.ActionCallback
import java.util.Locale

class HomeTutorialObserver(private val activity: MainActivity) : (HomeTutorialResponseData?) -> Unit {
    override fun invoke(data: HomeTutorialResponseData?) {
        // Returning here keeps at most one tutorial dialog alive at a time.
        if (activity.mTutorialDialog != null) {
            AppUtils.logError("homeTutorialLiveData check mTutorialDialog is life", "max")
            return
        }

        val pref1 = activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE)
        val currentVersion = pref1.getInt("KEY_SHOW_HOME_TUTORIAL_VERSION", -1)

        val pref = activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE)
        val currentDate = pref.getString("KEY_SHOW_HOME_TUTORIAL_DATE", null)
        AppUtils.logError(
            "homeTutorialLiveData check " + currentDate + " != " + AppUtils.formatCurrentDate(
                "yyyy-MM-dd",
                Locale.getDefault()
            ), "max"
        )

        // Skips only when the stored version is at least the incoming one and the stored date
        // equals today in yyyy-MM-dd. For example, stored version 3 with incoming version 4 shows
        // the dialog even on the same day. Null data throws here through data!!.
        if (currentVersion >= data!!.version && currentDate == AppUtils.formatCurrentDate("yyyy-MM-dd", Locale.getDefault())) {
            return
        }

        val items = data!!.items
        if (items != null) {
            val tmpItems: MutableList<Item> = ArrayList()
            for (item in items) {
                if (item.visible) {
                    tmpItems.add(item)
                }
            }
            // When no item is visible, no dialog is shown and the activity field stays null.
            if (!tmpItems.isEmpty()) {
                var result: MutableList<Item> = tmpItems
                // In random mode a fresh copy of the visible items is shuffled each time data
                // arrives.
                if (data!!.isRandom) {
                    result = result.toMutableList()
                    Collections.shuffle(result)
                }

                // 기존 다이얼로그 있음 제거후 실행
                if (activity.mTutorialDialog != null) {
                    try {
                        activity.mTutorialDialog!!.dismissAllowingStateLoss()
                        activity.mTutorialDialog = null
                    } catch (ignore: Exception) {
                    }
                }

                HomeTutorialDialog()
                val callback: (Any?) -> Any? =
                    CircleActionHandler(
                        27, activity,
                        data,
                    )
                val actionCallback: (Any?, Any?, Any?, Any?) -> Any =
                    MainItemClickHandler(activity, 0)
                val dialog = HomeTutorialDialog()
                dialog.items.addAll(result)
                dialog.resultCallback = { callback(it) }
                dialog.actionCallback = ActionCallback { e, u, a, i -> actionCallback(e, u, a, i) }
                // Clearing the field on dismiss lets the check at the top of invoke pass the next
                // time data arrives.
                dialog.dismissCallback = {
                    activity.mTutorialDialog = null
                }
                AppUtils.logError("homeTutorialLiveData show1", "max")
                dialog.show(activity.supportFragmentManager, "dialog_tutorial")
                activity.mTutorialDialog = dialog
                AppUtils.logError("homeTutorialLiveData show", "max")
            }
        }
    }
}
