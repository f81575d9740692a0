package androidx.appcompat.widget

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.search.SearchActivity

/**
 * The app's text watchers in one class (shrunk name), picked by kind: 1 is the room screen's chat
 * field, which shows its clear button while it holds text; 3 is the private-message screen's chat
 * field; 4 is the room nickname sheet's input; 5 is the search screen's input.
 */
class p2_2(private val owner: Any, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            1 -> (owner as CircleActivity).binding.ibClose.visibility =
                if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            // 3: send shows while the field holds text, an emoticon is picked or a send is under way.
            3 -> (owner as com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity).let { act ->
                act.chatViewModel.sendEnabled.h(!s.isNullOrEmpty() || act.selectedEmoticon != null || act.chatViewModel.isSending.value == true)
            }
            // 4: the nickname sheet's counter follows the input, and an edit clears the last error.
            4 -> (owner as app.circle.sheet.NicknameSettingSheet).binding.let { b ->
                b.descriptionText.text = (s?.length ?: 0).toString()
                b.titleText.visibility = View.GONE
            }
            // 5: the search screen's input: an empty field shows the recent searches; text shows
            // the go-to-URL row with it and searches the stages for it (results arrive by query).
            5 -> (owner as SearchActivity).let { act ->
                val text = s?.toString().orEmpty()
                act.searchText = text
                act.binding.clearButton.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
                act.binding.emptyLayout.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
                act.binding.scrollView.visibility = if (text.isEmpty()) View.VISIBLE else View.GONE
                act.binding.hintText.text = text
                if (text.isEmpty()) {
                    SearchActivity.updateResultsVisibility(act, false)
                    act.binding.resultList.visibility = View.GONE
                    act.binding.footerText.visibility = View.GONE
                } else {
                    act.canShowResults = true
                    SearchActivity.updateResultsVisibility(act, true)
                    act.searchViewModel.search(text)
                }
            }
        }
    }
}
