/*
 * A bottom sheet where the user enters a question title, can attach a cropped image and sees a
 * time option in a label. onCreateView wires the views to small handler objects and observes the
 * view model's upload, error, dismiss and loading events. It also registers the crop-image
 * launcher that openGallery uses later. Files collected in tempFiles are deleted when the fragment
 * is destroyed, and the keyboard is hidden on both view and fragment teardown.
 */
package app.circle.sheet

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.viewModels
import app.binding.EditTextFormBinding
import app.circle2.CircleViewModel
import app.circle2.EnterKeyListener
import app.circle2.FocusChangeHandler
import androidx.activity.result.ActivityResultCallback
import app.listeners.DispatchListener
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import app.ui.BaseBindingFragment
import app.util.AppUtils
import app.view.setOnSingleClickListener
import app.window.setupWindow
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R
import com.bumptech.glide.Glide
import java.io.File

class CircleAskSheet : BaseBindingFragment<EditTextFormBinding>(R.layout.bottom_sheet_circle_ask) {

    var dismissAction: (() -> Any?)? = null
    var bindingProvider: (() -> Unit)? = null
    val viewModel by viewModels<CircleViewModel>()
    var title = ""
    /**
     * updateTimeLabel picks from these with a 1-based value, so 1 gives "5" and 6 gives "30".
     */
    val timeOptions = arrayOf("5", "10", "15", "20", "25", "30")
    /**
     * The sheet owns these files and deletes each one in onDestroy.
     */
    val tempFiles = arrayListOf<File>()
    var imagePickLauncher: ActivityResultLauncher<CropImageContractOptions>? = null
    var listener: ((String, String) -> Unit)? = null

    override fun onCreateView() {
        val activity = requireActivity()
        activity.setupWindow()

        AppUtils.applyTint(binding.buttonOk, CircleActivity.tintColor, CircleActivity.tintTextColor)
        binding.image.setOnSingleClickListener(ClickLambda(this, 2))
        binding.etTitle.setOnKeyListener(EnterKeyListener(1))
        binding.etTitle.addTextChangedListener(InputTextWatcher(this, 0))
        binding.llTime.setOnSingleClickListener(ClickLambda(this, 3))
        updateTimeLabel(1)
        binding.buttonOk.setOnSingleClickListener(ClickLambda(this, 4))
        binding.etTitle.postDelayed(FocusRunnable(this, 0), 400L)
        binding.etTitle.setOnFocusChangeListener(FocusChangeHandler(this, 2))
        val uploadStateObserver = ImageUrlCallback(this)
        // Every observer is bound to viewLifecycleOwner, so it stops receiving events once the
        // view is destroyed.
        viewModel.uploadState.observe(viewLifecycleOwner) { state ->
            uploadStateObserver(state)
        }
        val errorObserver = ClickLambda(this, 5)
        viewModel.errorEvent.observe(viewLifecycleOwner) { state ->
            errorObserver(state)
        }
        val dismissObserver = ClickLambda(this, 0)
        viewModel.dismissEvent.observe(viewLifecycleOwner) { state ->
            dismissObserver(state)
        }
        val loadingObserver = ClickLambda(this, 1)
        viewModel.isLoading.observe(viewLifecycleOwner) { state ->
            loadingObserver(state)
        }
        imagePickLauncher = registerForActivityResult(CropImageContract(), DispatchListener(this, 14) as ActivityResultCallback<CropImageView.CropResult>)
    }

    override fun onDestroy() {
        // A failure on one file is swallowed so the remaining files are still deleted, and each
        // path is logged after its delete call.
        tempFiles.forEach {
            try {
                val path=it.getAbsolutePath()
                it.delete()
                AppUtils.log("SheetCircleAskFragment.remove | $path","max")
            } catch (e:Exception) { }
        }
        hideKeyboard()
        super.onDestroy()
    }

    override fun onDestroyView() {
        hideKeyboard()
        super.onDestroyView()
    }

    /**
     * value must be 1 to 6, because 0 or 7 indexes outside timeOptions and throws. The method
     * returns early when the fragment is not added.
     */
    fun updateTimeLabel(value:Int) {
        if (!isAdded) return
        binding.titleText.text=String.format(getString(R.string.p00235), timeOptions[value-1])
    }

    fun hideKeyboard() {
        if (!isAdded) return
        // Focus is cleared first, then the keyboard is hidden using the field's window token; any
        // exception is ignored because this also runs during teardown.
        try {
            binding.etTitle.clearFocus()
            context?.let {
                val v = binding.etTitle
                (it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(v.windowToken, 0)
            }
        } catch (tt:Exception) {}
    }

    fun loadDefaultImage() {
        Glide
            .with(binding.image)
            .load(R.drawable.default_s)
            .centerCrop()
            .into(binding.image)
    }

    /** Drops the uploaded image: the question goes without one, and the default picture shows. */
    fun resetImage() {
        title = ""
        loadDefaultImage()
    }

    /** Picks an image from the gallery and crops it; the result goes to DispatchListener kind 14. */
    fun openGallery(galleryOnly: Boolean) {
        // The camera is offered as well unless galleryOnly is true, and nothing happens while the
        // launcher is still null.
        imagePickLauncher?.launch(
            CropImageContractOptions(null, CropImageOptions(imageSourceIncludeGallery = true, imageSourceIncludeCamera = !galleryOnly))
        )
    }

    companion object {
        const val ZERO_INDEX = 0

        // Enables the submit button only for a non-blank title while nothing is loading
        @JvmStatic
        fun updateSaveButtonState(sheet: CircleAskSheet) {
            val imageText = sheet.binding.etTitle.text
            // Whitespace-only text trims to empty, so a title of "   " leaves the button disabled.
            var enableSave = !imageText.isNullOrEmpty() && !imageText.trim().isNullOrEmpty()

            // A null loading value counts as not loading.
            if (sheet.viewModel.isLoading.value == true) {
                enableSave = false
            }

            sheet.binding.buttonOk.isEnabled = enableSave
        }
    }
}
