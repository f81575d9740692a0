/*
 * Serves two unrelated callbacks chosen by mode, reusing the same constructor slots for different
 * types. Mode 0 fills a home-screen SendProps event and attaches a PopupTrackingLambda. Any other
 * mode takes an identified language tag and either returns the original text through the result
 * callback or starts an ML Kit translation, possibly after a model download. Every untranslated
 * case hands back TextResult(item, section) with the text unchanged.
 */
package app.tracking

import app.callback.BooleanCallback

import app.util.AppUtils
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.main.model.MainItemViewItem
import com.elrivan.bstage.browser.ui.main.model.MainViewItem
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions
import java.io.Serializable
import kotlin.jvm.internal.Ref.BooleanRef
import translate.TextResult
import translate.TextTranslateContinuation
import translate.TranslateManager

/**
 * In the translate mode, section holds the source text, viewItem a TranslateManager,
 * translateTarget the target language tag, position the item, and extra the result callback.
 * Values of any other type throw ClassCastException at the casts.
 */
class TrackAndTranslateLambda(
    private val section: String?,
    private val viewItem: Any?,
    private val translateTarget: Serializable?,
    private val position: Any?,
    private val extra: Serializable?,
    private val mode: Int,
) : BooleanCallback {
    override operator fun invoke(prop: Any?) : Any? {
        when (mode) {
            0 -> {
                val props = prop as SendProps?
                props?.setSection(section)
                props?.setScreenId("A_HM")
                props?.setItem("sectionItem")
                if (props != null) {
                    // viewItem must be a MainItemViewItem here, and a null stageId becomes an
                    // empty target space.
                    val stageId = (viewItem as MainItemViewItem).stageId
                    props.setTargetSpace(stageId ?: "")
                }
                // The arguments are evaluated only when props is non-null. position and extra are
                // cast to nullable Ints, and PopupTrackingLambda receives mode 1.
                props?.addValue(
                    PopupTrackingLambda(
                        viewItem as MainItemViewItem,
                        translateTarget as MainViewItem,
                        position as Int?,
                        extra as Int?,
                        1))
            }
            else -> {
                // prop must be a non-null String, so a null prop throws at this cast.
                val identifiedLanguage = prop as String
                AppUtils.logError("translate- identifiedLanguage = $identifiedLanguage || $section", "max")
                val callback = viewItem as TranslateManager
                val targetLang = translateTarget as String
                val item = position
                val circles = extra as ((Any?) -> Any?)?
                if (!callback.isDownloading) {
                    // Null or empty text skips translation and goes straight to the callback.
                    if (!section.isNullOrEmpty()) {
                        // 언어 코드를 구한다
                        val sourceLanguage = TranslateLanguage.fromLanguageTag(identifiedLanguage)
                        // fromLanguageTag returns null for a tag ML Kit does not support, so a
                        // null on either side means no translation.
                        val targetLanguage = TranslateLanguage.fromLanguageTag(targetLang)

                        if (sourceLanguage == null) {
                            // 모르는 외국어인경우
                            circles?.invoke(TextResult(item, section))
                        } else {
                            val sourceLangCode = sourceLanguage
                            val targetLangCode = targetLanguage

                            // If both tags map to the same code, for example "en" and "en",
                            // nothing needs translating.
                            if (targetLanguage == null) {
                                // target 언어코드가 없는경우
                                circles?.invoke(TextResult(item, section))
                            } else if (sourceLangCode == targetLangCode) {
                                // 두 언어가 같은경우
                                circles?.invoke(TextResult(item, section))
                            } else {
                                // 로컬에 loadLanguage 가 없을때 로직
                                if (callback.supportedLanguages.size == 0) {
                                    // An empty supportedLanguages list triggers
                                    // loadAvailableLanguages before the source code is checked
                                    // against it.
                                    callback.loadAvailableLanguages()
                                }
                                // 소스언어가 번역을 지원하지 않는 언어인경우
                                if (!callback.supportedLanguages.contains(sourceLangCode)) {
                                    // A source language outside supportedLanguages gets its text
                                    // back untranslated.
                                    circles?.invoke(TextResult(item, section))
                                } else {
                                    // Only the source and target codes are set, and the built
                                    // options also serve as the key into translatorCache.
                                    val options = TranslatorOptions.Builder()
                                    options.setSourceLanguage(sourceLangCode)
                                    options.setTargetLanguage(targetLangCode)
                                    val bstageTranslator = options.build()

                                    AppUtils.logError("translate- sourceLangCode. = $sourceLangCode", "max")
                                    AppUtils.logError("translate- targetLangCode. = $targetLangCode", "max")
                                    AppUtils.logError("translate- availableModels. = ${callback.availableModels}", "max")

                                    // BooleanRef is handed to TextTranslateContinuation, so the
                                    // continuation sees whether a download was flagged.
                                    val needDownload = BooleanRef()

                                    // A download is needed when either model is missing, for
                                    // example when ko is in availableModels but en is not.
                                    if (!callback.availableModels.contains(sourceLangCode)) {
                                        needDownload.element = true
                                    }

                                    if (!callback.availableModels.contains(targetLangCode)) {
                                        needDownload.element = true
                                    }

                                    // 번역에 필요한 언어모델 준비 및 번역을 수행한다.
                                    if (needDownload.element) {
                                        // Raising isDownloading before the task starts makes later
                                        // calls return early at the isDownloading check until it
                                        // is reset elsewhere.
                                        callback.isDownloading = true
                                        TranslateManager.postDownloadStatus(true)
                                        AppUtils.logError("translate model download start!!.", "max")
                                    }

                                    // The translator comes from translatorCache keyed by the
                                    // options, and downloadModelIfNeeded runs before
                                    // TextTranslateContinuation. The continuation gets the flag,
                                    // the manager, the options, the text, the callback (or a no-op
                                    // when it is null), and the item.
                                    AppUtils.logError("translate start!!", "max")

                                    // 번역 실행
                                    (callback.translatorCache.get(bstageTranslator) as Translator).downloadModelIfNeeded().continueWithTask(
                                        TextTranslateContinuation(needDownload, callback, bstageTranslator, section, circles ?: {}, item)
                                    )
                                }
                            }
                        }
                    } else {
                        circles?.invoke(TextResult(item, section))
                    }
                }
            }
        }
        // Both modes return Unit, and a translation result arrives only through the callback.
        return Unit
    }
}
