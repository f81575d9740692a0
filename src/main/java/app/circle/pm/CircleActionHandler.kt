/*
 * Handles three kinds of callback from a CircleHistoryFragment, chosen by kind, and each kind
 * reads p1 as a different type. Kind 0 logs a translate toggle, then refreshes the translate icon
 * and the chat list. Kind 1 closes the host activity with an error result, but only for a fixed
 * set of CircleErrorCode values. Any other kind removes one chat row. Kind 0 and the removal do
 * nothing once the fragment is no longer added.
 */
package app.circle.pm

import android.app.Activity
import android.content.Intent
import app.tracking.AnalyticsTracker
import app.ui.BaseActivity
import app.ui.CircleErrorCode
import app.ui.TransitionMode
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import java.net.URL

class CircleActionHandler(val owner: CircleHistoryFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when(kind) {
            0 -> {
                // A null or non-Boolean p1 throws here; the value becomes the last argument of
                // logTranslateToggle.
                val it = p1 as Boolean
                if(owner.isAdded) {
                    // The tracker singleton is created under the class lock on first use, so it
                    // exists by the time it is dereferenced below.
                    synchronized(AnalyticsTracker::class.java) {
                        if (AnalyticsTracker.instance == null) {
                            AnalyticsTracker.instance = AnalyticsTracker()
                        }
                    }
                    AnalyticsTracker.instance!!.apply {
                        // Only the scheme and host of the bookmarked page are logged
                        val url = try {
                            // With no bookmark, the empty string fails URL parsing and the catch
                            // logs an empty host.
                            val url = URL(CircleActivity.bookMarkItem?.url ?: "")
                            "${url.protocol}://${url.host}"
                        }catch(e:Exception) {""}
                        logTranslateToggle(owner.privateMessageItem, owner.liveRoomData, owner.stageInfo, url, it)
                    }
                    owner.updateTranslateIcon()
                    owner.chatAdapter.notifyDataSetChanged()
                }
            }
            1 -> {
                val it = p1 as CircleErrorCode
                // Only these twelve codes end the screen; any other code leaves it open.
                val isError = it == CircleErrorCode.CIRCLE_DISABLE ||
                        it == CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED ||
                        it == CircleErrorCode.CIRCLE_NOT_CREATE ||
                        it == CircleErrorCode.CIRCLE_POP_PASS ||
                        it == CircleErrorCode.CIRCLE_NOT_ITEM ||
                        it == CircleErrorCode.PM_HISTORY_NOT_CIRCLE ||
                        it == CircleErrorCode.PM_HISTORY_NOT_PERMISSION1 ||
                        it == CircleErrorCode.PM_HISTORY_NOT_PERMISSION2 ||
                        it == CircleErrorCode.PM_HISTORY_NOT_PERMISSION3 ||
                        it == CircleErrorCode.PM_HISTORY_NOT_PERMISSION4 ||
                        it == CircleErrorCode.STAGE_BLOCK_USER ||
                        it == CircleErrorCode.CIRCLE_STANDBY_AUTHORITY
                if(isError) {
                    val code = it.code
                    // Finish with the error result only once
                    if (!owner.translateEnabled) {
                        // The flag is set before finishing, so a later matching error skips this
                        // whole block.
                        owner.translateEnabled = true
                        val intent = Intent().apply {
                            this.putExtra("errorCode", code)
                            this.putExtra("circleId", owner.liveRoomData?.id ?: "")
                            // Creator id and nickname may go in as null extras, while the circle
                            // id falls back to an empty string.
                            this.putExtra("starUserId", owner.liveRoomData?.creator?.id)
                            this.putExtra("starNickname", owner.liveRoomData?.creator?.nickname)
                        }
                        if(owner.requireActivity() is BaseActivity) {
                            (owner.requireActivity() as BaseActivity).transitionMode = TransitionMode.NONE
                        }
                        owner.requireActivity().also {
                            // setResult has to come before finish() for the caller to receive this
                            // intent.
                            it.setResult(Activity.RESULT_OK, intent)
                            it.finish()
                        }
                    }
                }
            }
            else -> {
                val position = (p1 as Number).toInt()
                if(owner.isAdded) {
                    owner.chatAdapter.also {
                        // p1 counts from 1. Position 1 removes row 0, and position 0 gives -1 and
                        // is skipped. With 5 rows, position 5 removes row 4, and position 6 is
                        // skipped.
                        if((position - 1) > -1 && it.itemCount > (position - 1)) {
                            // The adapter resubmits its list, which reports the one removed row.
                            it.removeItem(position - 1)
                        }
                    }
                }
            }
        }
    }
}
