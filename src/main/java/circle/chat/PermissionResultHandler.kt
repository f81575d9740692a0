/*
 * Handles a boolean permission answer for an image preview holder. Type 0 records the answer as
 * the item's permission flag. Any other type opens the system's application details settings page
 * for this app when the answer is true, unless the binding's lifecycle is already destroyed.
 */
package circle.chat

import app.callback.BooleanCallback

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle
import app.binding.ImageViewerBaseBinding

/**
 * 权限结果处理器
 */
class PermissionResultHandler : (Boolean) -> Unit {

    private val type: Int
    private val holder: ImagePreviewHolder

    constructor(mHolder: ImagePreviewHolder, type: Int) {
        holder = mHolder
        this.type = type
    }

    override fun invoke(granted: Boolean) {

        when (type) {

            0 -> holder.item?.permissionGranted = granted

            else -> {
                val dataBinding = holder.binding as ImageViewerBaseBinding
                val lifecycleOwner = dataBinding.lifecycleOwner
                val currentState = lifecycleOwner?.lifecycle?.currentState
                if (currentState == Lifecycle.State.DESTROYED) {
                    return
                }
                if (granted) {
                    val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    // The package: URI points the settings screen at this app, using the package
                    // name of the hosting activity.
                    intent.setData(Uri.parse("package:" + holder.fragment.requireActivity().packageName))
                    holder.fragment.startActivity(intent)
                }

            }
        }


    }


}
