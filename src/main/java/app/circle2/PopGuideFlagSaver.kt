/*
 * Clears the saved pop guide flag for the current stage and user in the app's private preferences
 * and returns Unit as the callback's value. CircleActivity.bookMarkItem must be set, or the !!
 * throws.
 */
package app.circle2

import app.callback.BooleanCallback

import android.content.Context
import com.elrivan.bstage.browser.ui.circle.CircleActivity

class PopGuideFlagSaver(private val activity: CircleActivity) : BooleanCallback {
    override fun invoke(p1: Any?): Any {
        val activity = activity
        val stageId = CircleActivity.bookMarkItem!!.stageId ?: ""
        val userId = CircleActivity.currentStageInfo?.user?.id ?: ""
        // With stage "s" and user "u", the key is "KEY_LAST_SHOW_POP_GUIDEsu"; a missing id adds
        // nothing.
        val keyLastShowPopGuide = "KEY_LAST_SHOW_POP_GUIDE" + stageId + userId
        val pref2 = activity.getSharedPreferences(
            activity.packageName,
            Context.MODE_PRIVATE
        )
        pref2.edit().apply {
            putBoolean(keyLastShowPopGuide, false)
            commit()
        }
        return Unit
    }
}
