/*
 * Shows a bottom sheet that plays the video in fileData and asks the user to confirm it, reporting
 * the answer through resultCallback. The host sets fileData, resultCallback and videoClickListener
 * before the view is bound, because onViewBound reads them only once. Clicks on the OK id report
 * true and clicks on the cancel id report false. Clicks on the root or close ids dismiss without a
 * callback, and every branch ends in dismiss().
 */
package app.bottomsheet

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.fragment.app.FragmentManager
import app.binding.VideoPlayerBaseBinding
import callback.OnClickEventListener
import app.ui.BaseBottomSheetDialogFragment
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.data.FileMessageData
import com.elrivan.bstage.kq.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class CircleConfirmVideoSheet : BaseBottomSheetDialogFragment<VideoPlayerBaseBinding>(R.layout.bottom_sheet_circle_confirm_video),
    View.OnClickListener {

    /**
     * When this is null, or its item or URL is missing, the player is given an empty URL.
     */
    var fileData: FileMessageData? = null
    /**
     * Called with the user's answer just before dismiss; it is not called when the sheet is closed
     * from the root or close ids.
     */
    var resultCallback: ((Boolean) -> Unit)? = null
    var videoClickListener: OnClickEventListener? = null

    override fun onViewBound(savedInstanceState: Bundle?) {

        AppUtils.applyButtonColors(binding.buttonOk, CircleActivity.normalColor, CircleActivity.pressedColor)

        binding.rootLayout.setOnClickListener(this)
        binding.buttonOk.setOnClickListener(this)
        binding.firstButton.setOnClickListener(this)

        val videoLink = fileData?.item?.url ?: ""

        // Starts playback as soon as the player is ready, with no thumbnail and no duration passed
        // in.
        binding.img.initializePlayer(
            videoUrl = videoLink,
            thumbnailUrl = null,
            playWhenReady = true,
            duration = null,
        )

        binding.img.onClickEventListener = videoClickListener

        if (dialog != null && dialog?.window != null) {

            // The transparent window background lets the sheet layout's own shape show.
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
            AppUtils.applyFullscreenFlags(requireContext(), dialog?.window!!)
        }
    }

    override fun onClick(argView: View?) {

        when (argView?.id) {

            R.id.layoutRoot,
            R.id.buttonClose,
            -> {
                dismiss()
            }

            R.id.buttonCancel, -> {
                resultCallback?.invoke(false)
                dismiss()
            }

            R.id.buttonOk, -> {
                resultCallback?.invoke(true)
                dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setOnShowListener(BottomSheetShowListener(1))
        return dialog
    }

    override fun onStart() {
        super.onStart()

    }

    override fun onPrepare(manager: FragmentManager) {
    }

    /**
     * Removes any existing dialog first. It then adds this sheet under a fixed tag, so the tag
     * argument is unused. commitAllowingStateLoss keeps the call from throwing after the activity
     * has saved its state.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        removeExistingDialog(manager)

        manager.beginTransaction().apply {
            add(this@CircleConfirmVideoSheet, "confirm_image")
            commitAllowingStateLoss()
        }
    }
}
