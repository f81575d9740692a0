/*
 * Queues translation requests, identifies each text's language on the device, makes sure the ML
 * Kit models are downloaded, then translates; it also offers one-off identification and deletion
 * of all models. Requests move between queue (waiting) and inProgressItems (started), and both
 * lists are guarded by lock. enqueueItem moves a request into progress and starts identification.
 * translateItem then takes a request with its source code and either finishes it untranslated,
 * defers it while isDownloading is set, or chains downloadModelIfNeeded into
 * TranslateModelContinuation. finishItem and processQueueHead choose which waiting request starts
 * next.
 */
package translate

import com.elrivan.bstage.browser.eventbus.EventBusAction
import com.elrivan.bstage.browser.network.data.FirebaseConfigThemeColorsResponseData
import com.elrivan.bstage.browser.ui.webview.model.TranslateItem
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.inject.Provider
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.languageid.LanguageIdentification
import com.google.mlkit.nl.languageid.LanguageIdentifier
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.TranslateRemoteModel
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions
import app.job.TextBindingAdapters
import tasks.FailureListener
import app.circle.CircleActionHandler as ItemLanguageAction
import app.circle.MultiHandler
import kotlin.jvm.internal.Ref
import app.tracking.TrackAndTranslateLambda as TextLanguageAction
import app.webview.TranslateListHandler
import app.browser.callbacks.ActionHandler
import app.util.AppUtils as AppLog
import java.io.Serializable
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger

class TranslateManager {
    /**
     * While true, translateItem defers requests back to the queue and LanguageIdentifiedCallback
     * drops them; it is set when a download starts and cleared by the continuations when it ends.
     */
    var isDownloading: Boolean = false
    /**
     * Called with true and the missing language code when translateItem starts a download, and
     * with false and the same code when TranslateModelContinuation ends it.
     */
    var statusListener: ((Boolean, String) -> Unit)? = null
    val modelManager: RemoteModelManager = RemoteModelManager.getInstance()
    val pendingTasks: HashMap<String, Task<*>> = HashMap()
    val translatorCache = TranslatorCache()

    // On-device language identification client with the default options
    val languageIdentifier: LanguageIdentifier = LanguageIdentification.getClient()
    /**
     * ML Kit codes of models on the device; a code missing from this list makes a request download
     * models first.
     */
    var availableModels = ArrayList<String>()
    /**
     * Codes allowed as translation source, read from remote config and loaded on first need when
     * the list is empty.
     */
    var supportedLanguages = ArrayList<String>()
    /**
     * Guards queue and inProgressItems. Java monitors are reentrant, so the nested synchronized
     * calls through startItem and enqueueItem do not block.
     */
    val lock = Any()
    val queue: ArrayList<TranslationRequest> = ArrayList()
    /**
     * Requests whose identification or translation has started; a request leaves this list when it
     * finishes or is deferred.
     */
    val inProgressItems: ArrayList<TranslationRequest> = ArrayList()

    /** lock and queue under the names the web bridge uses. */
    val requestLock: Any get() = lock
    val pendingRequests: ArrayList<TranslationRequest> get() = queue

    /** Reads the downloaded models and the supported languages (the first use of the manager). */
    fun initialize() = refreshDownloadedModels()
    fun prepare() = loadAvailableLanguages()
    fun startTranslation(item: TranslationRequest) = enqueueItem(item)

