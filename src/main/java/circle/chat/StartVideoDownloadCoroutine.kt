/*
 * Downloads a private-message video into the cache and updates the preview holder with the result.
 * The download, the path bookkeeping and the database insert run on the IO dispatcher. A nested
 * main-dispatcher block then clears the item's downloading flag. After that it either hides the
 * overlay and reloads the player from the local file, or hides the overlay and shows a failure
 * snackbar.
 */
package circle.chat

import android.content.Context
import android.view.View
import app.binding.VideoItemBinding
import app.util.AppUtils
import app.util.BmfSnackbar
import com.elrivan.bstage.browser.database.BrowserDatabase
import com.elrivan.bstage.browser.database.entity.SettingDefault
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.VideoSimpleResponse
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun startVideoDownloadCoroutine(
    videoInfoResponse: VideoSimpleResponse?,
    holder: VideoPreviewHolder,
    url: String?,
    item: CirclePrivateMessageItem
) {
    //下载文件到缓存
    withContext(Dispatchers.IO) {

        // The cache file name comes from the response id. For example, id 42 gives video_42.mp4.
        val destinationFile = AppUtils.downloadMediaToCache(
            holder.fragment.requireContext(),
            url ?: "",
            "video_" + (videoInfoResponse?.id ?: "") + ".mp4"
        )

        if (destinationFile.exists()) {

            //记录视频本地地址
            videoInfoResponse?.audioLocalPath = destinationFile.absolutePath
            AppUtils.logError("file::down " + destinationFile.absolutePath, "dev")

            //插入下载记录
            val settingDefault = SettingDefault(
                holder.item?.bookmark?.stageId ?: "",
                "device@local",
                "KEY_NAME_PM_CACHE_FILE",
                destinationFile.absolutePath
            )
            BrowserDatabase.getInstance()?.messageCacheDao()?.insert(settingDefault)

        }

        // This switch to the main thread sits inside the IO block. If the fragment is no longer
        // added, nothing here runs, so even the isDowning flag stays set.
        withContext(Dispatchers.Main) {
            if (holder.fragment.isAdded) {

                item.isDowning = false

                if (destinationFile.exists()) {
                    (holder.binding as VideoItemBinding).flDown.setVisibility(View.GONE)
                    (holder.binding as VideoItemBinding).viewPlayer.setPlaying(
                        false
                    )
                    //加载本地视频
                    holder.initPlayer()
                } else {
                    // On failure, the snackbar is skipped for a CircleActivity in
                    // picture-in-picture mode. Exceptions from the casts, the activity lookup or
                    // the snackbar are caught and ignored.
                    try {
                        val dataBinding = holder.binding as VideoItemBinding
                        dataBinding.flDown.visibility = View.GONE
                        dataBinding.viewPlayer.setPlaying(false)
                        var context: Context = holder.fragment.requireActivity()
                        val rootView = (holder.binding as VideoItemBinding).root
                        val message = holder.fragment.getString(R.string.p00415)
                        if (context is CircleActivity) {
                            if (!(context as CircleActivity).isInPictureInPictureMode) {
                                BmfSnackbar(rootView, message).show()
                            }
                        } else {
                            BmfSnackbar(rootView, message).show()
                        }
                    } catch (ignored: Exception) {
                    }
                }
            }
        }
    }


}
