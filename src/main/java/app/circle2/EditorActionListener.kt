/*
 * Handles keyboard editor actions for five hosts, with `kind` choosing the host type: circle chat,
 * private messages, the ask sheet, the chat input dialog and search. Each branch returns true only
 * for its own action id (SEND or DONE), so other actions keep their default handling.
 */
package app.circle2

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.browser.ui.search.SearchActivity
import app.circle.sheet.CircleAskSheet2
import app.circle.sheet.CircleChatInputDialog

/**
 * `activity` is untyped and cast per kind; pairing a kind with the wrong host throws
 * ClassCastException.
 */
class EditorActionListener(
    private val activity: Any,
    private val kind: Int
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (kind) {
            0 -> (activity as CircleActivity).let { act ->
                var consumed = false
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // A message is sent when there is text or the overlay is visible, yet SEND is
                    // reported as consumed even when nothing is sent.
                    if (act.binding.etInput.text.toString().isNotEmpty() || act.isOverlayVisible()) {
                        act.sendChatMessage()
                    }
                    consumed = true
                }
                consumed
            }

            1 -> (activity as PrivateMessageActivity).let { act ->
                var consumed = false
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // Same rule as kind 0: text, or a visible emoticon layout, is enough to send.
                    if (act.binding.etChat.text.toString()
                            .isNotEmpty() || act.binding.layoutEmoticon.visibility == View.VISIBLE
                    ) {
                        act.sendMessage()
                    }
                    consumed = true
                }
                consumed
            }

            2 -> (activity as CircleAskSheet2).let { act ->
                var consumed = false
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    act.hideKeyboard()
                    consumed = true
                }
                consumed
            }

            3 -> (activity as CircleChatInputDialog).let { act ->
                var consumed = false
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    act.hideKeyboard()
                    // The typed text is passed on as it is, even when empty, and the dialog closes
                    // after the send.
                    act.onSend(act.dataBinding.etChat.text.toString())
                    act.dismiss()
                    consumed = true
                }
                consumed
            }

            else -> (activity as SearchActivity).let { act ->
                var consumed = false
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    (act.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(act.binding.searchInput.getWindowToken(), 2)
                    act.binding.searchInput.clearFocus()
                    consumed = true
                }
                consumed
            }
        }
    }

}
