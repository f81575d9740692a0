/*
 * Once Glide delivers a bitmap, sets it as the large icon on an already prepared builder and posts
 * again under the same id. This replaces the notification that was shown without it, so the
 * builder must be configured before the load completes.
 */
package app.sync

import android.app.NotificationManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import androidx.core.app.NotificationCompat

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import kotlin.jvm.internal.Ref

class NotificationUpdateTarget(
    private val builder: NotificationCompat.Builder,
    private val notificationManager: NotificationManager,
    private val notificationIdRef: Ref.IntRef,
) : CustomTarget<Bitmap>() {
    override fun onLoadCleared(placeholder: Drawable?) {}
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        builder.setLargeIcon(resource)
        val notification = builder.build()
        notificationManager.notify(notificationIdRef.element, notification)
    }
}
