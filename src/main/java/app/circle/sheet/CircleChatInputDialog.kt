/*
 * Bottom sheet with a single text field for writing a chat message. It applies the hint and the
 * optional length limit, and on send it hides the keyboard, passes the text to onSend and
 * dismisses. The keyboard is also hidden on every other way out: tapping the backdrop, sheet
 * dismissal, the dark-style hook and view destruction.
 */
package app.circle.sheet

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import com.elrivan.bstage.kq.R
import app.binding.ProfileEditBaseBinding
import app.bottomsheet.BaseBottomSheet
import app.circle2.EditorActionListener
import app.circle2.EnterKeyListener
import app.view.bindClick

class CircleChatInputDialog(val hint: String, val maxLength: Int?, val onSend: (String) -> Unit) : BaseBottomSheet(true) {
    lateinit var dataBinding: ProfileEditBaseBinding

    /**
     * Each step has its own try, so a failure while clearing focus still lets the keyboard be
     * hidden. If dataBinding was never set, both steps fail silently.
     */
    fun hideKeyboard() {
        try {
            dataBinding.etChat.clearFocus()
        } catch (e: Exception) {
        }
        try {
            context?.apply {
                val view = dataBinding.etChat
                val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            }
        } catch (e: Exception) {
        }
    }

    override fun applyDarkStyle() {
        hideKeyboard()
    }

    override fun onSheetDismissed() {
        hideKeyboard()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run in onCreate, before the dialog is built, for the keyboard-aware style to
        // apply.
        setStyle(0 /* STYLE_NORMAL */, R.style.BottomSheetKeyboard)
    }

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: Bundle?): android.view.View {
        dataBinding = DataBindingUtil.inflate<ProfileEditBaseBinding>(inflater, R.layout.bottom_sheet_circle_keyboard, container, false)!!
        val rootView = dataBinding.root

        dataBinding.layoutRoot.bindClick {
            hideKeyboard()
            dismiss()
        }
        // A null maxLength leaves the field without a length filter. Otherwise the new array
        // replaces any filters already set on the field.
        maxLength?.let {
            dataBinding.etChat.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        }
        dataBinding.etChat.hint = hint
        dataBinding.etChat.setOnKeyListener(EnterKeyListener(3))
        dataBinding.etChat.setOnEditorActionListener(EditorActionListener(this, 3))
        dataBinding.etChat.addTextChangedListener(InputTextWatcher(this, 1))
        dataBinding.btnSend.bindClick {
            hideKeyboard()
            // The text is read before dismiss, while the binding still holds the field.
            onSend(dataBinding.etChat.text.toString())
            dismiss()
        }
        dataBinding.etChat.postDelayed(androidx.activity.b_2(this, 19), 400)
        return rootView
    }

    override fun onDestroyView() {
        hideKeyboard()
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
