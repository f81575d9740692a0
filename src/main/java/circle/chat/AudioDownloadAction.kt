/*
 * Runs one of two actions on a video preview holder, picked by the type given at construction.
 * Type 0 copies the item's locally cached audio file into downloads on the IO dispatcher, then
 * reports on the main thread whether the copy exists through a CircleToastHandler of type 2. Any
 * other type hands off to the holder's permission-checked download.
 */
package circle.chat

import androidx.lifecycle.lifecycleScope
import app.circle2.FlagLambda
import app.util.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class AudioDownloadAction(
    private val holder: VideoPreviewHolder,
    private val type: Int,
) : Function0<Unit> {

    override fun invoke() {

        when (type) {

            0 -> {
                val file = File(holder.item?.response?.audioLocalPath ?: "")
                val mBooleanCallback = CircleToastHandler(holder, 2)
                val activity = holder.fragment.requireActivity()
                // The copy is tied to the activity's lifecycle scope. The fileCallback below is
                // called right away and does not wait for the copy to finish.
                activity.lifecycleScope.launch {

                    withContext(Dispatchers.IO) {

                        val destinationFile = AppUtils.saveToDownloads(
                            activity,
                            file,
                            file.name
                        )

                        withContext(Dispatchers.Main) {
                            mBooleanCallback.invoke(destinationFile.exists())
                        }
                    }

                }

                holder.item?.let {
                    it.fileCallback?.invoke(it, it.response) { done -> FlagLambda.LAMBDA_15.invoke(done) }
                }

            }

            else -> holder.downloadWithPermission()

        }

    }

}
