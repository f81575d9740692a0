/*
 * Routes results for the circle-creation screen to one handler, chosen by the index fixed at
 * construction. invoke(Any?) casts the argument to the type that index expects, and the Boolean
 * cases go on to invoke(Boolean), which either reloads creatable circles or opens app settings.
 * Handlers read and write state on the owning CircleCreateActivity and on static fields of
 * CircleActivity such as bookMarkItem and circleBaseResponseData. The two startCircleActivity
 * overloads launch CircleActivity for a result: one in preview mode from a base response, and one
 * in live mode from a session-init response plus the room setup read from the screen.
 */
package app.circle2

import android.content.Intent
import android.net.Uri
import android.view.View
import com.elrivan.bstage.browser.database.entity.SettingDefault
import com.elrivan.bstage.browser.network.data.CircleBaseResponseData
import com.elrivan.bstage.browser.network.data.CircleCreatableResponseData
import com.elrivan.bstage.browser.network.data.CircleFinishResponseData
import com.elrivan.bstage.browser.network.data.CircleSendbirdInitResponseData
import com.elrivan.bstage.browser.network.data.PopLiveSettingResponse
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.CircleCreateActivity
import kotlin.jvm.internal.Lambda
import app.ui.ActivityListManager
import app.bottomsheet.CircleFilterSheet
import app.coroutines.CoroutineLauncher
import app.view.ViewUtils as ViewModelScopes
import app.util.AppUtils

