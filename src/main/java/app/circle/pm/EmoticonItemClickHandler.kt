/*
 * Handles a tap on an emoticon in the private message picker: a first tap selects it and shows a
 * preview, and a quick second tap on the same emoticon sends it. The state is kept on the activity
 * in selectedEmoticon and in lastReadId, which holds the time of the last selection in
 * milliseconds.
 */
package app.circle.pm

import app.callback.BinaryCallback

import android.view.View
import com.elrivan.bstage.browser.network.data.EmoticonResponseData
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity

class EmoticonItemClickHandler(
    private val activity: PrivateMessageActivity,
) : BinaryCallback {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p2 must be a non-null Number or the cast throws.
        onClick(p1 as EmoticonResponseData.Item?, (p2 as Number).toInt())
        return Unit
    }

    fun onClick(
        emoticonItem: EmoticonResponseData.Item?,
        index: Int,
    ) {
        val item = emoticonItem
        val valid: Boolean = item == activity.selectedEmoticon
        // Example: an emoticon selected at time t and tapped again at t+500 gives true and sends
        // it; a tap at t+800 gives false and only selects it again.
        val lastReadId = System.currentTimeMillis() - activity.lastReadId <= 700L
        // A second tap on the same emoticon within 700 ms sends it
        if (valid && lastReadId) {
            activity.binding.buttonChatSend.performClick()
        } else if (item != null) {
            // Reset on each selecting tap, so the 700 ms window counts from the latest one.
            activity.lastReadId = System.currentTimeMillis()
            activity.selectedEmoticon = item
            activity.binding.layoutSelectedEmoticon.setVisibility(View.VISIBLE)
            // An item with a webp is loaded as an animated image into AnimatedImageTarget on the
            // main thread executor; otherwise the static img goes straight into
            // imgSelectedEmoticon.
            if (item.webp != null) {
                val request =
                    com.bumptech.glide.b_2
                        .c(activity)
                        .h(activity)
                        .b()
                request.j(240, 240)
                request.f(a5.m_2.a)
                val webpRequest = request.E(item.webp)
                webpRequest.C(AnimatedImageTarget(activity), null, webpRequest, com.bumptech.glide.util.Executors.mainThreadExecutor())
            } else {
                com.bumptech.glide.b_2
                    .c(activity)
                    .h(activity)
                    .e(item.img)
                    .A(activity.binding.imgSelectedEmoticon)
            }
            // A selected emoticon can be sent even with an empty input.
            activity.chatViewModel.sendEnabled.h(true)
        }
    }
}
