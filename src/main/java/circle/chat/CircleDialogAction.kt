/*
 * Runs one of three image-preview actions by type. Type 1 shows the download overlay, and type 0
 * starts the image download. Any other type opens a permission dialog built from three string
 * resources. That dialog sends its answer to a PermissionResultHandler of type 1, which opens the
 * app's settings page when the answer is true.
 */
package circle.chat

import android.view.View
import androidx.lifecycle.Lifecycle
import app.binding.ImageViewerBaseBinding
import app.circle3.CircleDialogFragment
import com.elrivan.bstage.kq.R

/**
 * 显示Circle权限弹窗回调
 */
class CircleDialogAction : Function0<Unit> {

    private val type: Int
    private val holder: ImagePreviewHolder

    constructor(mHolder: ImagePreviewHolder, type: Int) {
        holder = mHolder
        this.type = type
    }

    override fun invoke() {

        when (type) {
            1 -> {

                val dataBinding = holder.binding as ImageViewerBaseBinding

                dataBinding.flDown.visibility = View.VISIBLE
            }

            0 -> holder.downloadImage()

            else -> {
                val viewerBaseBinding = holder.binding as ImageViewerBaseBinding
                val lifecycleOwner = viewerBaseBinding.lifecycleOwner
                val currentState = lifecycleOwner?.lifecycle?.currentState
                // The dialog is skipped once the binding's lifecycle owner is destroyed. If there
                // is no owner, the state is null and the dialog is still shown.
                if (currentState == Lifecycle.State.DESTROYED) {
                    return
                }

                // 未使用的实例
                CircleDialogFragment()
                val dialogFragment = CircleDialogFragment.newInstance(
                    holder.fragment.getString(R.string.p00208),
                    holder.fragment.getString(R.string.p00229),
                    holder.fragment.getString(R.string.p00210),
                    false,
                    PermissionResultHandler(holder, 1)
                )
                dialogFragment.show(holder.fragment.childFragmentManager, "dialog_circle")

            }
        }

    }

}
