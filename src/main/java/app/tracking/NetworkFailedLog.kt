/*
 * Fills a SendProps event for the back button in the network-failed section, then adds
 * StarUserParams built from the stage and the error message, which may be null.
 */
package app.tracking

import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class NetworkFailedLog(private val webStage: WebStageInfo?,
                       private val errorMessage:String?):Function1<SendProps?, Unit>{
    override fun invoke(p: SendProps?) {
        p?.screenId = "S_POP_PS_01"
        p?.section = "networkFailedSection"
        p?.bid = webStage?.stageInfo?.bid?:""
        p?.item = "BackBtn"
        webStage?.user?.let {
            p?.userId = it.id?:""
            p?.userType = it.type?:""
        }
        p?.addValue(StarUserParams(webStage, errorMessage))
    }
}
