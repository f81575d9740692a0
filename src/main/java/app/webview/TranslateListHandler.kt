/*
 * Receives a translation result and forwards its list to the web page. The translatedText argument
 * is ignored, and the id and language come from the TranslateItem given at construction.
 */
package app.webview

import com.elrivan.bstage.browser.ui.webview.WebAppInterface
import com.elrivan.bstage.browser.ui.webview.model.TranslateItem

/**
 * Publishes the translated text list to the web as a translateList event
 * with {action, id, language, textList}.
 */
class TranslateListHandler(
    private val webAppInterface: WebAppInterface,
    private val translateItem: TranslateItem
) : Function2<String, ArrayList<TranslateItem.TranslateText>, Unit> {

    override fun invoke(translatedText: String, translatedList: ArrayList<TranslateItem.TranslateText>) {
        val aDataMap = webAppInterface.makeAppStageData()
        aDataMap.put("action", "translateList")
        // A null id is sent as an empty string.
        aDataMap.put("id", translateItem.id ?: "")
        aDataMap.put("language", translateItem.languageText)
        aDataMap.put("textList", translatedList)
        webAppInterface.publishEvent(
            AppEventType.Translate,
            aDataMap
        )
    }
}
