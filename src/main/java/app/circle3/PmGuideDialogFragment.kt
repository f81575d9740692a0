/*
 * Shows a full-screen, transparent guide dialog whose header is pushed below the status bar.
 * Tapping the second layout or the button reports true to onDismiss and closes the dialog. title
 * is read only while the view is created, so it has to be set before then. onStart sizes the
 * window, and show adds the fragment without a regular commit.
 */
package app.circle3

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.binding.ButtonPairBinding
import app.callback.BooleanCallback
import com.elrivan.bstage.kq.R
import app.util.AppUtils

class PmGuideDialogFragment : DialogFragment() {
    var onDismiss: BooleanCallback? = null
    lateinit var binding: ButtonPairBinding
    var title: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Browser_Transparent)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate<ButtonPairBinding>(
            inflater,
            R.layout.dialog_pm_guide,
            container,
            false,
            null
        )

        // The status bar height is looked up by resource name in the android package; an id of 0
        // means it was not found, and the header then gets no top padding.
        val statusBarHeightId = requireContext().resources.getIdentifier("status_bar_height", "dimen", "android")
        val headerPaddingTop = if (statusBarHeightId > 0) requireContext().resources.getDimensionPixelSize(statusBarHeightId) else 0
        binding.layoutFirst.setPadding(0, headerPaddingTop, 0, 0)

        binding.button.text="\uD83D\uDC4D "+requireContext().getString(R.string.p00313)

        title?.let { binding.textLabel.text = it }
        binding.layoutSecond.setOnClickListener {
            // Both tap targets pass true, so the callback cannot tell which one closed the dialog.
            onDismiss?.invoke(true)
            super.dismiss()
        }

        binding.button.setOnClickListener {
            onDismiss?.invoke(true)
            super.dismiss()
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { dialog ->
            dialog.window!!.apply {
                setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                AppUtils.applyFullscreenFlags(requireContext(), this)
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * The tag argument is ignored in favour of "dialog_guide". commitAllowingStateLoss still
     * commits after the host has saved its state, though the addition may then be lost on restore.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        ft.add(this@PmGuideDialogFragment, "dialog_guide")
        ft.commitAllowingStateLoss()
    }
}
