/*
 * Runs one of two actions for the private locker grid, chosen by type. The download path takes the
 * selected ChatMessageWrapper rows, puts the download button into its busy state and copies the
 * rows into fragment.selectedItems. It then either loads their media for the first row's bookmark
 * or runs TaskLambda 9 at once.
 */
package app.circle.pm

import android.view.View
import androidx.lifecycle.viewModelScope
import app.circle.CircleActionHandler
import kotlinx.coroutines.launch
import analytics.tracking.TaskLambda
import app.util.AppUtils
import app.chat.ChatMessageWrapper

class StickerListTask(
    private val fragment: PrivateLockerFragment,
    private val type: Int,
) : () -> Unit {
    /**
     * Type 0 (the download button) starts work on the selected items. Any other type (the media
     * viewer closed) forgets the viewer and redraws the grid.
     */
    override fun invoke() {
        when (type) {
            0 -> {
                val filteredList =
                    fragment.adapter
                        ?.currentList
                        ?.filterIsInstance<ChatMessageWrapper>()
                        ?.filter { it.selected }
                        ?.toMutableList()
                // With nothing selected, or with no adapter, the tap does nothing and the button
                // stays as it was.
                if (filteredList?.isNotEmpty() == true) {
                    fragment.binding.buttonDown.setEnabled(false)
                    fragment.binding.buttonDown.setText("")
                    fragment.binding.stickerProgressIndicator.setVisibility(View.VISIBLE)
                    fragment.binding.textCancel.setVisibility(View.GONE)
                    // selectedItems is replaced, not merged, so it holds only this batch.
                    fragment.selectedItems.clear()
                    fragment.selectedItems.addAll(filteredList)
                    val dummyTask = TaskLambda(9, filteredList, fragment)
                    val firstItem = filteredList.firstOrNull()
                    // The bookmark, circle id and view model of the first row are used for the
                    // whole batch.
                    val book = firstItem?.bookMark
                    if (book != null) {
                        val mediaIds = mutableListOf<String>()
                        filteredList.forEach { item ->
                            val media = item.message
                            // One id per row, in row order: originMessageId if set, else id, else
                            // an empty string.
                            mediaIds.add(media?.originMessageId ?: media?.id ?: "")
                            AppUtils.logError(
                                "addVideodown>> ${item.message?.originMessageId} // ${item.message?.id ?: ""}",
                                "dana",
                            )
                        }
                        // Nothing is launched when the first row has no view model; the load
                        // result goes to CircleActionHandler 18 together with the same TaskLambda
                        // and rows.
                        firstItem.viewModel?.let { vm ->
                            val onLoaded = CircleActionHandler(18, dummyTask, filteredList)
                            vm.viewModelScope.launch {
                                loadOfflineMedia(
                                    book,
                                    firstItem.circleId ?: "",
                                    { onLoaded(it) },
                                    ArrayList(mediaIds),
                                )
                            }
                        }
                    } else {
                        dummyTask.invoke()
                    }
                }
            }

            else -> {
                fragment.viewModel = null
                fragment.adapter?.notifyDataSetChanged()
            }
        }
    }
}
