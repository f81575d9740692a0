package androidx.appcompat.widget

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.elrivan.bstage.browser.ui.circle.CircleActivity

/**
 * The app's text watchers in one class (shrunk name), picked by kind: 1 is the room screen's chat
 * field, which shows its clear button while it holds text.
 */
class p2_2(private val owner: Any, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            1 -> (owner as CircleActivity).binding.ibClose.visibility =
                if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
}
