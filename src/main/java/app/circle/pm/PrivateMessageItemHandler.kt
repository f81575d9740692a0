/*
 * Reacts to the server reply for a media upload in a private message. A non-null reply picks the
 * media id by message type, shows a pending row for audio, publishes the id and local path through
 * uploadLiveData, and then either deletes the local file for audio content or copies it into the
 * media cache. A null reply removes the message by its local path, closes the loading dialog and
 * deletes the file. result.second holds that local path throughout.
 */
package app.circle.pm


import androidx.lifecycle.lifecycleScope
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import java.io.File
import kotlinx.coroutines.launch
import app.util.AppUtils

/**
 * Handles the callback after an image/audio upload request completes.
 */
class PrivateMessageItemHandler(
    private val activity: PrivateMessageActivity,
    private val result: Pair<*, *>,
    private val image: CirclePrivateMessageItem.ImageItem,
) : (CirclePrivateMessageItem?) -> Unit {
    override fun invoke(data: CirclePrivateMessageItem?) {
        var id: String? = null
        // Example: type "PRIVATE_MESSAGE_VIDEO" takes video.id, and any type other than audio or
        // video takes image.id, so id stays null when that part is missing.
        data?.let {
            // Id of the uploaded media
            id =
                when (it.type) {
                    "PRIVATE_MESSAGE_AUDIO" -> it.audio?.id
                    "PRIVATE_MESSAGE_VIDEO" -> it.video?.id
                    else -> it.image?.id
                }

            AppUtils.logError(
                "asdasdasd",
                "${it.video?.id} || ${it.audio?.id}",
            )

            // If audio, show a pending message in the list
            if (it.type == "PRIVATE_MESSAGE_AUDIO") {
                // Any exception here, such as result.second not being a String, skips the pending
                // row but not the publish step below.
                try {
                    val path = result.second as String
                    val parsed = activity.liveCircleItem?.creator
                    val audioItem =
                        CirclePrivateMessageItem(
                            id = path,
                            type = "PRIVATE_MESSAGE_AUDIO",
                            creator = parsed,
                        )
                    // The local path is both the id and the image of the pending row.
                    audioItem.pending = true
                    audioItem.image =
                        CirclePrivateMessageItem.ImageItem(
                            result.second as String,
                        )

                    activity.messageAdapter?.let { adapter ->
                        val pendingList = adapter.pendingItems
                        pendingList.add(0, audioItem)

                        // Pending items come after the loaded items, with the newest pending item
                        // first.
                        val combined = adapter.items + pendingList
                        adapter.submitList(combined)
                    }

                    activity.messageAdapter?.removeAt(1)
                    // scrollToPosition runs at once; PostDelayedRunnable with type 3 runs 100 ms
                    // later.
                    activity.binding.list.postDelayed(PostDelayedRunnable(activity, 3), 100L)
                    activity.binding.list.scrollToPosition(0)
                } catch (e: Exception) {
                }
            }

            // Publish the uploaded media with its returned id
            val imageItem =
                CirclePrivateMessageItem.ImageItem(
                    id = id,
                    contentType = image.contentType,
                )
            activity.chatViewModel.uploadLiveData.h(Pair(imageItem, result.second))

            // If audio, remove temp file
            if ((image.contentType ?: "").startsWith("audio/", false)) {
                (result.second as String?)?.let { path ->
                    try {
                        // Whether the file is deleted depends on the contentType of the original
                        // image, not on the reply's type; a failed delete is ignored.
                        File(path).delete()
                    } catch (e: Exception) {
                    }
                }
            } else {
                // Otherwise, process the local file in the background
                (result.second as String?)?.let { path ->
                    activity.lifecycleScope.launch {
                        // Runs on the activity's lifecycle scope, so it is cancelled if the
                        // activity is destroyed first; the copy is named with the returned id.
                        PmFileUploadCoroutine(path, id, activity).upload()
                    }
                }
            }
        }

        // Handle failure: no data returned
        data ?: run {
            // Runs only when the reply is null.
            activity.messageAdapter?.removeItemByPath(result.second as String? ?: "")
            activity.dismissLoadingDialog()
            (result.second as String?)?.let { path ->
                try {
                    File(path).delete()
                } catch (e: Exception) {
                }
            }
        }
    }
}
