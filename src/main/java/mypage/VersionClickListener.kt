package mypage

import android.content.Intent
import android.view.View
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.main.my.MyActivity

/** The app version on the My page: a tap opens the app's store page (to update). */
class VersionClickListener(private val activity: MyActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(Intent.ACTION_VIEW).setData(AppUtils.getStoreUri(activity)))
    }
}
