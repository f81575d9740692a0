/*
 * Writes false under the pop guide key for the current stage and user into the app-private
 * preferences. A null CircleActivity.bookMarkItem throws at the !!.
 */
package app.circle2

import app.callback.BooleanCallback

import android.content.Context
import com.elrivan.bstage.browser.ui.circle.CircleActivity

class PopGuideSaver(private val activity: CircleActivity) : BooleanCallback {
    override fun invoke(p1: Any?): Any {
        val activity = activity
        val stageId = CircleActivity.bookMarkItem!!.stageId ?: ""
        val userId = CircleActivity.currentStageInfo?.user?.id ?: ""
        val keyLastShowPopGuide = "KEY_LAST_SHOW_POP_GUIDE" + stageId + userId
        val pref = activity.getSharedPreferences(
            activity.packageName,
            Context.MODE_PRIVATE
        )
        pref.edit().apply {
            putBoolean(keyLastShowPopGuide, false)
            // commit writes synchronously, so the flag is stored before invoke returns Unit.
            commit()
        }
        return Unit
    }
}
