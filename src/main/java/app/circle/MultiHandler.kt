package app.circle

import androidx.activity.result.ActivityResultCallback
import app.circle.sheet.CircleAskListSheet
import app.circle2.CircleLauncher
import app.tracking.AnalyticsTracker as ActivityLogger
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.skydoves.powermenu.OnMenuItemClickListener
import com.skydoves.powermenu.PowerMenu
import java.net.URL
import kotlin.jvm.internal.Ref
import translate.TranslateManager
import translate.TranslationRequest

/**
 * One callback object serves several interfaces. Each method casts first and second to the types
 * its branch expects, and kind picks the branch. A mismatched kind or argument type therefore fails
 * with ClassCastException when the callback runs, not at construction. (The shrunk build also
 * merged many library callbacks in here: ExoPlayer's track-info factories and analytics events,
 * datatransport's event-store jobs, Firebase in-app messaging, Firestore transactions and Remote
 * Config tasks, Sendbird's response, timeout, sync and database jobs, a WebRTC frame listener, and
 * a second copy of the billing product-details callback BillingCallback holds. They reach private
 * or shrunk members only their libraries have, and nothing in the app builds them, so this copy
 * leaves them out.)
 */
class MultiHandler : ActivityResultCallback<Any?>, OnFailureListener, OnMenuItemClickListener<Any?>, OnCompleteListener<Any?> {
    val kind: Int
    val first: Any?
    val second: Any?

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Argument order is swapped in this constructor: the value passed as first is stored in second
     * and the other way round, so callers of this form pass the two values in reverse of the field
     * names.
     */
    constructor(first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        this.second = first
        this.first = second
    }

    override fun onItemClick(position: Int, item: Any?) {
        val fragment = first as CircleAskListSheet
        val powerMenu = second as PowerMenu
        // Positions 0 and 1 differ only in the flag, the label and the logged suffix. Any other
        // position changes nothing before the final menu call.
        when (position) {
            0->{
                fragment.descending = true
                fragment.binding.sortText.text = fragment.getString(R.string.p00243)
                fragment.fetchList(true)

                // The shared logger is created lazily under the class lock, so at most one
                // instance exists even across threads.
                synchronized(ActivityLogger::class.java)
                {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val logger: ActivityLogger = ActivityLogger.instance!!

                // If the bookmark URL is missing or malformed, URL throws and the scheme-and-host
                // stays empty. The event is still logged.
                var url = ""
                try {
                    url = URL(CircleActivity.bookMarkItem?.url ?: "").protocol + "://" + URL(
                        CircleActivity.bookMarkItem?.url ?: ""
                    ).host
                } catch (e: Exception) {
                }
                logger.logRoomEvent(CircleLauncher.getCircleRoomInfo(), CircleActivity.currentStageInfo, url , fragment.item.id ?: "" ,""+ "fromNew" )
            }
            1->{
                fragment.descending = false
                fragment.binding.sortText.text = fragment.getString(R.string.p00244)
                fragment.fetchList(true)

                synchronized(ActivityLogger::class.java)
                {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val logger: ActivityLogger = ActivityLogger.instance!!

                var url = ""
                try {
                    url = URL(CircleActivity.bookMarkItem?.url ?: "").protocol + "://" + URL(
                        CircleActivity.bookMarkItem?.url ?: ""
                    ).host
                } catch (e: Exception) {
                }
                logger.logRoomEvent(CircleLauncher.getCircleRoomInfo(), CircleActivity.currentStageInfo, url , fragment.item.id ?: "" ,"" + "fromOld" )
            }
        }
        powerMenu.dismiss()
    }

    /**
     * The launcher held in the ref is handled before the result is forwarded. A null element is
     * skipped.
     */
    override fun onActivityResult(result: Any?) {
        val check = first as Ref.ObjectRef<*>
        val activity = second as ActivityResultCallback<Any?>
        val launcher = check.element
        (launcher as androidx.activity.result.ActivityResultLauncher<*>?)?.unregister()
        activity.onActivityResult(result)
    }

    override fun onComplete(task: Task<Any?>) {

        when (kind) {
            0->{
                val transaction = second as TranslateManager
                val item = first as TranslationRequest
                // A failed translation still delivers the item, with its translated text
                // unchanged.
                if (task.isSuccessful) {
                    AppUtils.log("translate success, = " + task.result, "dev")
                    item.transText = task.result as String?
                } else {
                    AppUtils.log("translate fail, " + task.exception, "dev")
                }
                transaction.finishItem(item, true)
                return
            }
        }
    }

    override fun onFailure(e: Exception) {
        val queue = first as TranslateManager
        val item = second as TranslationRequest
        AppUtils.log("translate" + "- Language identification error = " + e, "dev")
        // Under the queue lock, the callback runs, the item leaves pending and the next item
        // starts, so a language identification failure does not stall the queue. The callback runs
        // while the lock is held.
        synchronized(queue.lock ){
            val callback = item.callback
            if (callback != null) {
                callback.invoke(item)
            }
            queue.inProgressItems.remove(item)
            queue.processQueueHead()
        }
    }
}
