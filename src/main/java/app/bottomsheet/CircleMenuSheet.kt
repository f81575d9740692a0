/*
 * Builds a bottom-sheet menu for a circle room. Its texts, icons and visible options depend on
 * fields the caller sets before showing it: mode, status, secret flag, color string and
 * participant label. onViewBound reads room data from CircleLauncher, fills the SheetBinding views
 * and registers this sheet as the click handler for the root, the action button and the four
 * layouts. onClick turns a tapped option into an integer for listener and then dismisses; the
 * option with id layoutSelect1_5 first logs an analytics event built from the current bookmark.
 */
package app.bottomsheet

import androidx.databinding.ViewDataBinding
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.fragment.app.FragmentManager
import app.binding.SheetBinding
import app.circle2.CircleLauncher
import app.circle2.CircleMode
import app.circle2.RoomType
import app.tracking.AnalyticsTracker
import app.ui.BaseBottomSheetDialogFragment
import app.util.AppUtils
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R
import java.net.URL

class CircleMenuSheet : BaseBottomSheetDialogFragment<ViewDataBinding>(R.layout.bottom_sheet_circle_menu), View.OnClickListener {

    /**
     * Passed to Color.parseColor for the profile image background, so it must be set before the
     * view is bound, in a form that method accepts such as #RRGGBB.
     */
    var backgroundColor: String? = null
    var type: CircleMode = CircleMode.TypeChat
    var status: RoomType = RoomType.Normal
    var isSecret = false
    /**
     * Receives the chosen option from onClick: 0, 1, 2 or 15, depending on which option id was
     * tapped.
     */
    var listener : ((Int) -> Unit)? = null
    /**
     * Shown as given in textPrimary, which stays visible only when the server data enables
     * participant counts.
     */
    var participantText : String? = null

    override fun onPrepare(manager: FragmentManager) {
        // Nothing to prepare
    }

