/*
 * Describes the download-image button tap in the header section of screen "S_POP_PO_02". It fills
 * a SendProps with bid, user and a RoomFieldWriter payload for the live room given 14, and does
 * nothing when the SendProps is null.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class DownloadImageLog2(
    val webStageInfo: WebStageInfo?,
    val liveRoom: LiveCirclesRoomDataItem?
) : (SendProps?) -> Unit {

    override fun invoke(object_: SendProps?) {
        object_?.run {
            setScreenId("S_POP_PO_02")
            setSection("header")
            // A missing stage or bid is sent as an empty string rather than skipped.
            setBid(webStageInfo?.stageInfo?.bid ?: "")
            setItem("downloadImageBtn")
            webStageInfo?.user?.run {
                setUserId(id ?: "")
                setUserType(type ?: "")
            }
            addValue(RoomFieldWriter(liveRoom, 14))
        }
    }

}
