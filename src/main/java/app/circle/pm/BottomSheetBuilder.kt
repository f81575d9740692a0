/*
 * Builds the top-menu bottom sheet for a private-message room from state held by
 * PrivateMessageActivity. When invoked with a DismissibleSheet, it first works out an optional
 * D-day label from the room's subscription dates. It then picks the nickname to show and packs the
 * creator, circle and theme into a ChatMessageWrapper with its callbacks. It returns a
 * PmTopMenuBottomSheet whose stage info and room item are set after construction, and it writes
 * dDayCardKey and pendingLabel back onto the activity as a side effect.
 */
package app.circle.pm

import app.bottomsheet.DismissibleSheet
import app.chat.ChatMessageWrapper
import app.util.ChatMode
import app.circle.sheet.PmTopMenuBottomSheet
import app.util.AppUtils
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.kq.R

class BottomSheetBuilder(private val activity: PrivateMessageActivity) : (Any?) -> Any {
    override operator fun invoke(p1: Any?): Any {
        // Any argument that is not a DismissibleSheet throws ClassCastException here.
        val sheet = p1 as DismissibleSheet
        var dDayText: String? = null

        // Only an explicit false for offlineRoomSubscriptionDaysExposed skips the label; null or
        // true falls through to the role check.
        if (activity.roomThemeData?.offlineRoomSubscriptionDaysExposed != null && activity.roomThemeData?.offlineRoomSubscriptionDaysExposed != true){
            //no action required
        } else if (activity.userRole == ChatMode.NORMAL){
            val now = activity.roomThemeData?.offlineRoomSubscriptionDays?.now
            val startedAt = activity.roomThemeData?.offlineRoomSubscriptionDays?.startedAt
            if (activity.roomThemeData != null && now != null && startedAt != null){
                // The dates are stored on the activity and then read back for the day difference,
                // so the activity keeps the last pair computed.
                activity.dDayCardKey = startedAt
                activity.pendingLabel = now
                val isPaid = activity.roomThemeData?.isSubscribing == true
                val dDay = AppUtils.getDateDiffDays(activity.dDayCardKey ?: "", activity.pendingLabel ?: "")
                // The label exists only for a subscribing user with a positive difference: a
                // difference of 3 passes "3" to the p00387 format, while 0 or a negative value
                // leaves dDayText null.
                dDayText = if (isPaid && dDay > 0)String.format(activity.getString(R.string.p00387),dDay.toString())
                else null
            }
        }

        var nickname = activity.liveCircleItem?.creator?.nickname
        val creatorStatus = activity.liveCircleItem?.creator?.status

        // The p00302 text replaces the nickname both when it is null or empty and when the
        // creator's status is DEACTIVATED.
        nickname = if (!nickname.isNullOrEmpty()) {
            if (creatorStatus == "DEACTIVATED") activity.getString(R.string.p00302)
            else nickname
        } else activity.getString(R.string.p00302)

        val creatorIcon = activity.liveCircleItem?.creator?.avatarImgPath
        val userRole = activity.userRole
        val isLive = activity.liveCircleItem?.hasPrivateMessage ?: false

        val wrapper = ChatMessageWrapper().apply {
            // The wrapper carries a placeholder item with id "-1" and type PRIVATE_MESSAGE_TEXT,
            // holding only the creator.
            pmItem = CirclePrivateMessageItem(
                "-1",
                "PRIVATE_MESSAGE_TEXT",
                false,
                (if (activity.liveCircleItem != null) activity.liveCircleItem?.creator else null)
            )
            this.viewModel = activity.chatViewModel
            this.circleId = activity.circleId
            bookMarkItem = CircleActivity.bookMarkItem
            creator = if (activity.liveCircleItem != null) activity.liveCircleItem?.creator else null
            theme = if (activity.liveCircleItem != null) activity.liveCircleItem?.theme ?: "" else ""
            menuActionLambda = PrivateMessageStageDispatcher(activity, 0)
            privateMessageCallback = RoomInfoUpdater(activity, 0)
            goToWebStageCallback = WebStageOpener(activity, 0)
        }

        return PmTopMenuBottomSheet(
            nickname,
            creatorIcon,
            userRole,
            isLive,
            dDayText,
            wrapper,
            PrivateMessageCallback(activity, 26),
            PmActionHandler(activity, 12),
            MenuActionHandler(activity, sheet)
        ).apply {
            // These two are assigned after construction rather than passed to the constructor.
            stageInfo = this@BottomSheetBuilder.activity.webStageInfo
            roomItem = this@BottomSheetBuilder.activity.liveCircleItem
        }
    }
}