    override fun onViewBound(savedInstanceState: Bundle?) {

        // The creator nickname is formatted into the resource string together with a fixed second
        // argument.
        var creatorString = String.format(getString(R.string.p00095),
            CircleLauncher.getCircleRoomInfo().creator.nickname, "\uD83C\uDF7F")

        (binding as SheetBinding).textTertiary.text = creatorString

        var title = CircleLauncher.getCircleRoomInfo().title
        (binding as SheetBinding).textSeventh.text = title

        var participant = participantText
        (binding as SheetBinding).textPrimary.text = participant

        // Sets a default text. For secret rooms the block below overwrites textQuaternary with a
        // different string, so this assignment must come first.
        var creator = String.format(getString(R.string.p00096),
            CircleLauncher.getCircleRoomInfo().creator.nickname)

        (binding as SheetBinding).textQuaternary.text = creator

        var description: String

        if (isSecret) {
            (binding as SheetBinding).imageLeft.setImageResource(R.drawable.ic_circle_menu_eye_on)
            description = String.format(getString(R.string.p00167),
                CircleLauncher.getCircleRoomInfo().creator.nickname)

            (binding as SheetBinding).textQuaternary.text = description
        }

        (binding as SheetBinding).layoutFirst.visibility = View.GONE

        // Modes with ordinals 1 to 3 show the chat option
        when(type.ordinal) {
            1, 2, 3 -> {
                description = getString(R.string.p00110)
                (binding as SheetBinding).textSecondary.text = description

                (binding as SheetBinding).imageExtra.setImageResource(R.drawable.ic_circle_menu_chat)
                val chatOff = getString(R.string.p00112)
                (binding as SheetBinding).textFifth.text = chatOff
            }
            else -> {
                // layoutFirst was hidden just before this switch, so it reappears only here: for a
                // mode outside ordinals 1 to 3 combined with Star status.
                if (status == RoomType.Star) {
                    (binding as SheetBinding).layoutFirst.visibility = View.VISIBLE
                }

                description = getString(R.string.p00088)
                (binding as SheetBinding).textSecondary.text = description
            }
        }

        // Status ordinal 0 sets its own text and may reveal layoutSecond, but only for TypeChat.
        // Any other ordinal sets the same alternative text and hides layoutThird.
        when(status.ordinal) {
            0 -> {
                if (type == CircleMode.TypeChat) {
                    (binding as SheetBinding).layoutSecond.visibility = View.VISIBLE
                }

                description = getString(R.string.p00098)
                (binding as SheetBinding).textSixth.text = description
            }
            1 -> {
                (binding as SheetBinding).textSixth.text = getString(R.string.p00130)
                (binding as SheetBinding).layoutThird.visibility = View.GONE
            }
            else -> {
                (binding as SheetBinding).textSixth.text = getString(R.string.p00130)
                (binding as SheetBinding).layoutThird.visibility = View.GONE
            }
        }

        // Only a value equal to true shows the divider and participant text; any other value hides
        // both.
        if (CircleLauncher.getCircleBaseResponseData().showParticipantCount == true) {
            (binding as SheetBinding).dividerView.visibility = View.VISIBLE
            (binding as SheetBinding).textPrimary.visibility = View.VISIBLE
        } else {
            (binding as SheetBinding).dividerView.visibility = View.GONE
            (binding as SheetBinding).textPrimary.visibility = View.GONE
        }

        (binding as SheetBinding).coordinatorRoot.setOnClickListener(this)
        (binding as SheetBinding).actionButton.setOnClickListener(this)
        (binding as SheetBinding).layoutFirst.setOnClickListener(this)
        (binding as SheetBinding).layoutSecond.setOnClickListener(this)
        (binding as SheetBinding).layoutThird.setOnClickListener(this)
        (binding as SheetBinding).layoutFourth.setOnClickListener(this)

        // Now parse the color string and convert it to an integer
        val backgroundColorInt = Color.parseColor(backgroundColor)
        (binding as SheetBinding).profileImage.setBackgroundColor(backgroundColorInt)

        // Set the dialog fullScreen
        if (dialog != null) {
            // Runs only when the dialog has a window. It clears the window background, drops the
            // title bar and applies the shared fullscreen flags.
            dialog?.window?.let {
                dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
                AppUtils.applyFullscreenFlags(requireContext(), dialog?.window!!)
            }
        }

    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.layoutRoot,
            R.id.buttonClose -> {
                dismiss()
            }
            R.id.layoutSelect1 -> {
                listener?.invoke(0)
                dismiss()
            }
            R.id.layoutSelect2 -> {
                listener?.invoke(1)
                dismiss()
            }
            R.id.layoutSelect1_5 -> {
                // Creates the shared tracker lazily under a lock on the class, so two concurrent
                // taps cannot both construct one. The instance read after the block is therefore
                // non-null.
                synchronized(AnalyticsTracker::class.java) {
                    if (AnalyticsTracker.instance == null) {
                        AnalyticsTracker.instance = AnalyticsTracker()
                    }
                }
                val tracker = AnalyticsTracker.instance!!

                val bookMarkUrl = CircleActivity.bookMarkItem?.url
                // Reduce the bookmark address to protocol and host
                var baseUrl = ""
                // URL("") throws, as does a malformed address, so a missing or bad bookmark leaves
                // baseUrl empty. Otherwise baseUrl keeps only scheme and host, dropping port, path
                // and query.
                try {
                    val url = URL(bookMarkUrl ?: "")
                    baseUrl = url.protocol + "://" + url.host
                } catch (e: Exception) {
                }

                // Logged before listener runs and the sheet closes.
                tracker.logThemeChange(
                    CircleLauncher.getCircleRoomInfo(), CircleActivity.currentStageInfo,
                    baseUrl
                )

                listener?.invoke(15)
                dismiss()
            }
            R.id.layoutSelect3 -> {
                listener?.invoke(2)
                dismiss()
            }

        }
    }


    override fun onStart() {
        super.onStart()
    }
    /**
     * Ignores the tag argument. It calls removeExistingDialog, adds this fragment under the fixed
     * tag circle_menu and commits with commitAllowingStateLoss, which does not throw if the host
     * state was already saved.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        removeExistingDialog(manager)
        val transaction = manager.beginTransaction()
        transaction.add(this, "circle_menu")
        transaction.commitAllowingStateLoss()
    }

}
