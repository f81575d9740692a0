/*
 * Fills a SendProps event for the sticker store button on the emoticon tab, then attaches a
 * PopLogJsonWriter built from the room data and buildFromServer.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import app.callback.BooleanCallback
import kotlin.jvm.internal.Lambda

class EmoticonTabLogger(val circlesRoomData: CircleRoomInfoResponseData?, val webStageInfo: WebStageInfo?, val buildFromServer: Boolean) : Lambda<Any>(1), BooleanCallback {
    override fun invoke(logger: Any?): Any {
        (logger as SendProps?)?.setSection("emoticonTab")
        (logger as SendProps?)?.setScreenId("S_POP_PD_01")
        (logger as SendProps?)?.setBid(webStageInfo?.stageInfo?.bid ?: "")
        (logger as SendProps?)?.setItem("goStickerStoreBtn")
        webStageInfo?.let { info ->
            info.user?.let { user ->
                (logger as SendProps?)?.setUserId(user.id ?: "")
                (logger as SendProps?)?.setUserType(user.type ?: "")
            }
        }
        (logger as SendProps?)?.addValue(PopLogJsonWriter(9, circlesRoomData, buildFromServer))
        return Unit
    }
}
