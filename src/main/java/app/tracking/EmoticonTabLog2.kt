/*
 * Records an emoticonTab event on screen "S_POP_PD_01". The caller's item names the element, bid
 * and user come from the web stage, and the payload is a PopLogJsonWriter given 6, roomData and
 * showBadge.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class EmoticonTabLog2(
    val roomData: CircleRoomInfoResponseData,
    val webStageInfo: WebStageInfo?,
    val item: String,
    val showBadge: Boolean
) : (SendProps?) -> Unit {
    override fun invoke(value: SendProps?) {
        value?.run {
            setScreenId("S_POP_PD_01")
            setSection("emoticonTab")
            setBid(webStageInfo?.stageInfo?.bid ?: "")
            setItem(item)
            // Without a user, neither user id nor type is set; with one, null fields become empty
            // strings.
            webStageInfo?.user?.run {
                setUserId(id ?: "")
                setUserType(type ?: "")
            }
            addValue(PopLogJsonWriter(6, roomData, showBadge))
        }
    }
}
