/*
 * Fills a given SendProps with fixed screen, bottomSheet section and translOnOffBtn item, the bid
 * and user, then attaches PopLogJsonWriter in mode 7.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class TranslToggleLog(
    val roomData: CircleRoomInfoResponseData?,
    val stageInfo: WebStageInfo?,
    val isTranslOn: Boolean
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        (p1 as SendProps?)?.let {
            it.setScreenId("S_POP_PD_01")
            it.setSection("bottomSheet")
            it.setBid(stageInfo?.stageInfo?.bid ?: "")
            it.setItem("translOnOffBtn")
            stageInfo?.user?.let { user ->
                it.setUserId(user.id ?: "")
                it.setUserType(user.type ?: "")
            }
            // isTranslOn becomes that writer's isLive, so the upper-cased language status is added
            // only when isTranslOn is true.
            it.addValue(PopLogJsonWriter(7, roomData, isTranslOn))
        }
        return Unit
    }
}
