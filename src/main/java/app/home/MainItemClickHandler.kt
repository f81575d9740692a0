/*
 * Handles main-screen clicks through one four-argument callback whose branch is chosen by kind.
 * Kind 0 opens a URL, either in an external app or inside the browser. Any other kind handles
 * bookmark tiles: it opens search for the add tile, shows a delete dialog in delete mode, or logs
 * and adds the bookmark otherwise. Arguments arrive untyped and are cast per branch, so callers
 * must pass values of the expected types in the expected positions.
 */
package app.home

import analytics.tracking.TrackingAction
import android.content.Intent
import android.net.Uri
import app.dialog.BaseDialog
import app.tracking.AnalyticsTracker
import app.tracking.FavoriteStageEvent
import app.util.AppUtils
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.main.MainActivity
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.search.SearchActivity
import com.elrivan.bstage.kq.R
import kotlin.jvm.internal.Lambda

class MainItemClickHandler(private val activity: MainActivity, private val kind: Int) :
    Lambda<Any>(4), (Any?, Any?, Any?, Any?) -> Any {

    /**
     * Returns Unit once the chosen branch finishes, to fit the Any return of the function type.
     */
    override fun invoke(p0: Any?, p1: Any?, p2: Any?, p3: Any?): Any {
    when (kind) {
        0 -> {
            // p0 chooses an external app over in-app loading. p2 and p3 are only cast, so a wrong
            // type still throws ClassCastException; p3 may be null.
            val openExternal = p0 as Boolean
            val selectUrl = p1 as String
            p2 as Boolean
            p3 as String?
            if (openExternal) {
                val intent1 = Intent(Intent.ACTION_VIEW, Uri.parse(selectUrl))
                // NEW_TASK starts the viewing activity in a task of its own rather than the
                // activity's current task.
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent1)
            } else {
                // In-app loading hands the URL to the view model together with a SpaceClickHandler
                // of kind 1 built from the same URL and activity.
                activity.viewModel.loadUrl(selectUrl, SpaceClickHandler(selectUrl, activity, 1))
            }
        }

        else -> {
            // p0 is delete mode, p2 the bookmark and p3 its position. A null bookmark means the
            // add tile was clicked, and that check comes before delete mode.
            val isDeleteMode = p0 as Boolean
            p1 as Boolean
            val moveToMyCollectionRQ = p2 as BookMarkViewItem?
            val position = p3 as Int?
            if (moveToMyCollectionRQ == null) {
                // Add new stage
                AppUtils.logAnalyticsEvent(activity, "event_mystage_add_click")

                // Checking and creating the tracker under the class lock means concurrent clicks
                // build at most one instance.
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
                val sendData = SendData()
                    .setTypeClick()
                    .setTo("addNew")
                    .addProps(TrackingAction.trackFavoriteAdd)
                // The log target is the tracker's baseUrl joined directly with its logPath, with
                // no separator added.
                sender.sendLog(tracker.baseUrl + tracker.logPath, sendData)

                SearchActivity.startSearchActivity(activity, true, 6)

            } else if (isDeleteMode) {
                BaseDialog()
                val title = activity.getString(R.string.p00002)
                val message = activity.getString(R.string.p00003)
                val positive = activity.getString(R.string.p00004)
                val dialog = BaseDialog()

                dialog.title = title
                dialog.message = message
                dialog.positiveText = positive
                dialog.listener = BookMarkItemActions(activity, moveToMyCollectionRQ)
                activity.apply {
                    with(dialog) {
                        show(supportFragmentManager, "dialog_stage_delete")
                    }
                }
            } else {
                AppUtils.logError("selectBookmarkItem = $moveToMyCollectionRQ", "dev")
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
                val sendData = SendData()
                    .setTypeClick()
                    .setTo("stage")
                    .addProps(FavoriteStageEvent(moveToMyCollectionRQ, position, 1))
                // The event carries the clicked bookmark, its position (possibly null) and the
                // constant 1.
                sender.sendLog(tracker.baseUrl + tracker.logPath, sendData)
                // Throws if the adapter has not been initialized yet
                activity.mainMyStageAdapter
                activity.viewModel.addBookMark(moveToMyCollectionRQ, null)
            }
        }
    }
    return Unit
}
}
