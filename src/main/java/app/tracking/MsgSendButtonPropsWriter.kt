/*
 * Fills a nullable SendProps for the msgSendBtn item in the bottomSheet section of screen
 * S_POP_PO_01, taking the stage bid and, when a user is present, its id and type, with empty
 * strings for missing values. Room data and the creator flag then go to CircleRoomParamsLambda
 * through addValue.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class MsgSendButtonPropsWriter(
    private val metaData: WebStageInfo?,
    private val roomData: LiveCirclesRoomDataItem?,
    private val isCreator: Boolean
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val props = p1 as SendProps?
        
        // 1. Basic Tracking info
        props?.setScreenId_2("S_POP_PO_01")
        props?.setSection_2("bottomSheet")
        props?.setBid_2(metaData?.stageInfo?.bid ?: "")
        props?.setItem_2("msgSendBtn")
        metaData?.user?.let { user ->
            props?.setUserId_2(user.id ?: "")
            props?.setUserType_2(user.type ?: "")
        }

        // 2. Add dynamic values
        props?.addValue(CircleRoomParamsLambda(roomData, isCreator))
    }
}
