package app.tracking

import app.util.PrefKeys
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

/** Props of the horizontal / vertical toggle on the pop create screen; the item is the chosen side. */
class OrientationToggleLog(private val stageInfo: WebStageInfo?, private val isHorizon: Boolean) : (SendProps?) -> Unit {
    override fun invoke(props: SendProps?) {
        props?.screenId = "S_POP_PC_01"
        props?.section = "popSetting"
        props?.bid = stageInfo?.stageInfo?.bid.orEmpty()
        props?.item = if (isHorizon) PrefKeys.horizontalValue else PrefKeys.verticalValue
        stageInfo?.user?.let {
            props?.userId = it.id.orEmpty()
            props?.userType = it.type.orEmpty()
        }
    }
}
