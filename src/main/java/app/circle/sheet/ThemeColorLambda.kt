/*
 * Applies the theme colour entry whose id matches the user's background colour id: bgColor goes to
 * the root view and bubbleColor to the badge view. Only the first match is used, and with no match
 * both views keep their colours.
 */
package app.circle.sheet

import android.graphics.Color
import com.elrivan.bstage.browser.network.data.OfflineRoomThemeColorData
import app.binding.AccountSettingsBinding
import java.util.ArrayList

class ThemeColorLambda(val owner: PmSelectBgFragment) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val p = p1 as ArrayList<OfflineRoomThemeColorData>
        for (data in p) {
            if(data.id == owner.offLineRoomUserTheme.backgroundColor) {
                (owner.binding as AccountSettingsBinding).root.setBackgroundColor(Color.parseColor(data.bgColor))
                (owner.binding as AccountSettingsBinding).badgeView.setBackgroundColor(Color.parseColor(data.bubbleColor))
                break
            }
        }
        return Unit
    }
}
