/*
 * Fills a SendProps event for screen "S_POP_PD_01" with the stage bid and user, then attaches a
 * PopSendParams value built from item, roomData and 3. A null SendProps is ignored.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class DetailLog(
    val roomData: CircleRoomInfoResponseData,
    val webStageInfo: WebStageInfo?,
    val item: String
) : (SendProps?) -> Unit {
    override fun invoke(value: SendProps?) {
        value?.run {
            setScreenId("S_POP_PD_01")
            setBid(webStageInfo?.stageInfo?.bid ?: "")
            // User id and type are set only when a user exists, and each missing field becomes an
            // empty string.
            webStageInfo?.user?.run {
                setUserId(id ?: "")
                setUserType(type ?: "")
            }
            addValue(PopSendParams(item, roomData, 3))
        }
    }
}
