/*
 * Saves a user's offline-room background theme for a circle. The theme becomes a flat string map
 * whose keys depend on its type. That map is copied into a Gson JsonObject nested under
 * backgroundTheme and sent to the circle's offline-rooms theme endpoint through
 * CoroutineRunner.execute. On success the optional onSuccess callback runs; on failure the error
 * type is posted to the view model's errors.
 */
package app.circle.pm

import kotlinx.coroutines.CoroutineScope

import app.drm.dummy.ApiError
import app.drm.dummy.ApiSuccess
import app.network.CoroutineRunner
import app.ui.ErrorViewModel
import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.OfflineRoomUserBackgroundThemeResponseData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import java.util.HashMap

class SaveOfflineThemeJob(
    private val item: BookMarkViewItem,
    private val circleId: String,
    private val theme: OfflineRoomUserBackgroundThemeResponseData.OfflineRoomUserTheme,
    private val onSuccess: (() -> Unit)?,
    private val viewModel: PrivateMessageViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val url = AppUtils.joinUrl(
            item.url,
            "/svc/live-streaming/mapi/v1/circles/$circleId/offline-rooms/theme"
        )

        val attrMap = java.util.HashMap<String,String>()
        // Only the four listed types add fields, and any other type leaves the map empty, so
        // backgroundTheme is sent as an empty object. HOST sends only its type, while both image
        // types also send textInversionEnable.
        when (theme.type){
            "HOST" ->{
                attrMap["type"] = "HOST"
            }
            "COLOR" ->{
                attrMap["type"] = "COLOR"
                // A missing colour, image or image id is sent as an empty string rather than left
                // out.
                attrMap["backgroundColor"] = theme.backgroundColor?:""
            }
            "USER_IMAGE" ->{
                attrMap["type"] = "USER_IMAGE"
                attrMap["backgroundImage"] = theme.backgroundImage?:""
                attrMap["textInversionEnable"] = theme.textInversionEnabled.toString()
            }
            "PRESET_IMAGE" ->{
                attrMap["type"] = "PRESET_IMAGE"
                attrMap["backgroundImageId"] = theme.backgroundImageId?:""
                attrMap["textInversionEnable"] = theme.textInversionEnabled.toString()
            }
        }

        // Each map entry becomes a string property, so a COLOR theme yields backgroundTheme with
        // exactly the properties type and backgroundColor.
        val currentObject = HashMap<String, com.google.gson.JsonObject>()
        val aJsonObject = com.google.gson.JsonObject()
        val keys = attrMap.keys
        val keyIterator = keys.iterator()
        while (keyIterator.hasNext()) {
            val key = keyIterator.next()
            aJsonObject.addProperty(key, attrMap[key])
        }
        currentObject["backgroundTheme"] = aJsonObject

        when (val response = CoroutineRunner.execute { sendMapRequest(url, currentObject) }) {
            is ApiSuccess -> {
                onSuccess?.invoke()
            }
            is ApiError -> {
                // Failures do not reach onSuccess. They are only reported through errors.
                viewModel.errors.postValue(ErrorViewModel.errorTypeOf(response.error))
            }
        }
    }


}
