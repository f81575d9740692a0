/*
 * Downloads the referenced image through Glide and returns the file it was saved to. get() blocks
 * its thread, which is why NotificationBuilderCoroutine calls this on the IO dispatcher.
 */
package app.sync

import com.elrivan.bstage.browser.service.BmfFirebaseMessagingService
import com.bumptech.glide.Glide

import java.io.File

import kotlin.jvm.internal.Ref

class ImageToFileCoroutine(
    private val service: BmfFirebaseMessagingService,
    private val imageUrlRef: Ref.ObjectRef<String?>,
) {
    suspend fun run(): File {
        val target = Glide.with(service)
            .downloadOnly()
            .load(imageUrlRef.element)
            .submit()
            .get()
        return target
    }
}
