/*
 * Handles the top-menu sheet's actions by number. Actions 0 to 3 forward a tap to circleInfo or
 * circleSettings, 4 is the locker tap, and any other number receives a bookmark list. The locker
 * tap asks the owner to load bookmarks with a new handler of action 5, so the list comes back
 * through invoke and opens a full-screen locker sheet. The tap also logs an analytics event built
 * from the current bookmark's host and the owner's stage info.
 */
package app.circle.sheet

import android.view.View
import app.circle.pm.PrivateLockerFragment
import app.bottomsheet.FullScreenSheet
import app.tracking.AnalyticsTracker
import app.tracking.BottomSheetAllMediaLog
import app.tracking.EventTracker as TrackingAction
import app.util.AppUtils
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import java.net.URL

class LockerClickHandler(
    private val action: Int,
    private val owner: PmTopMenuBottomSheet
) : (Any?) -> Unit {

    /**
     * Only reached for actions 0 to 4, and action 4 falls to the else branch.
     */
    private fun onClick(view: View) {
        when (action) {
            0 -> owner.circleInfo?.invoke()
            1 -> owner.circleSettings?.invoke(1)
            2 -> owner.circleSettings?.invoke(2)
            3 -> owner.circleSettings?.invoke(3)
            else -> {
                AppUtils.logError("Locker onclick", "dev")
                owner.loadBookmarkList(LockerClickHandler(5, owner))
                // Creates the shared tracker lazily under the class lock, so two callers here
                // don't both build one.
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val tracker = AnalyticsTracker.instance!!
                val url = CircleActivity.currentBookMark?.url
                var host = ""
                try {
                    val parsed = URL(url ?: "")
                    host = parsed.protocol + "://" + parsed.host
                } catch (e: Exception) {
                    // an invalid bookmark URL leaves the host empty
                }
                val info = owner.stageInfo
                val item = owner.roomItem
                val data = TrackingAction.setAction(SendData(), "allMediaBtn", "SPACE")
                    .addProps(BottomSheetAllMediaLog(info, item))
                // Without stage info, the event gets no from or corporationId values here.
                if (info != null) {
                    val stageId = info.stageInfo.stageId
                    val from = com.android.billingclient.api.a_2.f(data, stageId ?: "", info)
                    data.from = from ?: ""
                    data.corporationId = info.corporationId ?: ""
                }
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val sender = AnalyticsTracker.instance
                com.android.billingclient.api.a_2.y(
                    com.android.billingclient.api.a_2.p(sender, host, "/"), tracker.client, sender, data
                )
            }
        }
    }

    override fun invoke(any: Any?) {
        when (action) {
            0, 1, 2, 3, 4 -> onClick(any as View)
            else -> {
                // Any action outside 0 to 4 expects the bookmark list, as delivered by the
                // action-5 handler.
                val list = any as ArrayList<BookMarkViewItem>
                try {
                    // Closes any sheet shown before; a failure there is swallowed, so the new
                    // locker sheet still opens.
                    owner.pmState?.dismiss()
                } catch (e: Exception) {
                }
                val lockerSheet = FullScreenSheet().apply sheet@{
                    childFragment = PrivateLockerFragment().apply {
                        this.isSelecting = owner.isPrivilegedUser
                        this.items = list as ArrayList<Any>
                        this.liveRoom = owner.roomItem
                        this.stageInfo = owner.stageInfo
                        // Both this fragment callback and the sheet's selectionCallback close the
                        // same sheet.
                        callback = {
                            this@sheet.dismiss()
                        }
                    }
                    isDraggable = false
                    selectionCallback = {
                        this@sheet.dismiss()
                    }
                    resultCallback = null
                }
                lockerSheet.show(
                    owner.childFragmentManager, "bs_locker"
                )
                owner.circleSettings?.invoke(4)
                // Kept so the next list delivery closes this sheet first.
                owner.pmState = lockerSheet
            }
        }
    }
}
