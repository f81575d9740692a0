/*
 * Sets the screen and item name on a SendProps event and copies the user's id and type; no bid or
 * section is set.
 */
package app.tracking

import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

/** More menu item — A_STG_HM_MOR */
class MoreLogger(private val stageInfo: WebStageInfo?, private val itemName: String?) : ((Any?) -> Unit) {
    override fun invoke(value: Any?) {
        (value as SendProps?)?.apply {
            setScreenId("A_STG_HM_MOR")
            // itemName is passed through as given, including null.
            setItem(itemName)
        }?.apply {
            stageInfo?.user?.apply {
                setUserId(id ?: "")
                setUserType(type ?: "")
            }
        }
    }
}
