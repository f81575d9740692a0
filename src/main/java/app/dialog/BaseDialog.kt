/*
 * Shows a full-screen dialog on a transparent theme, with no title bar, built from a data-bound
 * layout holding text and buttons. newInstance copies four optional strings into a fresh dialog.
 * The fragment lifecycle then applies them in order: onCreate sets the theme, onCreateDialog
 * removes the title, onCreateView inflates the layout, fills it and wires the clicks, and onStart
 * stretches the window. The strings are read only in onCreateView, so they must be set before the
 * dialog is shown.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.binding.DialogBaseBinding
import app.circle3.ConstantClickListener
import com.elrivan.bstage.kq.R

open class BaseDialog : DialogFragment() {

    /**
     * Changing these after the view exists changes nothing on screen. A null title or button text
     * leaves the layout's own text in place.
     */
    var title: String? = null
    var message: String? = null

    var positiveText: String? = null
    var negativeText: String? = null
    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     * Subclasses must call super.onCreateView before they touch it.
     */
    lateinit var binding: DialogBaseBinding
    /**
     * This class never reads it; OptionalCancelDialog reads it in its onCreateView.
     */
    var showCancel: Boolean = false
    var listener: CircleClickCallback? = null

    companion object {
        const val INITIAL_STYLE = 0
    }

    /**
     * This is an instance method that builds a new BaseDialog instead of configuring the receiver,
     * so a subclass gets a plain BaseDialog unless it overrides this.
     */
    open fun newInstance(
        title: String?,
        message: String?,
        positiveText: String?,
        negativeText: String?,
    ): BaseDialog {
        val dialog = BaseDialog()
        dialog.title = title
        dialog.message = message
        dialog.positiveText = positiveText
        dialog.negativeText = negativeText
        return dialog
    }

    final override fun dismiss() {
        super.dismiss()
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // INITIAL_STYLE 0 is the value of DialogFragment.STYLE_NORMAL. The style must be set here,
        // because onCreate runs before onCreateDialog builds the dialog that uses it.
        setStyle(INITIAL_STYLE, R.style.Theme_Browser_Transparent)
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The feature is requested right after the dialog is created, before the fragment's view
        // is set as its content, which is when requestWindowFeature still has effect.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // attachToRoot is false because DialogFragment places the returned root in the dialog
        // itself.
        binding = DataBindingUtil.inflate<DialogBaseBinding>(inflater, R.layout.dialog_normal, container, false)!!
        title?.let {
            binding.messageText.text = it
        }
        // A null message collapses the view with GONE, so it takes no space instead of showing
        // empty.
        message?.let {
            binding.titleText.text = it
            binding.titleText.visibility = View.VISIBLE
        } ?: kotlin.run {
            binding.titleText.visibility = View.GONE
        }
        positiveText?.let {
            binding.negativeButton.text = it
        }
        negativeText?.let {
            binding.positiveButton.text = it
        }

        // Each of these three views gets a DialogButtonListener holding this dialog and a distinct
        // code, 0, 1 or 2. The footer gets a ConstantClickListener instead.
        binding.negativeButton.setOnClickListener(DialogButtonListener(this, 0))
        binding.positiveButton.setOnClickListener(DialogButtonListener(this, 1))
        binding.contentLayout.setOnClickListener(DialogButtonListener(this, 2))
        binding.footerLayout.setOnClickListener(ConstantClickListener(2))

        return binding.root
    }

    final override fun onPause() {
        super.onPause()
    }

    final override fun onStart() {
        super.onStart()
        dialog?.let {
            // The dialog's window exists by onStart, so the size is set here. MATCH_PARENT with a
            // transparent background lets the layout cover the whole screen and draw its own
            // backdrop.
            it.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * commitAllowingStateLoss does not throw if this is called after the host saved its state, but
     * the added fragment may then be lost when that state is restored.
     */
    final override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

}
