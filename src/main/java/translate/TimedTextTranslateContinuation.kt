/*
 * Performs the same download-then-translate step as TextTranslateContinuation, but passes
 * startTime instead of a payload to TimedTranslateListener, which listens for the translation
 * task's completion. A successful download refreshes the model list before translating. A failed
 * one yields a failed task carrying the download's exception, or a generic one if it has none.
 */
package translate

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions
import kotlin.jvm.internal.Ref
import app.util.AppUtils as AppLog

class TimedTextTranslateContinuation(
    val needDownload: Ref.BooleanRef,
    val manager: TranslateManager,
    val options: TranslatorOptions,
    val originText: String,
    val callback: (Any?) -> Any?,
    val startTime: Long
) : Continuation<Void, Task<String>> {

    @Throws(Exception::class)
    override fun then(task: Task<Void>): Task<String> {
        return if (task.isSuccessful) {
            if (needDownload.element) {
                manager.refreshDownloadedModels()
                manager.isDownloading = false
                TranslateManager.postDownloadStatus(false)
                AppLog.log("translate model download finish", "max")
            }
            (manager.translatorCache[options] as Translator)
                .translate(originText)
                .addOnCompleteListener(TimedTranslateListener(callback, manager, startTime))
        } else {
            // Failure skips the model refresh but still ends the download state, so
            // LanguageIdentifiedCallback stops dropping requests.
            if (needDownload.element) {
                manager.isDownloading = false
                TranslateManager.postDownloadStatus(false)
                AppLog.log("translate model download exception", "max")
            }
            var exception = task.exception
            if (exception == null) {
                exception = Exception("Unknown error.")
            }
            Tasks.forException<String>(exception)
        }
    }
}
