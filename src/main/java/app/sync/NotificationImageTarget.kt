/*
 * Receives a loaded profile bitmap from Glide and passes it, together with every Ref, to
 * NotificationBuilderCoroutine to post the notification. If the profile image fails to load,
 * onResourceReady never runs and no notification is built.
 */
package app.sync

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.elrivan.bstage.browser.service.BmfFirebaseMessagingService
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationImageTarget(
    private val imageUrlRef: Ref.ObjectRef<String?>,
    private val service: BmfFirebaseMessagingService,
    private val notificationNumberRef: Ref.IntRef,
    private val nameRef: Ref.ObjectRef<String?>,
    private val messageRef: Ref.ObjectRef<String?>,
    private val userIdRef: Ref.ObjectRef<String?>,
    private val urlRef: Ref.ObjectRef<String?>,
    private val stageIdRef: Ref.ObjectRef<String?>,
    private val notificationIdRef: Ref.ObjectRef<String?>,
    private val pushIdRef: Ref.ObjectRef<String?>,
    private val eventTypeRef: Ref.ObjectRef<String?>,
) : CustomTarget<Bitmap>() {
    /**
     * Nothing to release, because the bitmap is handed straight to the builder.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
    override fun onResourceReady(profileImage: Bitmap, transition: Transition<in Bitmap>?) {
        // A fresh scope tied to no lifecycle, so cancelling the service's scope does not stop this
        // build. Main is fine here because the builder moves the download to IO itself.
        CoroutineScope(Dispatchers.Main).launch {
            NotificationBuilderCoroutine(imageUrlRef,
                service = service,
                notificationNumberRef,
                nameRef,
                messageRef,
                profileImage,
                userIdRef,
                urlRef,
                stageIdRef,
                notificationIdRef,
                pushIdRef,
                eventTypeRef,
            ).run()
        }
    }
}
