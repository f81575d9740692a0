package app.circle.pm

import androidx.lifecycle.viewModelScope
import app.coroutines.CoroutineLauncher
import com.elrivan.bstage.browser.database.entity.SettingDefault
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity

class SaveTipFlagAction(val activity: PrivateMessageActivity) : (SettingDefault?) -> Unit{
    override fun invoke(p1: SettingDefault?) {
        // A null setting means the tip flag isn't stored yet. Show the sheet and persist "1" so
        // the tip is recorded.
        if (p1 == null) {
            activity.showBottomSheet()

            val getBookMarkItem = CircleActivity.bookMarkItem
            val storeId = getBookMarkItem?.stageId
            val userId = activity.webStageInfo?.user?.id
            val circleId = activity.circleId ?: ""
            // String concatenation scopes the flag per user and circle: "u1" + "c9" gives "u1c9".
            // A null userId would become the text "null", so nothing is stored without a user.
            val setUserNameMadia = userId + circleId
            val key = "KEY_NAME_PM_SHOW_TIP"
            val value = "1"

            if(storeId != null && userId != null) {
                val item = SettingDefault(storeId, setUserNameMadia, key, value)

                // Launched in viewModelScope, so the write is cancelled if the view model is
                // cleared first.
                CoroutineLauncher.launch(activity.chatViewModel.viewModelScope) {
                    SettingDefaultLauncher(item).launch()
                }
            }
        }
    }
}
