/*
 * Mutable model of a translation request or result, with a nested TranslateText for one original
 * and translated pair.
 */
package com.elrivan.bstage.browser.ui.webview.model

import androidx.annotation.Keep

import translate.TranslateManager

@Keep
data class TranslateItem(
    var action: String,
    var language: String?,
    var id: String,
    var originText: String?,
    var originCode: String?,
    var transText: String?,
    var textList: List<String>?

) {

    // Falls back to the default language when no language is set
    val languageText: String
        get() = if (language.isNullOrEmpty()) {
            // An empty string counts as unset too, so both null and "" resolve to this default.
            TranslateManager.defaultLanguage
        } else {
            // language is a var, so Kotlin cannot smart-cast it after the check and needs the
            // elvis to yield a non-null String.
            language ?: ""
        }

    @Keep
    data class TranslateText(
        var originText: String?,
        var originCode: String?,
        var transText: String?
    )
}
