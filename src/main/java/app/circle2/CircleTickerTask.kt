/*
 * A timer task that builds a key from the activity's counter followed by zero to nine copies of
 * chatKey, each with a trailing space. It posts the key to the UI handler in a mode 1
 * CircleUpdateRunnable, then increments the counter.
 */
package app.circle2

import kotlin.jvm.internal.Ref

import com.elrivan.bstage.browser.ui.circle.CircleActivity
import java.util.Random
import java.util.TimerTask

class CircleTickerTask(
    private val activity: CircleActivity,
) : TimerTask() {

    override fun run() {
        var key = activity.counter.toString()
        val nextInt = Random().nextInt(10)
        for (i in 0 until nextInt) {
            key += "${activity.chatKey} "
        }
        activity.uiHandler.post(CircleUpdateRunnable(activity, Ref.ObjectRef<String>().apply { element = key }, 1))
        activity.counter++
    }

    companion object {
        const val DELAY_PERIOD = 0
    }
}