    companion object {
        var instance: TranslateManager? = null
        var defaultLanguage = "en"

        /** defaultLanguage under the names the screens use. */
        var language: String
            get() = defaultLanguage
            set(value) { defaultLanguage = value }
        val deviceCode: String get() = defaultLanguage

        // code is the identified source language and item.language is the target. Each branch that
        // cannot translate invokes the item callback with the item unchanged, removes it from
        // inProgressItems and starts the queue head, all under lock. Example: code "en" with
        // item.language "en" maps to one language and finishes untranslated.
        @JvmStatic
        fun translateItem(manager: TranslateManager, code: String, item: TranslationRequest) {
            manager.apply {
                val targetCode = item.language
                // During a download the item is deferred: processNext finds it in inProgressItems
                // and moves it back to the queue without starting it.
                if (isDownloading) {
                    processNext(item.messageId)
                } else {
                    val textToTranslate = item.originText
                    if (textToTranslate != null && textToTranslate.isNotEmpty()) {
                        val sourceLang = TranslateLanguage.fromLanguageTag(code)
                        val targetLang = TranslateLanguage.fromLanguageTag(targetCode)
                        if (sourceLang == null) {
                            synchronized(lock) {
                                item.callback?.invoke(item)
                                inProgressItems.remove(item)
                                processQueueHead()
                            }
                        } else {
                            if (targetLang == null) {
                                synchronized(lock) {
                                    item.callback?.invoke(item)
                                    inProgressItems.remove(item)
                                    processQueueHead()
                                }
                            } else if (sourceLang == targetLang) {
                                synchronized(lock) {
                                    item.callback?.invoke(item)
                                    inProgressItems.remove(item)
                                    processQueueHead()
                                }
                            } else {
                                if (supportedLanguages.size == 0) {
                                    loadAvailableLanguages()
                                }
                                if (!supportedLanguages.contains(sourceLang)) {
                                    synchronized(lock) {
                                        item.callback?.invoke(item)
                                        inProgressItems.remove(item)
                                        processQueueHead()
                                    }
                                } else {
                                    val builder = TranslatorOptions.Builder()
                                    builder.setSourceLanguage(sourceLang)
                                    builder.setTargetLanguage(targetLang)
                                    val options = builder.build()
                                    AppLog.log("translate- sourceLangCode, = $sourceLang", "max")
                                    AppLog.log("translate- targetLangCode, = $targetLang", "max")
                                    AppLog.log(
                                        "translate- availableModels, = $availableModels",
                                        "max"
                                    )
                                    // When both models are missing the target wins: with source
                                    // "ja" and target "ko" both absent, needDownloadLang ends at
                                    // "ko", which is the code statusListener receives.
                                    val needDownloadLang = Ref.ObjectRef<String>()
                                    needDownloadLang.element = ""
                                    val needDownload = Ref.BooleanRef()
                                    if (!availableModels.contains(sourceLang)) {
                                        needDownload.element = true
                                        needDownloadLang.element = sourceLang
                                    }
                                    if (!availableModels.contains(targetLang)) {
                                        needDownload.element = true
                                        needDownloadLang.element = targetLang
                                    }
                                    // isDownloading is set before the download task is created, so
                                    // requests identified in the meantime are deferred.
                                    if (needDownload.element) {
                                        isDownloading = true
                                        statusListener?.invoke(true, needDownloadLang.element)
                                        AppLog.log("translate model download start!!,", "max")
                                    }
                                    AppLog.log("translate start!!,", "max")

                                    // The slot order here must match the casts in
                                    // TranslateModelContinuation.then for kind 0.
                                    @Suppress("UNCHECKED_CAST")
                                    val continuation = TranslateModelContinuation(
                                        needDownload,
                                        this,
                                        needDownloadLang,
                                        options,
                                        item,
                                        0
                                    ) as Continuation<Void, Task<Any?>>
                                    (translatorCache[options] as Translator).downloadModelIfNeeded()
                                        .continueWithTask(continuation)
                                }
                            }
                        }
                    } else {
                        // Null or empty text takes the same untranslated finish as the
                        // unsupported-language cases.
                        synchronized(lock) {
                            item.callback?.invoke(item)
                            inProgressItems.remove(item)
                            processQueueHead()
                        }
                    }
                }
            }
        }

        // true posts LOADING and false posts SUCCESS; the continuations post false after both
        // successful and failed downloads, so SUCCESS marks the end of loading. The shared
        // EventBus is created lazily under a class lock, and the post happens outside that lock.
        @JvmStatic
        fun postDownloadStatus(loading: Boolean) {
            val imageDownLoadStatus = EventBusAction.TranslateDownLoadStatus()
            imageDownLoadStatus.status = (if (loading) {
                EventBusAction.ImageDownLoadStatus.Status.LOADING
            } else {
                EventBusAction.ImageDownLoadStatus.Status.SUCCESS
            })
            synchronized(EventBus::class.java) {
                if (TextBindingAdapters.eventBus == null) {
                    TextBindingAdapters.eventBus = EventBus.getDefault()
                }
            }
            val eventBus = TextBindingAdapters.eventBus
            eventBus!!.post(imageDownLoadStatus)
        }
    }

