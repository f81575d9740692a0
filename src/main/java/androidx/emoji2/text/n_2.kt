package androidx.emoji2.text

import app.circle.sheet.DdaySheet
import analytics.tracking.TaskLambda
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.sendbird.android.SendbirdChat
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.InitResultHandler
import com.sendbird.android.params.InitParams

/**
 * The program's outlined Runnable for a few posted actions, [kind] picking the action:
 * 1 initializes Sendbird Chat (a = its InitParams, b = what runs once it is ready, c = what runs
 * when it fails); 3 shows a private-message room's D-day card (a = the room screen, b = the day
 * count, c = the tier's animation); 4 and 5 are a list's commit callbacks and hand the number of
 * items committed (c) to a (a one-argument function).
 */
class n_2(private val kind: Int, private val a: Any?, private val b: Any?, private val c: Any?) : Runnable {
    override fun run() {
        when (kind) {
            1 -> SendbirdChat.init(a as InitParams, object : InitResultHandler {
                override fun onMigrationStarted() {}
                override fun onInitFailed(e: SendbirdException) {
                    (c as () -> Any?).invoke()
                }

                override fun onInitSucceed() {
                    (b as () -> Any?).invoke()
                }
            })
            3 -> {
                val activity = a as PrivateMessageActivity
                if (activity.isDestroyed || activity.supportFragmentManager.isStateSaved) return
                val days = b as Int
                val sheet = DdaySheet(days, c as String?, activity.liveCircleItem?.creator?.avatarImgPath, activity.webStageInfo?.user?.avatarImgPath)
                // Closing the card stores that this day's card was seen, so it is not shown again.
                sheet.onDismiss = TaskLambda(10, days, activity)
                sheet.show(activity.supportFragmentManager, "dialog_dday")
            }
            else -> (a as ((Any?) -> Any?)?)?.invoke((c as Collection<*>).size)
        }
    }
}
