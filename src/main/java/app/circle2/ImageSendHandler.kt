/*
 * A callback that receives a message id and image data and opens a preview sheet for the image
 * URL, credited to the current circle room's creator and drawn in the owning fragment's theme
 * color.
 */
package app.circle2

import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.data.FileMessageData
import app.bottomsheet.SheetConstants
import app.bottomsheet.PreviewSheetFactory as SheetFactory

class ImageSendHandler(val ownerFragment: CircleStarChatFragment) : (Long, FileMessageData) -> Unit {
    override fun invoke(id: Long, fileMessageData: FileMessageData) {
        val default_VALUE = SheetConstants.DEFAULT_VALUE
        val url = fileMessageData.item?.url
        val maxEmoticonColumns = CircleActivity.maxEmoticonColumns
        // A missing URL is passed as an empty string; the id reaches the sheet only through
        // CircleMessageCheck, and the sheet is hosted in the fragment's child manager under the
        // tag "image".
        val sf = SheetFactory.create(
            url ?: "",
            CircleLauncher.getCircleRoomInfo().creator,
            null,
            ownerFragment.themeColor,
            ShowSnackbarAction(ownerFragment),
            CircleMessageCheck(ownerFragment, id)
        )
        val childFragmentManager = ownerFragment.childFragmentManager
        sf.show(childFragmentManager, "image")
    }


}