    /**
     * All texts share one counter, set to texts.size, and one result list, so the handler is
     * called once after every request's callback has run. An empty texts list creates no requests
     * and never calls the handler. Each request is queued and then started at once by enqueueItem,
     * so identification for every text begins without waiting for earlier texts.
     */
    fun translateTexts(id: String?, languageKey: String, texts: List<String>, handler: TranslateListHandler) {
        // A null id appears as "null" in ids. The third text of "r1" gets an id like
        // "r1_1700000000000_2".
        val prefix = "$id" + "_${System.currentTimeMillis()}"
        var index = 0
        val counter = Ref.IntRef()
        counter.element = texts.size
        val textList = ArrayList<TranslateItem.TranslateText>()
        for (original in texts) {
            val text = TranslateItem.TranslateText(original, null, null)
            textList.add(text)
            val itemId = "$prefix" + "_$index"
            val callback = TranslateResultCallback(text, counter, handler, id, textList)
            val request = TranslationRequest(
                itemId, original, languageKey, callback
            )

            synchronized(lock) {
                queue.add(request)
            }

            enqueueItem(request)
            index++
        }
    }

    /**
     * Codes that TranslateLanguage.fromLanguageTag maps to null are skipped. The pendingTasks entry is removed as soon as
     * the delete starts, not when it completes.
     */
    fun deleteDownloadedModels() {
        @Suppress("UNCHECKED_CAST")
        TranslateLanguage.getAllLanguages().forEach { lang ->
            val l = TranslateLanguage.fromLanguageTag(lang)
            if (l != null) {
                // A delete is requested for every mapped code, whether or not its model is on the
                // device.
                val b = TranslateRemoteModel.Builder(l).build()
                AppLog.log("translate deleteLanguage = ${b.language} | $lang", "max")
                Preconditions.checkNotNull(b, "RemoteModel cannot be null")
                modelManager.deleteDownloadedModel(b).addOnCompleteListener(
                    com.google.firebase.inappmessaging.a_2(this, 0)
                )
                pendingTasks.remove(lang)
            }
        }
    }

    /**
     * The query is asynchronous and only its success is handled, by ActionHandler; callers go on
     * to translate without waiting for availableModels to change.
     */
    fun refreshDownloadedModels() {
        val task = modelManager.getDownloadedModels(TranslateRemoteModel::class.java)
        val callback = ActionHandler(this, 2)
        task.addOnSuccessListener(SuccessListener(0, callback))
    }

    /**
     * Reads the active remote config value synchronously and parses it as JSON with Gson; a null
     * parse result fails the !! and is caught below.
     */
    fun loadAvailableLanguages() {
        try {
            val remoteConfig = Firebase.remoteConfig
            val string = remoteConfig.getString("translation_target_language_codes")
            supportedLanguages = Gson().fromJson(
                string, FirebaseConfigThemeColorsResponseData::class.java
            )!!
        } catch (e: Exception) {
            // keep the previous list when the config is missing or invalid
        }
        AppLog.log("translate loadAvailableLanguagesConfig = $supportedLanguages", "max")
    }

