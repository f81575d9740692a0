/*
 * Handles a circle-creation response by saving the screen's theme color as the last-used setting
 * for the current stage and user, then logging a create-button analytics event. The save runs in a
 * coroutine on the view model's scope, so it may finish after the event is logged.
 */
package app.circle2

import androidx.lifecycle.viewModelScope
import app.tracking.AnalyticsTracker as ActivityLogger
import com.elrivan.bstage.browser.database.entity.SettingDefault
import com.elrivan.bstage.browser.network.data.CircleBaseResponseData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.CircleCreateActivity
import kotlinx.coroutines.launch
import java.net.URL

class CircleCreateCallback2(private val activity: CircleCreateActivity) : (CircleBaseResponseData) -> Unit {
    override fun invoke(value: CircleBaseResponseData) {
        val stageId = CircleActivity.bookMarkItem?.stageId
        val userId = CircleActivity.currentStageInfo?.user?.id
        // Without either id nothing is saved, but the event below is still logged.
        if (stageId != null && userId != null) {
            val settingDefault = SettingDefault(stageId, userId, "KEY_NAME_LAST_POP_THEME_COLOR", activity.themeColor)
            // At -1 the setting keeps the id SettingDefault gives it; any other position becomes
            // its id.
            if (activity.selectedPosition != -1) {
                settingDefault.id = activity.selectedPosition
            }
            activity.viewModel.viewModelScope.launch { SettingDefaultSaveTask(settingDefault).save() }
        }

        // Creates the shared tracker on first use; the lock keeps concurrent first calls from
        // building two.
        synchronized(ActivityLogger::class.java) {
            if (ActivityLogger.instance == null) {
                ActivityLogger.instance = ActivityLogger()
            }
        }
        val logger = ActivityLogger.instance!!
        val b = CircleActivity.bookMarkItem?.url
        var urlSch = ""
        try {
            val url: URL? = URL(b ?: "")
            urlSch = "${url?.protocol}://${url?.host}"
        } catch (ex: Exception) {
        }

        logger.logPopCreateButton(
                urlSch,
                value.id ?: "",
                activity.binding.editInput.text.toString(),
                value.mode ?: "",
                CircleActivity.currentStageInfo,
                null,
                false
        )
    }
}
