/*
 * Fills a SendProps log record for a pop filter change, with stage bid and user fields.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class PopFilterChangeLogBlock(
    private val isPlayScreen: Boolean,
    val info: WebStageInfo?,
    private val isBanuba: Boolean,
    private val section: String?,
    private val isChat: Boolean,
    private val roomInfo: CircleRoomInfoResponseData?
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        (p1 as SendProps?)?.let{
            // The play screen and the other screen get different screen ids.
            it.screenId = if(isPlayScreen) "S_POP_PS_01" else "S_POP_PD_01"
            it.bid = info?.stageInfo?.bid?:""
            it.section = "popFilChg"
            // The item names which filter source was used.
            it.item = if(isBanuba) "banubaFilterBtn" else "internalFilterBtn"
            info?.user?.let { u ->
                it.userId = u.id?:""
                it.userType = u.type?:""
            }
            // The section is passed as actionType, so in CREATE mode it becomes the "filter"
            // property when non-empty.
            it.addValue(PopRoomParamsBlock(section, isChat, roomInfo, PopRoomParamsBlock.CREATE))
        }
    }
}
