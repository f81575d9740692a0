/*
 * Maps a circle error code from the private-message screen to a reaction. Removed, empty or
 * blocked circles get a notice dialog, and PAYMENT_REQUIRED gets a two-text dialog. Auth, server,
 * not-found, expiry and unknown errors close the activity and hand the error code and circle and
 * creator details back. A null code or any other code does nothing.
 */
package app.circle.pm

import android.app.Activity
import android.content.Intent
import app.circle2.FlagLambda
import app.circle3.CircleDialogFragment
import app.ui.CircleErrorCode
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.kq.R

class ErrorResultHandler constructor(
    private val activity: PrivateMessageActivity
) : (CircleErrorCode?) -> Unit {
    override fun invoke(state: CircleErrorCode?) {
        when (state) {
            CircleErrorCode.REMOVED, CircleErrorCode.EMPTY, CircleErrorCode.BLOCKED -> {
                val dialogFragment = CircleDialogFragment.newInstance(
                    activity.getString(R.string.p00169),
                    // The answer is only checked to be a Boolean; the dialog itself is the notice.
                    FlagLambda.LAMBDA_2
                )
                val wsi = activity.webStageInfo
                // Without stage info the dialog keeps its default button texts.
                if (wsi != null) {
                    // The stage's button colour and button text colour.
                    val okText = AppUtils.getButtonColor2(wsi)
                    val cancelText = AppUtils.getButtonTextColor2(wsi)
                    dialogFragment.customOkText = okText
                    dialogFragment.customCancelText = cancelText
                }
                // Both dialogs use the same tag, dialog_circle, on the activity's fragment
                // manager.
                dialogFragment.show(activity.supportFragmentManager, "dialog_circle")
            }
            CircleErrorCode.PAYMENT_REQUIRED -> {
                val dialogFragment = CircleDialogFragment.newInstance(
                    activity.getString(R.string.p00143),
                    activity.getString(R.string.p00144),
                    true,
                    FlagLambda.LAMBDA_3
                )
                dialogFragment.show(activity.supportFragmentManager, "dialog_circle")
            }
            CircleErrorCode.UNAUTHORIZED, CircleErrorCode.FORBIDDEN, CircleErrorCode.SERVER_ERROR,
            CircleErrorCode.UNKNOWN, CircleErrorCode.NOT_FOUND, CircleErrorCode.EXPIRED -> {
                val liveCircleItem = activity.liveCircleItem
                val intent = Intent().apply {
                    putExtra("errorCode", state.errorCode)
                    // circleId falls back to an empty string, while the creator id and nickname
                    // extras may be null.
                    putExtra("circleId", liveCircleItem?.id ?: "")
                    putExtra("starUserId", activity.liveCircleItem?.creator?.id)
                    putExtra("starNickname", activity.liveCircleItem?.creator?.nickname)
                }
                // The error travels in the errorCode extra; the result code is RESULT_OK in every
                // case of this branch.
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
            else -> return
        }
    }
}
