/*
 * Callback for a video call fragment's live flow, selected by `kind`. The default kind takes a
 * live event id, hides the live banner, clears isStarting and starts host live mode, passing a
 * kind-0 instance as the completion callback. Kind 0 then receives the response and resumes or
 * pauses streaming depending on translation. invoke always returns Unit.
 */
package app.circle2

import app.callback.BooleanCallback

import android.view.View
import com.elrivan.bstage.browser.network.data.CircleBaseResponseData
import com.elrivan.bstage.browser.ui.circle.CircleActivity

internal class LiveResponseLambda(
    private val callback: VideoCallFragment,
    private val kind: Int,
) : BooleanCallback {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // A null response or a detached fragment leaves streaming as it is.
                val data = value as CircleBaseResponseData?
                if (callback.isAdded && data != null) {
                    val liveHost = callback.liveHost
                    // Streaming resumes when translation is off and pauses when it is on.
                    if (!callback.isTranslOn) {
                        liveHost.resumeStreaming()
                    } else {
                        liveHost.pauseStreaming()
                    }
                }

            }

            else -> {
                val liveEventId = value as String
                callback.binding.liveBanner.visibility = View.GONE
                callback.isStarting = false

                (callback.requireActivity() as? CircleActivity)?.let {
                    // Preview mode and stream id come from the fragment, and the extra arguments
                    // are passed as null.
                    it.startLiveMode(
                        CircleMode.TypeLiveHost, liveEventId, null,
                        callback.previewMode, callback.streamId,
                        null,
                        null,
                        LiveResponseLambda(callback, 0)
                    )
                }
            }

        }
        return Unit
    }
}
