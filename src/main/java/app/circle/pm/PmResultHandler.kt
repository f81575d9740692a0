/*
 * Reacts to a nullable circle error code from the private message screen. Codes meaning the
 * circle, room or user cannot continue there finish the activity with RESULT_OK and an intent
 * carrying the code, circle id, and creator id and nickname. Three room errors show a snackbar on
 * the root view unless the host is a CircleActivity in picture-in-picture mode. The three chat
 * language codes reload stickers for a language. Any other code, including null, does nothing, and
 * Unit is returned.
 */
package app.circle.pm

import android.app.Activity
import android.content.Intent
import android.view.View
import app.util.EventTracker
import app.ui.CircleErrorCode
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.kq.R

/**
 * PM result callback.
 */
class PmResultHandler(private val activity: PrivateMessageActivity) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        val errorCode = p1 as CircleErrorCode?

        when (errorCode) {
            CircleErrorCode.CIRCLE_DELETED, CircleErrorCode.OFFLINE_ROOM_DELETED,
            CircleErrorCode.ALREADY_JOINED_OFFLINE_ROOM, CircleErrorCode.FEEDBACK_ALREADY_SUBMITTED -> {
                val intent = Intent()
                // Matching a constant proves errorCode is non-null here, so its code can be read
                // directly.
                intent.putExtra("errorCode", errorCode.code)
                // The circle id falls back to an empty string, while the creator id and nickname
                // extras may be null.
                intent.putExtra(
                    "circleId",
                    activity.liveCircleItem?.id ?: ""
                )
                intent.putExtra(
                    "starUserId",
                    activity.liveCircleItem?.creator?.id
                )
                intent.putExtra(
                    "starNickname", activity.liveCircleItem
                        ?.creator?.nickname
                )
                // The result must be set before finish so it reaches the activity that started
                // this one.
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
            CircleErrorCode.OFFLINE_ROOM_MAX_MEMBER_ERROR -> {
                val root: View = activity.binding.root
                val message = activity.getString(R.string.p00275)
                // No snackbar while the circle screen is in picture-in-picture mode
                val host: Any = activity
                if (!(host is CircleActivity && host.isInPictureInPictureMode)) {
                    EventTracker.showSnackbar(root, message)
                }
            }
            // Each of these room errors shows its own string resource; only the message text
            // differs between the three branches.
            CircleErrorCode.OFFLINE_ROOM_NOT_FOUND_ERROR -> {
                val root: View = activity.binding.root
                val message = activity.getString(R.string.p00285)
                val host: Any = activity
                if (!(host is CircleActivity && host.isInPictureInPictureMode)) {
                    EventTracker.showSnackbar(root, message)
                }
            }
            CircleErrorCode.OFFLINE_ROOM_NOT_ACTIVE_ERROR -> {
                val root: View = activity.binding.root
                val message = activity.getString(R.string.p00307)
                val host: Any = activity
                if (!(host is CircleActivity && host.isInPictureInPictureMode)) {
                    EventTracker.showSnackbar(root, message)
                }
            }
            // These status, category, region and user-block errors build the same result intent as
            // the deleted or already-joined cases above and also close the screen.
            CircleErrorCode.NOT_ALLOWED_CIRCLE_STATUS,
            CircleErrorCode.NOT_ALLOWED_CIRCLE_CATEGORY_SHOP,
            CircleErrorCode.NOT_ALLOWED_CIRCLE_CATEGORY_GAME,
            CircleErrorCode.BAD_ACCESS,
            CircleErrorCode.AD_BLOCK_USER,
            CircleErrorCode.SUSPENSION_USER,
            CircleErrorCode.NOT_ALLOWED_REGION,
            CircleErrorCode.BLOCK_USER -> {
                val intent = Intent()
                intent.putExtra("errorCode", errorCode.code)
                intent.putExtra(
                    "circleId",
                    activity.liveCircleItem?.id ?: ""
                )
                intent.putExtra(
                    "starUserId",
                    activity.liveCircleItem?.creator?.id
                )
                intent.putExtra(
                    "starNickname", activity.liveCircleItem
                        ?.creator?.nickname
                )
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
            CircleErrorCode.CIRCLE_CHAT_LANGUAGE_IS_HOST_LANGUAGE,
            CircleErrorCode.CIRCLE_CHAT_SUPPORT_LANGUAGE_IS_NULL,
            CircleErrorCode.CIRCLE_CHAT_NOT_SUPPORT_LANGUAGE -> {
                // The language comes from the stage user's language. If that is absent, it is the
                // text before the first hyphen of EventTracker.localeTag(), so a tag like en-US
                // yields en.
                activity.chatViewModel.loadStickers(
                    CircleActivity.bookMarkItem,
                    activity.webStageInfo?.user?.language
                        ?: EventTracker.localeTag().split("-").let { parts ->
                            if (parts.isNotEmpty()) parts[0]
                            else EventTracker.defaultLanguage("getLanguage(...)")
                        }
                )
            }
            else -> {
                //do nothing.
            }
        }
        return Unit
    }
}
