package app.circle.sheet

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.binding.ProfileAnimBinding
import app.browser.callbacks.ActionHandler
import app.ui.BaseBottomSheetDialogFragment
import app.util.AnimEndListener
import app.view.setOnClick
import com.bumptech.glide.Glide
import com.elrivan.bstage.kq.R

/**
 * A private-message room's D-day card: the star's and the subscriber's avatars come together, the
 * tier's animation plays after them, and the message counts the days. Closing it calls onDismiss.
 */
class DdaySheet(
    val days: Int,
    val lottieFilePath: String?,
    val starAvatar: String?,
    val userAvatar: String?,
) : BaseBottomSheetDialogFragment<ProfileAnimBinding>(R.layout.bottom_sheet_pm_dday) {
    var onDismiss: (() -> Any?)? = null

    override fun onPrepare(fm: FragmentManager) {}

    override fun onViewBound(savedInstanceState: Bundle?) {
        binding.tvMsg.text = String.format(getString(R.string.p00387), days.toString())
        Glide.with(this).load(starAvatar).into(binding.ivProfile01)
        Glide.with(this).load(userAvatar).into(binding.ivProfile02)
        lottieFilePath?.let { binding.animationView.setAnimationFromUrl(it) }
        // The animation starts once the avatars have come together (AnimEndListener type 1).
        binding.flProfileAnim.alpha = 0f
        binding.flProfileAnim.animate().alpha(1f).setDuration(500L).setListener(AnimEndListener(this, 1))
        binding.btnClose.setOnClick {
            ActionHandler(this, 18).invoke(it)
            dismiss()
        }
    }
}
