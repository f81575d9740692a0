/*
 * Fills a SendProps event for POP screen S_POP_PE_01 with bid and viewer fields. It then attaches
 * a PopInfoWriter carrying the contract flag, Firestore data, viewer count and room data. Unlike
 * the click loggers in this package, it sets no section or item.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.circle.data.FirestoreData
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import analytics.tracking.PopInfoWriter
import app.callback.BooleanCallback
import kotlin.jvm.internal.Lambda

class PopEventLogger(val webStageInfo: WebStageInfo?, val inModifiedContract: Boolean, val firestoreData: FirestoreData?, val inviewerCount: String?, val circlesRoomData: CircleRoomInfoResponseData?) : Lambda<Any>(1), BooleanCallback {
    /**
     * A null logger skips every setter, yet Unit is still returned.
     */
    override fun invoke(logger: Any?): Any {
        (logger as SendProps?)?.setScreenId("S_POP_PE_01")
        (logger as SendProps?)?.setBid(webStageInfo?.stageInfo?.bid ?: "")
        // The four values for PopInfoWriter are passed as given, nulls included; PopInfoWriter
        // decides what reaches the JSON.
        webStageInfo?.let { info ->
            info.user?.let { user ->
                (logger as SendProps?)?.setUserId(user.id ?: "")
                (logger as SendProps?)?.setUserType(user.type ?: "")
            }
        }
        (logger as SendProps?)?.addValue(PopInfoWriter(inModifiedContract, firestoreData, inviewerCount, circlesRoomData))
        return Unit
    }
}
