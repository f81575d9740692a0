/*
 * Takes the language code found by identification for one text and, when it can, translates that
 * text into targetCode with ML Kit. It returns without doing anything, and without calling
 * callback, in any of these cases: the text is empty, a download is already running, either code
 * has no ML Kit mapping, both codes map to the same language, or the source is not in
 * supportedLanguages. Otherwise it builds translator options and, if a model is missing, flags and
 * announces a download. It then chains downloadModelIfNeeded into TimedTextTranslateContinuation,
 * which carries callback and startTime forward.
 */
package translate

import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions
import kotlin.jvm.internal.Ref
import app.util.AppUtils as AppLog

class LanguageIdentifiedCallback(
    val manager: TranslateManager,
    val targetCode: String,
    val originText: String?,
    val startTime: Long,
    val callback: (Any?) -> Any?
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        val identifiedLanguage = o as String?
        AppLog.log("translate identifiedLanguage = $identifiedLanguage", "max")
        val language: String = identifiedLanguage!!
        manager.apply {
            if (!originText.isNullOrEmpty()) {
                // TranslateManager.translateItem defers queued requests during a download, but a
                // request that arrives here during a download is dropped.
                if (!isDownloading) {
                    val convertedS = TranslateLanguage.fromLanguageTag(language)
                    val convert = TranslateLanguage.fromLanguageTag(targetCode)
                    if (convertedS != null && convert != null && convertedS != convert) {
                        // The supported list is loaded on first need, so an empty list triggers a
                        // synchronous remote config read before the check below.
                        if (supportedLanguages.size == 0) {
                            loadAvailableLanguages()
                        }
                        // Only the source is checked against supportedLanguages; the target only
                        // needs a valid mapping.
                        if (supportedLanguages.contains(convertedS)) {
                            val builder = TranslatorOptions.Builder()
                            builder.setSourceLanguage(convertedS)
                            builder.setTargetLanguage(convert)
                            val options = builder.build()
                            AppLog.log("translate sourceLangCode = $convertedS", "max")
                            AppLog.log("translate targetLangCode = $convert", "max")
                            AppLog.log("translate availableModels = ${availableModels}", "max")
                            // The flag is shared with the continuation, which clears isDownloading
                            // only when the flag was set here.
                            val needDownload = Ref.BooleanRef()
                            if (!availableModels.contains(convertedS)) {
                                needDownload.element = true
                            }
                            if (!availableModels.contains(convert)) {
                                needDownload.element = true
                            }
                            if (needDownload.element) {
                                isDownloading = true
                                TranslateManager.postDownloadStatus(true)
                                AppLog.log("translate model download start!!", "max")
                            }
                            AppLog.log("translate start!!", "max")
                            (translatorCache[options] as Translator).downloadModelIfNeeded()
                                .continueWithTask(TimedTextTranslateContinuation(needDownload, this, options, originText, callback, startTime))
                        }
                    }
                }
            }
        }
    }
}
