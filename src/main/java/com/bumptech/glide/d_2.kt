package com.bumptech.glide

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi

/** The program's outlined helpers (not part of Glide). */
object d_2 {
    /**
     * Where a loaded chat message goes in a list kept in creation order: before the first entry
     * created later, or at the end; -1 when the list already holds it (same message id).
     */
    @JvmStatic
    fun D(message: com.sendbird.android.message.BaseMessage, list: List<com.elrivan.bstage.browser.ui.circle.data.ChatData?>): Int {
        if (list.any { it?.baseMessage?.messageId == message.messageId }) return -1
        val index = list.indexOfFirst { (it?.baseMessage?.createdAt ?: Long.MIN_VALUE) > message.createdAt }
        return if (index == -1) list.size else index
    }

    /** A future that completes with the deferred's result or failure; cancelling it cancels the deferred. */
    @OptIn(ExperimentalCoroutinesApi::class)
    @JvmStatic
    fun <T> j(deferred: Deferred<T>): ListenableFuture<T> = CallbackToFutureAdapter.getFuture { completer ->
        deferred.invokeOnCompletion { cause ->
            when (cause) {
                null -> completer.set(deferred.getCompleted())
                is kotlinx.coroutines.CancellationException -> completer.setCancelled()
                else -> completer.setException(cause)
            }
        }
        completer.addCancellationListener({ deferred.cancel() }, Runnable::run)
        deferred
    }

    /**
     * The download of a page's file by its host, in the outlined form of default arguments: bit 2
     * of defaults takes an image, bits 4 and 8 leave the content and download types out.
     */
    @JvmStatic
    fun C0(host: app.webview.WebViewHost, url: String, fileType: app.webview.AppState?, defaults: Int) =
        host.downloadFile(url, if (defaults and 2 != 0 || fileType == null) app.webview.AppState.IMAGE else fileType, null, null)

    /** The H.264 format the camera recorder encodes a width x height surface with: 30 fps, 1 s key frames. */
    @JvmStatic
    fun Q(width: Int, height: Int): android.media.MediaFormat =
        android.media.MediaFormat.createVideoFormat(android.media.MediaFormat.MIMETYPE_VIDEO_AVC, width, height).apply {
            setInteger(android.media.MediaFormat.KEY_COLOR_FORMAT, android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
            setInteger(android.media.MediaFormat.KEY_BIT_RATE, width * height * 4)
            setInteger(android.media.MediaFormat.KEY_FRAME_RATE, 30)
            setInteger(android.media.MediaFormat.KEY_I_FRAME_INTERVAL, 1)
        }
}
