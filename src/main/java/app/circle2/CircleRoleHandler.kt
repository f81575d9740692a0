/*
 * Decides the local user's role in a circle room from a role type, stores it in the shared
 * roomType, then applies a display mode and starts the activity's timers and Firestore listeners,
 * in that order.
 */
package app.circle2

import android.text.InputFilter
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.sendbird.android.SendbirdChat

class CircleRoleHandler(
    private val activity: CircleActivity,
) : (String?) -> Unit {

    override fun invoke(type: String?) {
        val currentUserId = SendbirdChat.getCurrentUser()?.userId
        val maxEmoticonColumns = CircleActivity.maxEmoticonColumns

        // The room's creator who hosts the chat joins as the star
        if (currentUserId == SessionProvider.room().creatorId &&
            SessionProvider.roomConfig().chat.host
        ) {
            CircleActivity.roomType = RoomType.Star
            activity.binding.etInput.filters =
                arrayOf(InputFilter.LengthFilter(200))
        } else if (type == "STAR" || type == "MONITOR") {
            // Reached only when the star check fails; any other type, including null, leaves
            // roomType unchanged.
            CircleActivity.roomType = RoomType.Moderator
        }

        if (activity.createStatus == CircleSharedState.Create) {
            // Setting ModeChange first sends later calls to the else branch, which reapplies the
            // current mode.
            activity.createStatus = CircleSharedState.ModeChange
            activity.applyMode(CircleMode.TypeLiveHostStarted, CircleMode.TypeLiveHost)
        } else {
            activity.applyMode(activity.currentMode, CircleMode.None)
        }

        activity.startTimers()
        activity.startFirestoreListeners()
    }
}
