/*
 * Receives a boolean result for a video preview holder and acts on it by type. On true, type 1
 * asks a BaseFragment host to show the circle dialog. Type 0 stores the value as the item's
 * permission flag. Any other type shows a snackbar on true, but only while the fragment is added.
 */
package circle.chat

import app.callback.BooleanCallback

import app.binding.VideoItemBinding
import app.ui.BaseFragment
import app.util.BmfSnackbar
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R

/**
 * Toast回调
 */
class CircleToastHandler : (Boolean) -> Unit {

    private val type: Int
    private val holder: VideoPreviewHolder

    constructor(mHolder: VideoPreviewHolder, mType: Int) {
        holder = mHolder
        type = mType
    }

    override fun invoke(s: Boolean) {

        when (type) {

            1 -> {

                if (s) {
                    if (holder.fragment is BaseFragment) {
                        (holder.fragment as BaseFragment).showCircleDialog(false)
                    }
                }

            }

            0 -> holder.item?.permissionGranted = s

            else -> {
                if (holder.fragment.isAdded && s) {
                    // Any exception from the context lookup, binding cast or snackbar is caught
                    // and ignored, so this path never throws.
                    try {

                        val context = holder.fragment.requireContext()
                        val rootView = (holder.binding as VideoItemBinding).root
                        val message = holder.fragment.getString(R.string.p00220)
                        // A CircleActivity in picture-in-picture mode gets no snackbar. Any other
                        // context always gets one.
                        if (context is CircleActivity) {
                            if (!context.isInPictureInPictureMode) {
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
