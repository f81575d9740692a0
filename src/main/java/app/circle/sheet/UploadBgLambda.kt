/*
 * Handles the apply click of the background picker. The dark setting is copied into the theme
 * first, then a user image is uploaded, while any other theme type is applied at once through
 * onBackgroundSet.
 */
package app.circle.sheet

import android.view.View
import app.callback.BinaryCallback
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import java.io.File

class UploadBgLambda(val owner: PmSelectBgFragment) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val v = p1 as View
        owner.offLineRoomUserTheme.textInversionEnabled = owner.isDark
        when(owner.offLineRoomUserTheme.type) {
            "USER_IMAGE"-> {
                // With no upload data nothing happens. A missing mime type is sent as image/jpg,
                // and the result code and url go to ImageUploadCallback.
                owner.uploadData?.let {
                    owner.viewModel.uploadingState.h(true)
                    owner.viewModel.uploadFile(CircleActivity.bookMarkItem, it.mimeType
                        ?: "image/jpg", it.fileSize, it.md5, it.fileName, File(it.filePath), it.width, it.height, BinaryCallback { code, url -> ImageUploadCallback(owner)(code as Int, url as String?) })
                }
            }

            else-> {
                owner.onBackgroundSet(owner.offLineRoomUserTheme)
            }
        }
        return Unit
    }
}