    /**
     * A queued request is started. A request that is in progress is moved back to the queue and
     * waits for processQueueHead or finishItem to start it. An id found in neither list is
     * ignored.
     */
    fun processNext(nextUuid: String) {
        AppLog.log("translate- next = $nextUuid", "max")
        synchronized(lock) {
            val pending = queue.firstOrNull { it.messageId == nextUuid }
            if (pending == null) {
                val next = inProgressItems.firstOrNull { it.messageId == nextUuid }
                if (next != null) {
                    queue.add(next)
                    inProgressItems.remove(next)
                    AppLog.log("translate- next ing = $nextUuid", "max")
                }
            } else {
                startItem(pending)
            }
        }
    }

    fun startItem(item: TranslationRequest) {
        AppLog.log("translate- nextItem = ${item.messageId} | ${item.originText}", "max")
        synchronized(lock) {
            enqueueItem(item)
        }
    }

    /**
     * Runs after translateItem finishes a request untranslated, and starts the next waiting
     * request if there is one.
     */
    fun processQueueHead() {
        synchronized(lock) {
            if (queue.size > 0) {
                startItem(queue[0])
            }
        }
    }

    /**
     * The synchronized block yields the next request, and startItem runs on it afterwards.
     * Example: with queue [A, B, C], B finishing with success picks C, the queue becomes [A, C]
     * and C starts. A request started by enqueueItem is no longer in the queue, so the loop
     * usually finds nothing and the head is chosen.
     */
    fun finishItem(item: TranslationRequest, success: Boolean) {
        synchronized(lock) {
            // the item queued after this one, or the head of the queue
            var next: TranslationRequest? = null
            queue.forEachIndexed { index, t ->
                if (t.messageId == item.messageId) {
                    if (queue.size > index + 1) {
                        next = queue[index + 1]
                    } else if (queue.size >= 1
                        && (queue.size != 1 || queue[0] != item)
                        && queue.size > 0) {
                        next = queue[0]
                    }
                }
            }

            queue.remove(item)
            if (success) {
                item.callback?.invoke(item)
                inProgressItems.remove(item)
                if (next == null && queue.size > 0) {
                    next = queue[0]
                }
                next
            } else {
                // failed items go back into the queue and are retried
                inProgressItems.remove(item)
                // A failed item goes to the end of the queue; without a chosen next item the head
                // starts, which is the failed item only when nothing else waits.
                queue.add(item)
                next ?: queue[0]
            }
        }?.let {
            AppLog.log("translate removeTask next ${it.messageId} | ${it.originText}", "max")
            startItem(it)
        }
    }

    /**
     * Identifies one text outside the queue. Success goes to TextLanguageAction with targetCode,
     * startTime and completion, and failure goes to FailureListener.
     */
    fun identifyLanguage(
        targetCode: String,
        text: String?,
        startTime: Any?,
        completion: Function1<*, *>?
    ) {
        val task = languageIdentifier.identifyLanguage(text)
        val callback = TextLanguageAction(text, this, targetCode, startTime, completion as Serializable?, 1)
        task.addOnSuccessListener(SuccessListener(4, callback))
            .addOnFailureListener(FailureListener(4))
    }

    /**
     * The move from queue to inProgressItems happens under lock, but identification starts outside
     * it. Calling this twice for one request adds it to inProgressItems twice, and each remove
     * takes out only one copy.
     */
    fun enqueueItem(item: TranslationRequest) {
        synchronized(lock) {
            queue.remove(item)
            inProgressItems.add(item)
        }
        val task = languageIdentifier.identifyLanguage(item.originText)
        val callback = ItemLanguageAction(6, item, this)
        // Success goes to ItemLanguageAction and failure to MultiHandler; both hold the request
        // and this manager.
        task.addOnSuccessListener(SuccessListener(2, callback))
            .addOnFailureListener(MultiHandler(3, this, item))
    }
}
