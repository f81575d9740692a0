/*
 * A full-screen bottom sheet dialog that hosts another fragment, childFragment, inside its
 * coordinator layout. The caller sets childFragment before showing the sheet. onCreateView places
 * it in the fragment container, and with none set the sheet dismisses itself. Subclasses can
 * change the style through applyDarkStyle and turn off the black window through isFullScreen. The
 * lifecycle overrides are final.
 */
package app.bottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import app.binding.CoordinatorBinding
import app.chat.ChatMessageWrapper
import app.ui.BaseBindingFragment
import app.ui.BaseSheetFragment
import app.ui.BottomSheetShowListener
import com.elrivan.bstage.kq.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class FullScreenSheet : BottomSheetDialogFragment() {

    @JvmField var behavior: BottomSheetBehavior<*>? = null
    lateinit var binding: CoordinatorBinding
    var resultCallback: ((Boolean) -> Unit)? = null
    @JvmField var selectionCallback: ((Boolean) -> Unit)? = null
    var onDismissCallback: (() -> Unit)? = null

    open val isFullScreen = true
    open var isDraggable = true

    @JvmField var childFragment: BaseBindingFragment<*>? = null
    @JvmField var contentHolder: ChatMessageWrapper? = null
    @JvmField var previewCallback: ((BottomSheetBehavior<*>) -> Unit)? = null

    val showListener = ExpandCallback(this, 1)
    val dismissListener = ExpandCallback(this, 0)

    open fun applyDarkStyle() {
        setStyle(STYLE_NORMAL, R.style.DarkBottomSheetStyle)
    }

    companion object {
        const val MODE_DEFAULT = 0
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate and before the dialog is built, so onCreateDialog passes the
        // style chosen here as theme.
        applyDarkStyle()
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = BackPressDialog(this, requireContext(), theme, 1)
        dialog.setOnShowListener(BottomSheetShowListener(this, 2))

        // In full-screen mode the window gets a black background and a black navigation bar.
        if (isFullScreen) {
            dialog.window?.setNavigationBarColor(Color.BLACK)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        }

        return dialog
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {

        binding = CoordinatorBinding.inflate(inflater, container, false)

        childFragment?.let {
            childFragmentManager.beginTransaction().apply {
                replace(R.id.fragment, it)
                commit()
            }
        }

        // Without a child there is nothing to show, so the sheet closes itself at once.
        if (childFragment == null) dismiss()

        return binding.root
    }

    final override fun onDismiss(dialog: DialogInterface) {
        // In full-screen mode the activity's status bar is reset to transparent. Then
        // onDismissCallback and BaseSheetFragment are notified, all before the base dismissal
        // runs.
        if (isFullScreen) requireActivity().window?.setStatusBarColor(Color.TRANSPARENT)

        onDismissCallback?.invoke()
        BaseSheetFragment.notifyDismissed(this)

        super.onDismiss(dialog)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The window resizes for the keyboard, and the keyboard stays hidden when the sheet opens.
        dialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    final override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.findFragmentByTag("recordPlayer")
        } catch (e: Exception) {
        }

        // Adds the sheet under the caller's tag with a commit that allows state loss, so showing
        // it after state is saved does not throw.
        manager.beginTransaction().apply {
            add(this@FullScreenSheet, tag)
            commitAllowingStateLoss()
        }
    }
}
