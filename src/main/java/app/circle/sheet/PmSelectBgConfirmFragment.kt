/*
 * Confirms a chosen chat background. It shows the image in two previews, colors the OK button and
 * two progress indicators from CircleActivity's colors, and on OK hands the theme to
 * onBackgroundSelect. A USER_IMAGE theme is first uploaded from its local file through
 * MediaDownloadViewModel, and the returned URL replaces backgroundImage before the hand-off. If
 * the upload fails, the uploading flag is cleared and an error dialog is shown. Upload progress
 * and the uploading flag reach CircleDialogCallback kinds 1 and 2 through LiveData observers.
 */
package app.circle.sheet

import android.graphics.Color
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.viewModels
import app.binding.ProgressDialogBinding
import app.circle3.CircleDialogFragment
import app.view.setOnSingleClickListener
import app.circle.pm.PmDismissHandler
import app.circle.pm.ThemeUpdateHandler
import app.util.ChatMode
import app.ui.BaseBindingFragment
import app.util.applyButtonColors
import app.util.AppUtils.logError
import com.elrivan.bstage.browser.network.data.OfflineRoomUserBackgroundThemeResponseData.OfflineRoomUserTheme
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R
import com.bumptech.glide.Glide
import java.io.File

class PmSelectBgConfirmFragment(
    val userType: ChatMode,
    val offLineRoomUserTheme: OfflineRoomUserTheme,
    val uploadData: SheetPmSelectBgFragment.UploadFileData?,
    val onBackgroundChange: PmDismissHandler,
    val onBackgroundSelect: ThemeUpdateHandler,
): BaseBindingFragment<ProgressDialogBinding>(R.layout.bottom_sheet_pm_select_bg_image_confirm){

    var onSelected: ((Boolean) -> Unit)? = null

    /**
     * Null means not chosen, and OK saves it as false.
     */
    var textInversionEnabled: Boolean? = null

    /**
     * Scoped to this fragment, so its upload state is not shared with other screens.
     */
    val viewModel: MediaDownloadViewModel by viewModels()

    override fun onCreateView() {
        if (userType == ChatMode.STAR) {
            exactBinding.ivStarBadge.visibility = View.VISIBLE
        } else {
            exactBinding.ivStarBadge.visibility = View.GONE
        }
        exactBinding.btnBack.setOnSingleClickListener(CircleDialogCallback(this, 0))
        exactBinding.buttonOk.setOnSingleClickListener {
            // Copied onto the theme on every OK tap, before either branch.
            offLineRoomUserTheme.textInversionEnabled = textInversionEnabled ?: false
            if (offLineRoomUserTheme.type == "USER_IMAGE") {

                // With USER_IMAGE but no uploadData, OK does nothing.
                uploadData?.let {
                    // Set before the upload starts, so the uploading observer reacts at once.
                    viewModel.uploading.value = true
                    viewModel.uploadFile(
                        CircleActivity.bookMarkItem,
                        it.mimeType ?: "image/jpg",
                        it.fileSize,
                        it.md5,
                        it.fileName,
                        File(it.filePath),
                        it.width,
                        it.height
                    ) { result, url ->
                        if (result == 0) {
                            // Result 0 is treated as success and any other value as failure. The
                            // URL must be a String or null, or the cast throws.
                            offLineRoomUserTheme.backgroundImage = url as String?
                            onBackgroundSelect(offLineRoomUserTheme)
                        } else {
                            logError("IMAGE_UPLOAD_FAIL!", "dev")
                            viewModel.uploading.value = false
                            val dialog = CircleDialogFragment.newInstance(
                                getString(R.string.p00221),
                                getString(R.string.p00224),
                                true,
                                null
                            )
                            dialog.show(childFragmentManager, "dialog_circle")
                        }
                    }
                }

            } else {
                onBackgroundSelect(offLineRoomUserTheme)
            }
        }
        exactBinding.ivBgPreview.setOnClickListener(BgPreviewClickListener(this, 0))
        exactBinding.ivBgPreviewAlt.setOnClickListener(BgPreviewClickListener(this, 1))

        exactBinding.buttonOk.applyButtonColors(
            CircleActivity.primaryColor,
            CircleActivity.secondaryColor
        )
        logError("offLineRoomUserTheme.backgroundImage = " + offLineRoomUserTheme.backgroundImage, "dev")
        // A user image is shown from the local file, a preset theme from its URL
        Glide.with(this)
            .load(if (offLineRoomUserTheme.type == "USER_IMAGE") uploadData?.filePath else offLineRoomUserTheme.backgroundImage)
            .into(exactBinding.ivBgPreview)
        // Both previews load the same source, and a USER_IMAGE with no uploadData loads null.
        Glide.with(this)
            .load(if (offLineRoomUserTheme.type == "USER_IMAGE") uploadData?.filePath else offLineRoomUserTheme.backgroundImage)
            .into(exactBinding.ivBgPreviewAlt)
        // Color.parseColor throws IllegalArgumentException if the stored color string is not a
        // valid color.
        exactBinding.progressBar.setIndicatorColor(Color.parseColor(CircleActivity.primaryColor))
        exactBinding.progressBar.trackColor =
                ColorUtils.setAlphaComponent(Color.parseColor(CircleActivity.primaryColor), 64)
        exactBinding.progressCircle.setIndicatorColor(Color.parseColor(CircleActivity.secondaryColor))
        exactBinding.progressCircle.trackColor =
                ColorUtils.setAlphaComponent(Color.parseColor(CircleActivity.secondaryColor), 64)
        val onUploadProgress = CircleDialogCallback(this, 1)
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, and
        // LiveData delivers the current value once the view starts.
        viewModel.uploadProgress.observe(viewLifecycleOwner) { onUploadProgress(it) }
        val onUploading = CircleDialogCallback(this, 2)
        viewModel.uploading.observe(viewLifecycleOwner) { onUploading(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
