/*
 * Runs when the model download task finishes and turns it into a translation task. On success it
 * translates originText with the cached translator and attaches TranslateTextListener with
 * callback, manager and payload; on failure it returns a failed task. In both cases, if this
 * request started a download, it clears isDownloading and posts the end-of-download event.
 */
package translate

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions
import kotlin.jvm.internal.Ref
import app.util.AppUtils as AppLog

class TextTranslateContinuation(
    val needDownload: Ref.BooleanRef,
    val manager: TranslateManager,
    val options: TranslatorOptions,
    val originText: String,
    val callback: (Any?) -> Any?,
    val payload: Any?
) : Continuation<Void, Task<String>> {

    @Throws(Exception::class)
    override fun then(task: Task<Void>): Task<String> {
        return if (task.isSuccessful) {
            if (needDownload.element) {
                // The refresh is asynchronous, so the translation below starts without waiting for
                // availableModels to change.
                manager.refreshDownloadedModels()
                manager.isDownloading = false
                TranslateManager.postDownloadStatus(false)
                AppLog.log("translate model download finish.", "max")
            }
            (manager.translatorCache[options] as Translator)
                .translate(originText)
                .addOnCompleteListener(TranslateTextListener(callback, manager, payload))
        } else {
            if (needDownload.element) {
                manager.isDownloading = false
                TranslateManager.postDownloadStatus(false)
                AppLog.log("translate model download exception.", "max")
            }
            // A failed download task that holds no exception still produces a failed task, with a
            // generic message.
            var exception = task.exception
            if (exception == null) {
                exception = Exception("translate- Unknown error.")
            }
            Tasks.forException<String>(exception)
        }
    }
}
