/*
 * Receives a finished TranslationRequest and copies its source code and translation, URL-encoded
 * as UTF-8, into one TranslateText of a shared list. A counter shared by all requests from one
 * translateTexts call is decremented on each call. When it reaches zero, the handler receives
 * requestId, or an empty string if that is null, together with the full list.
 */
package translate

import com.elrivan.bstage.browser.ui.webview.model.TranslateItem
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import app.webview.TranslateListHandler
import app.util.UrlEncoder

class TranslateResultCallback(
    val text: TranslateItem.TranslateText,
    val counter: Ref.IntRef,
    val webAppInterface: TranslateListHandler,
    val requestId: String?,
    val list: ArrayList<TranslateItem.TranslateText>
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        val i: TranslationRequest = o as TranslationRequest
        var originText = text.originText
        if (originText == null) {
            originText = ""
        }
        text.originCode = i.originCode ?: ""
        text.transText = UrlEncoder.encode(i.transText, Charsets.UTF_8.name())
        // A missing or empty translation falls back to the encoded original, so requests finished
        // untranslated still report text.
        if (i.transText == null || i.transText!!.isEmpty()) {
            text.transText = UrlEncoder.encode(originText, Charsets.UTF_8.name())
        }
        // A null original stays null here, even though an empty string was used for the fallback
        // above.
        if (text.originText != null) {
            text.originText = UrlEncoder.encode(originText, Charsets.UTF_8.name())
        }
        // Example: three texts count down 3, 2, 1, 0, and only the third call reaches the handler.
        counter.element--
        // Report the whole list once every text has been handled
        if (counter.element == 0) {
            webAppInterface.invoke(requestId ?: "", list)
        }
    }
}
