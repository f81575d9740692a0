/*
 * Routes one callback of the circle history fragment by the kind fixed at construction: 0 handles
 * a translate toggle, 1 an error code, 2 a row removal, and any other kind a loaded page of
 * history. The argument's type depends on the kind (Boolean, CircleErrorCode, Number or Pair), and
 * a value of another type throws on the cast. Every branch works on the fragment's own state,
 * adapter and binding, and branches 0 and 2 do nothing once the fragment is no longer added.
 */
package app.circle2

import android.app.Activity
import android.content.Intent
import android.view.View
import app.tracking.AnalyticsTracker as ActivityLogger
import app.ui.CircleErrorCode
import com.elrivan.bstage.browser.network.data.CircleHistoryResponseData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import java.net.URL

class CircleHistoryCallback(private val param1: CircleHistoryFragment, kind: Int) : (Any?) -> Unit {

    private val type: Int = kind
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                val isTranslated = p1 as Boolean
                if (param1.isAdded) {
                    // The tracker is created lazily under a class lock, so two callers can't both
                    // create it.
                    synchronized(ActivityLogger::class.java) {
                        if (ActivityLogger.instance == null) {
                            ActivityLogger.instance = ActivityLogger()
                        }
                    }
                    val logger = ActivityLogger.instance!!
                    val url = CircleActivity.bookMarkItem?.url
                    var origin = ""
                    try {
                        val parsed = URL(url ?: "")
                        origin = parsed.protocol + "://" + parsed.host
                    } catch (e: Exception) {
                        // a malformed url leaves the origin empty
                    }
                    logger.logTranslateToggle(
                        null,
                        param1.liveCircleItem!!,
                        CircleActivity.currentStageInfo,
                        origin,
                        isTranslated
                    )
                    param1.updateTranslateIcon()
                    // Rebinds every row so the list shows the new translation state.
                    param1.adapter.notifyDataSetChanged()
                }
            }
            1 -> {
                val errorCode = p1 as CircleErrorCode
                // Only these seven codes close the screen; any other code is ignored here.
                if (errorCode == CircleErrorCode.CIRCLE_DISABLE
                    || errorCode == CircleErrorCode.CIRCLE_AUTHORITY_EXPIRED
                    || errorCode == CircleErrorCode.CIRCLE_NOT_CREATE
                    || errorCode == CircleErrorCode.CIRCLE_POP_PASS
                    || errorCode == CircleErrorCode.CIRCLE_NOT_ITEM
                    || errorCode == CircleErrorCode.STAGE_BLOCK_USER
                    || errorCode == CircleErrorCode.CIRCLE_STANDBY_AUTHORITY
                ) {
                    val code = errorCode.code
                    // isFirstLoad works as a once-only guard. It is set before finishing, so a
                    // second error can't set the result again.
                    if (!param1.isFirstLoad) {
                        param1.isFirstLoad = true
                        val intent = Intent()
                        intent.putExtra("errorCode", code)
                        intent.putExtra("circleId", param1.liveCircleItem!!.id ?: "")
                        intent.putExtra("starUserId", param1.liveCircleItem!!.creator.id)
                        intent.putExtra("starNickname", param1.liveCircleItem!!.creator.nickname)
                        // The result is RESULT_OK even for an error; the caller reads the code and
                        // the circle and creator ids from the extras. It is set before finish so
                        // that it reaches the caller.
                        param1.requireActivity().setResult(Activity.RESULT_OK, intent)
                        param1.requireActivity().finish()
                    }
                }
            }
            2 -> {
                val position = (p1 as Number).toInt()
                if (param1.isAdded) {
                    val vm = param1.adapter
                    val listCount = vm.itemCount
                    // position is 1-based, so position 3 removes index 2. Positions out of range
                    // are ignored. The adapter resubmits its list, which reports the one removed row.
                    val idx = position - 1
                    if (idx > -1 && listCount > idx) {
                        vm.removeItem(idx)
                    }
                }
            }
            else -> {
                val data = p1 as Pair<*, *>?
                if(data!=null){
                    // For a pair whose first is null, the empty view shows only when a response
                    // came back with zero elements. A null response hides it.
                    if (data.first == null) {
                        val response = data.second as CircleHistoryResponseData?
                        param1.binding.llEmpty.visibility = if (response != null && response.numberOfElements == 0) View.VISIBLE else View.GONE
                    }
                }
                if(data!=null){
                    val response = data.second as CircleHistoryResponseData?
                    if (response != null) {
                        // hasMore and nextPageToken are taken from the response before the rows
                        // are submitted.
                        param1.hasMore = !response.isLast
                        param1.nextPageToken = response.nextId
                        val vm = param1.adapter
                        val items = response.items
                        // Only SHOW and HIDE_WITH_REASON rows are kept. Of five items where two
                        // have another status, three are submitted.
                        val filtered = items.filter {
                            it.status == "SHOW"
                                    || it.status == "HIDE_WITH_REASON"
                        }
                        // No commit callback: the adapter hands it true, which kind 2 (a row position)
                        // can't take; the private history passes none either.
                        vm.submitItems(filtered, null)
                        // Only a pair whose first is null scrolls the list back to its top.
                        if (data.first == null) {
                            val rv = param1.binding.recyclerView
                            rv.scrollToPosition(0)
                        }
                    }
                }
                // Cleared on every path, even for a null pair or a null response, so a later page
                // request isn't blocked.
                param1.isRequesting = false
            }
        }
    }

}
