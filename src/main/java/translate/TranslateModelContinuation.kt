/*
 * Holds five untyped slots and a kind, and casts the slots according to the kind when then or
 * apply is called. For kind 0, created by TranslateManager.translateItem after
 * downloadModelIfNeeded, then either translates the request's text once the models are ready or
 * reports the failure through finishItem. In both cases it clears the download flag and notifies
 * statusListener when this request started a download.
 */
package translate

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions
import app.circle.MultiHandler
import kotlin.jvm.internal.Ref
import app.util.AppUtils as AppLog
import java.util.Date

// Shared callback body: kind 0 translates a queued item once its models are ready,
// any other kind forwards to the Firebase handlers.
@Suppress("UNCHECKED_CAST")
class TranslateModelContinuation(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int
) : Continuation<Any?, Any?>, jc.c_2<Any?, Any?> {

    /**
     * apply ignores kind and always casts the slots for InAppMessageStreamManager.h.
     */
    override fun apply(o: Any?): Any? {
        return InAppMessageStreamManager.h(
            first as InAppMessageStreamManager,
            second as String,
            third as jc.c_2<Any?, Any?>,
            fourth as jc.c_2<Any?, Any?>,
            fifth as jc.c_2<Any?, Any?>,
            o as fa.j_2
        )
    }

    @Throws(Exception::class)
    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            0 -> {
                // These casts expect the slot order that translateItem passes; any other order
                // throws ClassCastException.
                val needDownload = first as Ref.BooleanRef
                val manager = second as TranslateManager
                val needDownloadLang = third as Ref.ObjectRef<String>
                val options = fourth as TranslatorOptions
                val message = fifth as TranslationRequest
                // The translate task, with MultiHandler kind 0 listening for its completion,
                // becomes this continuation's result.
                if (task.isSuccessful) {
                    if (needDownload.element) {
                        val source = needDownloadLang.element
                        // The refresh is asynchronous, so the translation below may start before
                        // availableModels changes.
                        manager.refreshDownloadedModels()
                        manager.isDownloading = false
                        // statusListener receives the same code it received when the download
                        // started.
                        manager.statusListener?.invoke(false, source)
                        AppLog.log("translate model download finish,", "max")
                    }
                    (manager.translatorCache[options] as Translator)
                        .translate(message.originText)
                        .addOnCompleteListener(
                            MultiHandler(
                                0,
                                message,
                                manager
                            ) as OnCompleteListener<String>
                        )
                } else {
                    if (needDownload.element) {
                        manager.isDownloading = false
                        // isDownloading is cleared before finishItem requeues the request and
                        // starts the next one, so later requests are not deferred by the download
                        // check in translateItem.
                        manager.finishItem(message, false)
                        manager.statusListener?.invoke(false, needDownloadLang.element)
                        AppLog.log("translate model download exception,", "max")
                    } else {
                        // Without a download, the request is still requeued as failed.
                        manager.finishItem(message, false)
                    }
                    // Returning a failed task makes the chained task fail with the download error,
                    // or with a generic one when the task holds none.
                    var exception = task.exception
                    if (exception == null) {
                        exception = Exception("translate- Unknown error.")
                    }
                    Tasks.forException<Any>(exception)
                }
            }
            else -> ConfigFetchHandler.a(first as ConfigFetchHandler, second as Task<*>, third as Task<*>, fourth as Date, fifth as Map<String?, String?>, task)
        }
    }
}
