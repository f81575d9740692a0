/*
 * Shows a bottom-sheet preview of a private-message background theme before it is confirmed.
 * onCreateView wires the back and OK buttons, then branches on the theme type. A colour theme
 * hides the image views and feeds the theme colours through pendingData. An image theme forces
 * inverted text on and loads either the locally picked file or the stored image. The view model's
 * upload state swaps the OK label for a progress bar, and a theme failure closes the sheet.
 */
package app.circle.sheet

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.net.toUri
import androidx.fragment.app.viewModels
import app.binding.AccountSettingsBinding
import app.util.ChatMode
import app.circle.live.SingleEventLiveData
import app.view.ViewUtils
import app.util.Logger2
import app.util.AppUtils
import app.callback.BinaryCallback
import java.io.File
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.data.OfflineRoomUserBackgroundThemeResponseData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import app.circle.sheet.SheetPmSelectBgFragment.UploadFileData
import com.elrivan.bstage.kq.R
import app.ui.BaseSheetFragment
import com.bumptech.glide.Glide
import java.util.Locale

/**
 * onPick receives false when back is pressed; ImageUploadCallback calls onBackgroundSet after a
 * successful upload.
 */
class PmSelectBgFragment(
    val userType: ChatMode,
    val offLineRoomUserTheme: OfflineRoomUserBackgroundThemeResponseData.OfflineRoomUserTheme,
    val creator: CircleRoomInfoResponseData.Creator?,
    val uploadData: UploadFileData?,
    val onPick: (Boolean) -> Unit,
    val onBackgroundSet: (OfflineRoomUserBackgroundThemeResponseData.OfflineRoomUserTheme) -> Unit
) : BaseSheetFragment<AccountSettingsBinding>(R.layout.bottom_sheet_pm_select_bg_confirm) {

    /**
     * True selects the always_white080 and dark_mode text colours in updateTextColors; the
     * inversion switch writes it.
     */
    var isDark = false

    /**
     * Scoped to this fragment; ImageUploadCallback reaches its upload state through
     * owner.viewModel.
     */
    val viewModel by viewModels<MediaDownloadViewModel>()

    private fun updateTextColors() {
        if (isDark) {
            binding.nameView.setTextColor(requireContext().getColor(R.color.always_white080_a))
            binding.versionView.setTextColor(requireContext().getColor(R.color.dark_mode_text_quaternary_a))
            binding.iconView.imageTintList = ColorStateList.valueOf(requireContext().getColor(R.color.dark_mode_text_secondary_a))
            binding.statusView.setTextColor(requireContext().getColor(R.color.always_white080_a))
            binding.emailView.setTextColor(requireContext().getColor(R.color.dark_mode_text_quaternary_a))
        }
        else {
            binding.nameView.setTextColor(requireContext().getColor(R.color.always_black080_a))
            binding.versionView.setTextColor(requireContext().getColor(R.color.light_mode_text_quaternary_a))
            binding.iconView.imageTintList = ColorStateList.valueOf(requireContext().getColor(R.color.light_mode_text_secondary_a))
            binding.statusView.setTextColor(requireContext().getColor(R.color.always_black080_a))
            binding.emailView.setTextColor(requireContext().getColor(R.color.light_mode_text_quaternary_a))
        }
    }

    override fun onCreateView() {
        // The note is shown only to STAR users.
        if (userType == ChatMode.STAR) {
            binding.noteView.setVisibility(View.VISIBLE)
        } else {
            binding.noteView.setVisibility(View.GONE)
        }
        ViewUtils.setOnClick(binding.btnBack) {
            onPick(false)
        }
        // OK hands the text inversion on with the theme: a colour is set at once, a user image uploads first.
        ViewUtils.setOnClick(binding.buttonOk, UploadBgLambda(this))
        binding.switchInversion.setThemeColor(Color.parseColor(CircleActivity.PRIMARY_COLOR))
        binding.switchInversion.setOnCheckedChangeListener { buttonView, isChecked -> isDark = isChecked }
        creator?.run {
            binding.nameView.text = creator.nickname
            Glide.with(this@PmSelectBgFragment).load(creator.avatarImgPath).into(binding.thumbView)
        }
        // Both preview lines show the current time, formatted in the device's default locale.
        binding.versionView.setText(Logger2.formatTime(System.currentTimeMillis(), Locale.getDefault()))
        binding.emailView.setText(Logger2.formatTime(System.currentTimeMillis(), Locale.getDefault()))
        AppUtils.applyButtonColors(binding.buttonOk, CircleActivity.PRIMARY_COLOR, CircleActivity.SECONDARY_COLOR)

        if (offLineRoomUserTheme.type == "COLOR") {
            binding.bottomLayout.visibility = View.INVISIBLE
            binding.avatarView.visibility = View.GONE
            // The observer is registered before the value is posted, so the posted colors reach
            // it.
            // The preview takes the theme's background and bubble colours.
            pendingData.observe(viewLifecycleOwner) { ThemeColorLambda(this).invoke(it) }
            pendingData.h(AppUtils.getOfflineRoomThemeColors())
        } else {
            // Image backgrounds start with inverted text, and the switch is set to match.
            isDark = true
            binding.switchInversion.setChecked(isDark)
            AppUtils.logError("offLineRoomUserTheme.backgroundImage = " + offLineRoomUserTheme.backgroundImage, "dev")
            // USER_IMAGE previews the locally picked file from uploadData, which is null if there
            // is none; other types load the stored background image.
            Glide.with(this)
                .load(if (offLineRoomUserTheme.type == "USER_IMAGE") uploadData?.filePath else offLineRoomUserTheme.backgroundImage)
                .into(binding.avatarView)
            binding.progressBar.setIndicatorColor(Color.parseColor(CircleActivity.PRIMARY_COLOR))
            // Alpha 64 of 255 gives the track about a quarter of the primary colour's opacity.
            binding.progressBar.trackColor = ColorUtils.setAlphaComponent(Color.parseColor(CircleActivity.PRIMARY_COLOR), 64)
            binding.loadingIndicator.setIndicatorColor(Color.parseColor(CircleActivity.SECONDARY_COLOR))
            binding.loadingIndicator.trackColor = ColorUtils.setAlphaComponent(Color.parseColor(CircleActivity.SECONDARY_COLOR), 64)
        }

        // Runs after both branches, so the image branch's forced isDark is applied.
        updateTextColors()

        // While uploading, the button text is cleared so only the progress bar shows; otherwise
        // the platform OK string returns.
        viewModel.uploadingState.observe(viewLifecycleOwner) {
            if (it == true) {
                binding.progressBar.show()
                binding.buttonOk.setText("")
            }
            else {
                binding.progressBar.hide()
                binding.buttonOk.setText(android.R.string.ok)
            }
        }
        // Only true closes the sheet; false or null leave it open.
        viewModel.failToThemeData.observe(viewLifecycleOwner) {
            if (it == true) {
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Declared below onCreateView but initialised at construction, so it exists when the colour
     * branch observes it.
     */
    val pendingData = SingleEventLiveData()

    var listener: ((Any?) -> Unit)? = null
}
