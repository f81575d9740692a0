/*
 * Fills a nullable SendProps with the firstEventPopUp section, the S_POP_PO_01 screen, the stage
 * bid, and, when a user is present, its id and type, with empty strings for missing values. It
 * then passes room data to CirclePopParamsBuilder via addValue.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class FirstEventPopUpPropsWriter(
    private val pageInfo: WebStageInfo?,
    private val roomData: LiveCirclesRoomDataItem?
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val props = p1 as SendProps?
        
        props?.setSection_2("firstEventPopUp")
        props?.setScreenId_2("S_POP_PO_01")
        props?.setBid_2(pageInfo?.stageInfo?.bid ?: "")
        pageInfo?.user?.let { user ->
            props?.setUserId_2(user.id ?: "")
            props?.setUserType_2(user.type ?: "")
        }
        
        props?.addValue(CirclePopParamsBuilder(roomData))
    }
}
