/*
 * Confirmation sheet that shows an image and its OK button in the accent colors. imageData must be
 * set before the view is bound. Tapping OK sends true to onConfirm and then dismisses. The close
 * ids dismiss without calling onConfirm. The dialog opens expanded through BottomSheetShowListener
 * mode 0.
 */
package app.bottomsheet

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.fragment.app.FragmentManager
import app.binding.ActionBarBindingBase
import app.ui.BaseBottomSheetDialogFragment
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.data.FileMessageData
import com.elrivan.bstage.kq.R
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog

class ConfirmImageSheet : BaseBottomSheetDialogFragment<ActionBarBindingBase>(
    R.layout.bottom_sheet_circle_confirm_image
), View.OnClickListener {

    var onConfirm: ((Boolean) -> Unit)? = null
    var imageData: FileMessageData? = null
    override fun onPrepare(supportFragmentManager: FragmentManager) {
    }

    override fun onViewBound(savedInstanceState: Bundle?) {
        binding.apply {
            AppUtils.applyButtonColors(
                buttonOk,
                CircleActivity.accentColor,
                CircleActivity.accentTextColor
            )
            // With no imageData or URL, Glide is given an empty string.
            Glide.with(this@ConfirmImageSheet)
                .load(imageData?.item?.url ?: "")
                .into(imageIcon)

            layoutCoordinator.setOnClickListener(this@ConfirmImageSheet)
            buttonOk.setOnClickListener(this@ConfirmImageSheet)
        }

        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
                val ctx = requireContext()
                AppUtils.applyFullscreenFlags(ctx, dialog.window!!)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutRoot -> dismiss()
            R.id.buttonClose -> dismiss()
            R.id.buttonOk -> {
                // onConfirm runs before the dismiss, while the sheet is still attached.
                onConfirm?.invoke(true)
                dismiss()
            }
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // Mode 0 expands the sheet fully and skips its collapsed state.
            setOnShowListener(BottomSheetShowListener(0))
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        removeExistingDialog(manager)
        val ft = manager.beginTransaction()
        // Add the sheet without a container view
        ft.add(this, "confirm_image")
        // The sheet is added without a container under "confirm_image". This commit also runs
        // after state is saved.
        ft.commitAllowingStateLoss()

    }
    companion object {
        const val DEFAULT_CONFIRM_FLAG = 0
    }
}
