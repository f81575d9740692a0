/*
 * Fills a SendProps for the tips button in the offlineMore section of screen "S_POP_PO_01". Its
 * payload is a LiveRoomJsonBuilder built from the live room alone, with no number passed.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class OfflineMoreTipsLog(
    val webStageInfo: WebStageInfo?,
    val liveRoom: LiveCirclesRoomDataItem?
) : (SendProps?) -> Unit {
    override fun invoke(value: SendProps?) {
        value?.run {
            setScreenId("S_POP_PO_01")
            setSection("offlineMore")
            setBid(webStageInfo?.stageInfo?.bid ?: "")
            setItem("tipsBtn")
            // User fields are copied only when the stage has a user, with nulls turned into empty
            // strings.
            webStageInfo?.user?.run {
                setUserId(id ?: "")
                setUserType(type ?: "")
            }
            addValue(LiveRoomJsonBuilder(liveRoom))
        }
    }
}
