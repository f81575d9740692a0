/*
 * Unless the screen is already destroyed, removes from the message adapter the item whose path is
 * the held pair's second element, or the empty path when that is null.
 */
package app.circle.pm

import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import kotlin.jvm.internal.Lambda

class ActivityTextUpdater(private val activity: PrivateMessageActivity, private val textRef: Pair<*, *>) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        p1 as Boolean
        val activity = activity
        if (activity.isDestroyed) {
            return Unit
        }
        activity.messageAdapter?.removeItemByPath(textRef.second as String? ?: "")
        return Unit
    }
}
