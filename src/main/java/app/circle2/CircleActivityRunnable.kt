/*
 * Runs one UI step on a CircleActivity, chosen by the caseId fixed at construction, so each
 * instance always repeats the same step. The steps cover hiding or switching the chat input,
 * resizing the emoticon panel, re-laying out the panels for the current mode and orientation,
 * launching a result request, showing the keyboard, and finishing the activity. It reads and
 * writes only state held by the activity, its binding and its view model. Android requires view
 * changes to happen on the main thread, so run must be called there.
 */
package app.circle2

import android.content.Context
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R
import app.util.AppUtils
import app.util.CircleSnackbar

class CircleActivityRunnable(
    private val activity: CircleActivity,
    private val caseId: Int
    ) : Runnable {
    override fun run() {
        when (caseId) {
            0 -> { activity.hideChatInput() }
            1 -> { activity.switchToChat(false) }
            2 -> { activity.updateChatLayout(false) }
            // Skipped while the input panel is hidden, so a closed panel is not resized.
            3 -> { if (activity.isInputPanelVisible()) activity.updateEmoticonHeight() }
            4 -> {
                // Top padding equal to the status bar height keeps the panel's content below the
                // bar.
                val statusBarHeight = AppUtils.getStatusBarHeight(activity)
                activity.binding.clPanelTwo.setPadding(0, statusBarHeight, 0, 0)
                // All three must hold: participant mode, a first live that reports "LANDSCAPE",
                // and no picture-in-picture. A null or empty lives list yields false.
                val isLiveLandscape = activity.currentMode == CircleMode.TypeLiveParticipant &&
                        CircleLauncher.getCircleBaseResponseData().lives?.firstOrNull()?.screenOrientationType == "LANDSCAPE" &&
                        !activity.isInPictureInPictureMode

                if (isLiveLandscape) {
                    activity.binding.clPanelOne.setBackgroundColor(activity.getColor(R.color.always_black))

                     // With height 0 the "h, 375:296" ratio makes ConstraintLayout derive the
                     // height from the width; for example, a width of 750 px gives a height of 592
                     // px.
                     val params = (activity.binding.flBottom.layoutParams as ConstraintLayout.LayoutParams).apply {
                         this.dimensionRatio = "h, 375:296"
                         this.height = 0
                         this.topMargin = AppUtils.getStatusBarHeight(activity) + AppUtils.dpToPx(48) // 탑 여백 48
                         // In landscape, width 0 means match constraints, so the width comes from
                         // the view's constraints rather than filling the parent.
                         this.width = if(AppUtils.isLandscape(activity)) 0 else ConstraintLayout.LayoutParams.MATCH_PARENT
                    }
                    activity.binding.flBottom.layoutParams= params

                } else {

                    val params = (activity.binding.flBottom.layoutParams as ConstraintLayout.LayoutParams).apply {
                        // Clearing the ratio undoes the live-landscape sizing so the frame fills
                        // its parent again.
                        this.dimensionRatio = null
                        this.height = ConstraintLayout.LayoutParams.MATCH_PARENT
                        this.topMargin = 0
                        this.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                    }
                    activity.binding.flBottom.layoutParams= params

                    // A null theme is passed as an empty string, and any exception from applying
                    // it is ignored so the rest of the layout still runs.
                    try {
                        activity.applyThemeColor(CircleLauncher.getCircleBaseResponseData().theme ?: "")
                    } catch (e: Exception) {
                    }

                }

                ((activity.binding.layoutBottom.layoutParams) as ConstraintLayout.LayoutParams).apply {
                    this.width =  ConstraintLayout.LayoutParams.MATCH_PARENT
                    this.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    // Unsetting topToBottom detaches layoutBottom from whatever view it was placed
                    // below.
                    this.topToBottom = ConstraintLayout.LayoutParams.UNSET
                }.also { activity.binding.layoutBottom.layoutParams=it }


                (activity.binding.flTop.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // The top frame's height follows the keyboard height stored on the activity.
                    this.height = activity.keyboardHeight
                    this.topToBottom = ConstraintLayout.LayoutParams.UNSET
                }.also { activity.binding.flTop.layoutParams=it }


                (activity.binding.llFooter.layoutParams as ConstraintLayout.LayoutParams).apply {
                    this.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                }.also { activity.binding.llFooter.layoutParams=it }

                // Both views are nullable, so the rotation is applied only to those that exist.
                activity.chatView?.applyRotation(activity.rotationType)
                activity.liveBinding?.applyRotation(activity.rotationType)
                // Stickers are reloaded only when the list already has an adapter.
                if (activity.binding.rvList.adapter !=null) activity.loadStickers(false)
                if (activity.isInputPanelVisible()) activity.updateEmoticonHeight()
            }
            5 -> {
                activity.hideChatInput()
                // From API 31 (S) the step launches resultLauncher with emoticonTabs; on older
                // versions it switches to participant mode and shows a snackbar instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val mPermissionList = activity.emoticonTabs
                    activity.resultLauncher.launch(mPermissionList)
                } else {
                    activity.applyMode(CircleMode.TypeLiveParticipant, activity.currentMode)
                    val layoutBottom = activity.binding.layoutBottom
                    val message = activity.getString(R.string.p00134)
                    // The snackbar is skipped in picture-in-picture mode.
                    if(!activity.isInPictureInPictureMode) CircleSnackbar(layoutBottom, message).snackbar.show()
                }
            }
            6 -> {
                activity.binding.clItemTwo.visibility = View.VISIBLE
                activity.binding.ibEdit.setImageResource(R.drawable.ic_circle_chat_emoticon)
                activity.viewModel.keyboardVisible.post(true)

                // Focus is requested first because the input method shows for the focused view.
                activity.binding.etChat.requestFocus()
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(activity.binding.etChat, 0)
                activity.showSystemBars()
            }
            else -> {
                // A destroyed activity is left alone; otherwise it finishes with result -1, which
                // is Activity.RESULT_OK, and finishType 0 on its own intent.
                if (!activity.isDestroyed) {
                    val intent = activity.intent
                    intent.putExtra("finishType", 0)
                    activity.setResult(-1, intent)
                    activity.finish()
                }

            }
        }
    }
}