class CircleCreateCallback(
    val activity: CircleCreateActivity,
    val index: Int
) : Lambda<Unit>(1), (Any?) -> Unit {
    /**
     * If the argument does not have the type this index expects, the cast throws
     * ClassCastException. Index 7 and any unlisted index both treat the argument as a Boolean.
     */
    override fun invoke(p1: Any?) {
        when (index) {
            0 -> invoke(p1 as Boolean)
            1 -> onLiveSettingLoaded(p1 as PopLiveSettingResponse?)
            2 -> startCircleActivity(p1 as CircleBaseResponseData)
            3 -> startCircleActivity(p1 as CircleSendbirdInitResponseData)
            4 -> onCircleFinished(p1 as CircleFinishResponseData?)
            5 -> onCircleCreatableChecked(p1 as CircleCreatableResponseData)
            6 -> applyDefaultThemeIfPossible(p1 as SettingDefault?)
            7 -> invoke(p1 as Boolean)
            else -> invoke(p1 as Boolean)
        }
    }

    /**
     * Index 0 reloads creatable circles, and every other index opens app settings, so a Boolean
     * passed here with index 1 to 6 also lands in openAppSettings.
     */
    fun invoke(value: Boolean) {
        when (index) {
            0 -> requestCreatableCircles(value)
            7 -> openAppSettings(value)
            else -> openAppSettings(value)
        }
    }

    /**
     * Does nothing when retry is false. When it is true, it launches loadCreatableCircles in the
     * view model's scope, and the !! throws if CircleActivity.bookMarkItem is still null at that
     * point.
     */
    private fun requestCreatableCircles(retry: Boolean) {
        val act = activity
        if (retry) {
            val vm = act.viewModel
            CoroutineLauncher.launch(
                ViewModelScopes.scopeOf(vm),
                null,
                { vm.loadCreatableCircles(CircleActivity.bookMarkItem!!) },
                3
            )
        }
    }

    /**
     * A null response changes nothing. The participant-count group is only ever made visible here,
     * never hidden, and the filter flag is a static field shared with CircleFilterSheet.
     */
    private fun onLiveSettingLoaded(response: PopLiveSettingResponse?) {
        val activity = this.activity

        if (response != null) {
            if (response.enabledParticipantCount) {
                activity.binding.layoutGroup1.visibility = View.VISIBLE
            }

            CircleFilterSheet.filterApplied = response.enabledBanubaFilter
        }
    }

    /**
     * Lazily creates the shared ActivityListManager under a lock on its class, so concurrent first
     * calls still produce a single instance.
     */
    private fun ensureActivityListManager(): ActivityListManager {
        synchronized(ActivityListManager::class.java) {
            if (ActivityListManager.instance == null) {
                ActivityListManager.instance = ActivityListManager()
            }
        }
        return ActivityListManager.instance!!
    }

    private fun startCircleActivity(result: CircleBaseResponseData) {
        // The request code comes from CircleActivity.maxEmoticonColumns, so whatever handles the
        // activity result must compare against that same value.
        val requestCode = CircleActivity.maxEmoticonColumns
        val activity = this.activity
        val type = activity.circleType
        val roomType = activity.isPrivateMessage
        val platformType = activity.roomLivePlatformType

        // This check only writes a log line when a CircleActivity is already open; the new one is
        // started anyway.
        if (ensureActivityListManager().findActivities(CircleActivity::class.java).size > 0) {
            AppUtils.log("ActivityListManager>> CircleActivity.init1 already", "max")
        }

        // Stored statically before the launch because the intent carries only the mode and
        // platform extras, so CircleActivity has to read the response from this field.
        CircleActivity.circleBaseResponseData = result

        val intent = Intent(activity, CircleActivity::class.java).apply {
            putExtra("modeType", type.ordinal)
            // previewMode 1 marks this launch as a preview; the session-init overload sends 0.
            putExtra("previewMode", 1)
            putExtra("isPrivateMessage", roomType)
            putExtra("roomLivePlatformType", platformType)
        }

        activity.startActivityForResult(intent, requestCode)
    }

    private fun startCircleActivity(result: CircleSendbirdInitResponseData) {
        val requestCode = CircleActivity.maxEmoticonColumns
        val activity = this.activity
        val type = activity.circleType

        // The session values, together with the title, theme, participant-count switch and
        // orientation, are all copied into extras so that CircleActivity receives the full room
        // setup with the launch.
        val appId = result.applicationId
        val userId = result.userId
        val token = result.sessionToken

        val binding = activity.binding
        val title = binding.editInput.text.toString()
        val colorRes = activity.themeColor

        val showParticipant = binding.switchToggle.isChecked
        val roomType = activity.isPrivateMessage
        val platformType = activity.roomLivePlatformType
        val rotationType = activity.orientation

        if (ensureActivityListManager().findActivities(CircleActivity::class.java).size > 0) {
            AppUtils.log("ActivityListManager>> CircleActivity.init2 already", "max")
        }

        val intent = Intent(activity, CircleActivity::class.java).apply {
            putExtra("modeType", type.ordinal)
            putExtra("previewMode", 0)
            putExtra("sendbirdAppId", appId)
            putExtra("sendbirdUserId", userId)
            putExtra("sendbirdToken", token)
            putExtra("roomTitle", title)
            putExtra("theme", colorRes)
            putExtra("showParticipantCount", showParticipant)
            putExtra("isPrivateMessage", roomType)
            putExtra("roomLivePlatformType", platformType)
            putExtra("rotationType", rotationType.ordinal)
        }

        activity.startActivityForResult(intent, requestCode)
    }

    private fun onCircleCreatableChecked(result: CircleCreatableResponseData) {
        val platformType = result.roomLivePlatformType
        val activity = this.activity
        // roomLivePlatformType is updated before branching, so both outcomes see the new platform type.
        activity.roomLivePlatformType = platformType

        // A creatable result starts creation at once. Otherwise, the bookmark and the room named
        // by openedRoomId are passed to deleteMessage.
        if (result.creatable) {
            CircleCreateActivity.createCircle(activity)
            return
        }

        activity.viewModel.deleteMessage(
            CircleActivity.bookMarkItem,
            result.openedRoomId,
            null
        )
    }

    private fun openAppSettings(granted: Boolean) {
        val activity = this.activity

        // A false value leaves the screen as it is. True opens this app's details page in system
        // settings through a package: URI.
        if (!granted) return

        val intent = Intent(
            android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        ).apply {
            data = Uri.parse("package:${activity.packageName}")
        }

        activity.startActivity(intent)
    }

    private fun onCircleFinished(result: CircleFinishResponseData?) {
        // The finish response is ignored, so any finish, including a null one, starts a new
        // creation.
        CircleCreateActivity.createCircle(activity)
    }

    private fun applyDefaultThemeIfPossible(setting: SettingDefault?) {
        val activity = this.activity

        // With no default setting, the theme is applied with null and selectedPosition keeps its
        // old value. Otherwise, the setting's id becomes the selected position before its value is
        // applied.
        val settingDefault = setting ?: run {
            activity.applyThemeColor(null)
            return
        }

        activity.selectedPosition = settingDefault.id
        activity.applyThemeColor(settingDefault.value)
    }
}
