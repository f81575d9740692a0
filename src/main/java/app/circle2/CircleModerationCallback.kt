/*
 * One callback class runs the chat moderation menu and the confirm dialogs behind it, with kind
 * choosing the role. Kind 2, which the secondary constructor always uses, reads its argument as a
 * menu index. Index 0 replies, 1 opens a dialog backed by ChatMessageAction2, 2 and 3 open mute
 * and ban confirms, and 4 reports the user. The mute and ban dialogs are given new instances of
 * this class with kind 0 or 1. On a true answer those instances send MUTE/UNMUTE or BAN/UNBAN for
 * the message sender through the CircleActivity, picking the direction from the moderation flags.
 */
package app.circle2

import app.circle3.CircleDialogFragment
import com.elrivan.bstage.browser.network.data.CircleModerateUserResponseData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.data.ChatData
import com.elrivan.bstage.kq.R

class CircleModerationCallback(
    private val fragment: CircleChatFragment,
    private val chatData: ChatData?,
    private val moderation: CircleModerateUserResponseData,
    private val kind: Int,
) : (@ParameterName(name = "p0") Any?) -> Unit {

    /**
     * Takes its arguments in a different order and always builds the menu-handling variant, kind
     * 2.
     */
    constructor(
        chatData: ChatData?,
        fragment: CircleChatFragment,
        moderation: CircleModerateUserResponseData,
    ) : this(fragment, chatData, moderation, 2)

    /**
     * Indexes outside 0 to 4 fall through the when and do nothing.
     */
    private fun onMenuChoice(choice: Int) {
        when (choice) {
            0 -> {
                // A message that already has a parent message gets a dialog instead of the reply
                // view. Only a top-level message is passed to showReplyMessage, and only when the
                // host is a CircleActivity.
                if (chatData?.baseMessage?.parentMessage != null) {
                    val titleStr = fragment.getString(R.string.p00178)
                    CircleDialogFragment.newInstance(
                        titleStr,
                        null
                    ).show(fragment.childFragmentManager, "dialog_circle")
                } else {
                    if (fragment.requireActivity() is CircleActivity) {
                        val activity = fragment.requireActivity() as CircleActivity
                        activity.showReplyMessage(chatData?.baseMessage)
                    }
                }
            }

            1 -> {
                // The positive action of this dialog is a ChatMessageAction2 with mode 1, so
                // nothing runs until the user confirms.
                val impl = ChatMessageAction2(fragment, chatData, 1)
                val bodyStr = fragment.getString(R.string.p00165)
                val positiveStr = fragment.getString(R.string.p00166)
                CircleDialogFragment
                    .newInstance(bodyStr, null, positiveStr, false, impl)
                    .show(fragment.childFragmentManager, "dialog_circle")
            }

            2 -> {
                val f = fragment
                val callback = CircleModerationCallback(fragment, chatData, moderation, 0)
                // The texts follow the current state. For a user who is already muted, the dialog
                // offers the reverse step, and its kind 0 callback then sends UNMUTE rather than
                // MUTE.
                val titleResId = if (moderation.muted) R.string.p00152 else R.string.p00149
                val bodyResId = if (moderation.muted) R.string.p00153 else R.string.p00150
                val positiveResId = if (moderation.muted) R.string.p00154 else R.string.p00151
                val t = f.getString(titleResId)
                val b = f.getString(bodyResId)
                val p = f.getString(positiveResId)
                CircleDialogFragment
                    .newInstance(t, b, p, false, callback)
                    .show(fragment.childFragmentManager, "dialog_circle")
            }

            3 -> {
                val f = fragment
                val callback = CircleModerationCallback(fragment, chatData, moderation, 1)
                // Same pattern as the mute branch, but keyed on banned and answered by a kind 1
                // callback.
                val titleResId = if (moderation.banned) R.string.p00158 else R.string.p00155
                val bodyResId = if (moderation.banned) R.string.p00159 else R.string.p00156
                val positiveResId = if (moderation.banned) R.string.p00160 else R.string.p00157
                val t = f.getString(titleResId)
                val b = f.getString(bodyResId)
                val p = f.getString(positiveResId)
                CircleDialogFragment
                    .newInstance(t, b, p, false, callback)
                    .show(fragment.childFragmentManager, "dialog_circle")
            }

            // chatData is forced non-null here, so choosing report when chatData is null throws.
            4 -> CircleChatFragment.reportUser(fragment, chatData!!)
        }
    }

    override operator fun invoke(
        p0: Any?,
    ): Unit {
        when (kind) {
            // Kinds 0 and 1 expect a Boolean dialog answer, while kind 2 accepts any Number as the
            // menu index. Any other argument type throws a ClassCastException.
            0, 1 -> this.invoke(p0 as Boolean)
            else -> onMenuChoice((p0 as Number).toInt())
        }
    }

    /**
     * A false answer, or a fragment not hosted by a CircleActivity, sends nothing. A message
     * without a sender passes a null user id.
     */
    fun invoke(confirmed: Boolean) {
        if (!confirmed) return
        if (fragment.requireActivity() is CircleActivity) {
            val activity = fragment.requireActivity() as CircleActivity
            val s = chatData?.baseMessage?.sender?.userId
            when (kind) {
                0 -> {
                    val command = if (moderation.muted) "UNMUTE" else "MUTE"
                    activity.sendFileMessage(s, command)
                }
                else -> {
                    // Every kind other than 0 lands here, so kind 1 sends the ban command.
                    val command = if (moderation.banned) "UNBAN" else "BAN"
                    activity.sendFileMessage(s, command)
                }
            }
        }
    }
}
