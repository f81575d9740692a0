/*
 * Shows a bottom-sheet-styled, full-screen dialog with a text block, a checkbox and an OK button.
 * The checkbox and button are coloured either from two caller-supplied colour strings or from
 * CircleActivity defaults. The caller sets the fields before showing. onCreateView applies them
 * once, and dismissAndConfirm closes the dialog and passes the checkbox state to onConfirm. A
 * plain dismiss closes the dialog without calling onConfirm. onStart sizes the window and applies
 * full-screen flags.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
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
import app.binding.CheckItemBindingBase
import app.callback.BooleanCallback
import app.circle3.ConstantClickListener
import app.util.AppUtils
import app.util.ClickHandler
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R

class SevenDayDialogFragment : DialogFragment() {

    /**
     * Read only in onCreateView, so these must be set before the dialog is shown.
     */
    var title: String? = null
    var message: String? = null
    var okText: String? = null
    /**
     * Parsed with Color.parseColor, so a form such as "#RRGGBB" or "#AARRGGBB" is expected, and a
     * malformed string throws IllegalArgumentException. Both tintColor and checkColor must be
     * non-null for either to be used.
     */
    var tintColor: String? = null
    var checkColor: String? = null
    /**
     * Receives whether the checkbox was checked at the moment of confirmation.
     */
    var onConfirm: BooleanCallback? = null

    lateinit var binding: CheckItemBindingBase

    companion object {
        const val INITIAL_STYLE = 0
    }

    /**
     * Dismisses first, then reads the checkbox, which still works because binding keeps the view.
     * Calling this before onCreateView throws, because binding is not yet assigned.
     */
    fun dismissAndConfirm() {
        super.dismiss()
        onConfirm?.invoke(binding.checkBox.isChecked)
    }

    /**
     * Does not call onConfirm, so closing the dialog this way reports no choice.
     */
    override fun dismiss() {
        super.dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(INITIAL_STYLE, R.style.DarkBottomSheetStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate<CheckItemBindingBase>(inflater, R.layout.dialog_content7day, container, false)!!
        title?.let {
            binding.textDesc.text = it
        }
        message?.let {
            binding.textTitle.text = it
            binding.textTitle.visibility = View.VISIBLE
        } ?: kotlin.run {
            binding.textTitle.visibility = View.GONE
        }
        okText?.let {
            binding.buttonOk.text = it
        }
        // The OK button gets a ClickHandler with this fragment and code 17. layoutRight gets a
        // ConstantClickListener with 1.
        binding.buttonOk.setOnClickListener(ClickHandler(this, 17))
        binding.layoutRight.setOnClickListener(ConstantClickListener(1))

        // If only one of the two colours is set, both fall back to the defaults.
        if (tintColor != null && checkColor != null) {
            AppUtils.applyButtonColors(binding.buttonOk, tintColor!!, checkColor!!)

            // A ColorStateList takes the first row that matches the view's state. Checked gives
            // the tint. Unchecked but activated matches the second row and also gives the tint.
            // Unchecked and not activated matches the third row and gives the quaternary colour.
            val states = arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_activated),
                intArrayOf(-android.R.attr.state_activated),
                intArrayOf(-android.R.attr.state_checked),
            )

            val colors = intArrayOf(
                Color.parseColor(tintColor),
                Color.parseColor(tintColor),
                requireActivity().getColor(R.color.mode_icon_quaternary_a),
                requireActivity().getColor(R.color.mode_icon_quaternary_a),
            )

            val myList = ColorStateList(states, colors)
            binding.checkBox.setButtonTintList(myList)

            // The check mark is coloured separately from the box tint set above.
            val check = Color.parseColor(checkColor)
            binding.checkBox.setCheckVectorColor(check)
        } else {
            // Builds the same state list, using CircleActivity's default colour strings.
            AppUtils.applyButtonColors(binding.buttonOk, CircleActivity.defaultTintColor, CircleActivity.defaultCheckColor)

            val states = arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_activated),
                intArrayOf(-android.R.attr.state_activated),
                intArrayOf(-android.R.attr.state_checked),
            )

            val colors = intArrayOf(
                Color.parseColor(CircleActivity.defaultTintColor),
                Color.parseColor(CircleActivity.defaultTintColor),
                requireActivity().getColor(R.color.mode_icon_quaternary_a),
                requireActivity().getColor(R.color.mode_icon_quaternary_a),
            )

            val myList = ColorStateList(states, colors)
            binding.checkBox.setButtonTintList(myList)

            val check = Color.parseColor(CircleActivity.defaultCheckColor)
            binding.checkBox.setCheckVectorColor(check)
        }

        // The checkbox label comes from a string resource and is reapplied each time the view is
        // created.
        val checkText = requireActivity().getString(R.string.p00219)
        binding.checkBox.setText(checkText)

        return binding.root
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Applied after the window is resized, on every onStart.
            AppUtils.applyFullscreenFlags(requireContext(), it.window!!)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        // The tag argument is ignored: the fragment is always added as "dialog_7day", using
        // commitAllowingStateLoss.
        ft.add(this, "dialog_7day")
        ft.commitAllowingStateLoss()
    }
}
