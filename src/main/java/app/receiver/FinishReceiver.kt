package app.receiver

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Finishes its activity when the broadcast it is registered for arrives; kind 2 is the circle
 * create screen, closed once the room it started has been created
 * ("bstage.browser.ACTION_FINISH_CIRCLE_CREATE").
 */
class FinishReceiver(private val activity: Activity, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (!activity.isFinishing) activity.finish()
    }
}
