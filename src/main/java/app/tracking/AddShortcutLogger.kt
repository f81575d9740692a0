/*
 * Tags a SendProps event as the add button in the bottom section of the A_STG_SHORTCUT screen and
 * attaches the user's id and type.
 */
package app.tracking

import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

class AddShortcutLogger(private val stageInfo: WebStageInfo?) : ((Any?) -> Unit) {
    override fun invoke(value: Any?) {
        (value as SendProps?)?.apply {
            setSection("bottom")
            setScreenId("A_STG_SHORTCUT")
            setItem("addBtn")
        }?.apply {
            // Skipped when stage info or its user is null; a null id or type is sent as an empty
            // string.
            stageInfo?.user?.apply {
                setUserId(id ?: "")
                setUserType(type ?: "")
            }
        }
    }
}
