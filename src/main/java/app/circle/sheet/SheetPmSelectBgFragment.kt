/*
 * Lets the user pick a background from a bottom sheet, either a solid colour or an image, and
 * reports a picked image through onThemeSelected. isColorMode decides which of two layouts is
 * shown and which grid onCreateView builds. Colours come from a Remote Config JSON list with a
 * built-in fallback, and images come from viewModel.backgroundLoader. A gallery image goes through
 * the photo picker into handleSelectedFile, which copies it to cache, measures it, checks its size
 * and type, and hands an UploadFileData to the callback. onDestroy deletes each file in tempFiles.
 */
package app.circle.sheet

import android.app.Activity.RESULT_OK
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.elrivan.bstage.browser.network.data.FirebaseConfigOfflineRoomThemeColorsResponseData
import com.elrivan.bstage.browser.network.data.OfflineRoomBackgroundResponseData
import com.elrivan.bstage.browser.network.data.OfflineRoomUserBackgroundThemeResponseData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import androidx.annotation.Keep
import app.context.BrowserUtils
import com.elrivan.bstage.kq.R
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import app.click.MixedItemAdapter
import app.binding.BaseListBinding
import app.circle.live.SingleEventLiveData
import app.circle.pm.PrivateMessageViewModel
import app.circle.pm.PmDismissHandler
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import app.circle3.CircleDialogFragment
import app.view.setOnClick
import app.search.GridSpacingDecoration
import app.ui.BaseBindingFragment
import app.util.dp2Px
import app.util.getExifRotation
import app.util.getFileMd5
import app.util.AppUtils.getMediaPermissions
import app.util.AppUtils.logError
import app.util.AppUtils.requestPermissions
import java.io.File

/**
 * isColorMode is read only in onCreateView, where it chooses the colour grid or the image grid.
 * When the type of userBackgroundTheme is USER_IMAGE, the first image tile is pre-selected.
 */
class SheetPmSelectBgFragment(
    val circleId: String,
    val userBackgroundTheme: OfflineRoomUserBackgroundThemeResponseData?,
    val isColorMode: Boolean,
    val bgViewModelLazy: PmDismissHandler,
    val onThemeSelected: (OfflineRoomUserBackgroundThemeResponseData.OfflineRoomUserTheme, UploadFileData?) -> Unit
) : BaseBindingFragment<BaseListBinding>(R.layout.bottom_sheet_pm_select_bg) {

    /**
     * Scoped to the host activity, so this sheet shares the instance with other fragments of that
     * activity.
     */
    val viewModel: PrivateMessageViewModel by activityViewModels()

    /**
     * Each adapter is built at most once per fragment instance, and only the one matching
     * isColorMode. The isInitialized checks in onCreateView keep a recreated view from building a
     * second one.
     */
    lateinit var imageAdapter: MixedItemAdapter
    lateinit var colorAdapter: MixedItemAdapter
    var colorSelectCallback: ((Any?) -> Any?)? = null
    var imageSelectCallback: ((Any?) -> Any?)? = null

    /**
     * Holds the parsed colour list. onCreateView registers its observer before setting the value.
     */
    val colorListData = SingleEventLiveData()
    /**
     * onDestroy deletes each file listed here.
     */
    val tempFiles = mutableListOf<File>()
    /**
     * Assigned at the end of onCreateView, so requestGalleryPermission must not launch the picker
     * before that has run.
     */
    lateinit var pickImageLauncher: ActivityResultLauncher<PickVisualMediaRequest>

    init {
        // Acts on a result only on API 33 or later, and only with RESULT_OK and a non-null data
        // URI.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
            if (result != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (result.resultCode == RESULT_OK) {
                        val externalUri: Uri? = result.data?.data
                        if (result.data?.data != null) {
                            handleSelectedFile(externalUri!!)
                        }
                    }
                }
            }
        }
    }

    fun requestGalleryPermission() {
        // Returning early when the fragment is not added avoids requireContext throwing on a
        // detached fragment.
        if (!isAdded) {
            return
        } else {
            // Granted opens the photo picker (its result reaches handleSelectedFile); refused
            // leaves the sheet as it is. imageSelectCallback only hears the choice ("custom").
            requestPermissions(requireContext(), getMediaPermissions(), {
                pickImageLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }, {
            })

        }

    }

    fun handleSelectedFile(uri: Uri) {
        logError("SheetCircleAskFragment.getSelectedFileInfo | $uri", "max")
        // A null copy result ends the method after logging, so no dialog and no callback follow.
        val fileInfo = BrowserUtils.copyUriToCache(uri, requireContext(), true) ?: run {
            logError("file info null", "max")
            return
        }

        // 파일 정보
        val file = fileInfo.file
        val md5 = file.getFileMd5()
        val mimeType = fileInfo.mime
        val fileName = fileInfo.name
        val fileSize = fileInfo.size

        // 이미지 사이즈
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, options)
        val width = options.outWidth
        val height = options.outHeight
        var rotatedWidth = width
        var rotatedHeight = height
        val exifRotation = file.absolutePath.getExifRotation()
        // An EXIF rotation of 90 or 270 turns the stored image a quarter, so width and height
        // swap: a 4000x3000 file with rotation 90 is reported as 3000x4000.
        val isPortrait = exifRotation == 90 || exifRotation == 270
        if (isPortrait) {
            rotatedWidth = height
            rotatedHeight = width
        }



        logError(
            "file path = ${file.absolutePath}\nwidth = $rotatedWidth\nheight = $rotatedHeight" +
                "\nfileName = $fileName\nfileSize = $fileSize\nmimeType = $mimeType\nmd5 = $md5" +
                "\n---------------------------------------", "max"
        )
        // 10 MiB, or 10,485,760 bytes. The strict greater-than test below lets a file of exactly
        // that size through.
        val maxFileSize = 1024 * 1024 * 10 // 10MB

        // Size is checked before type, so an oversized file of an unsupported type gets the size
        // dialog.
        if (fileSize > maxFileSize) {
            val dialog = CircleDialogFragment.newInstance(
                getString(R.string.p00221), getString(R.string.p00223), true, null
            )
            dialog.show(childFragmentManager, "dialog_circle")
            return
        }

        // Matching is a case-insensitive substring test on the MIME type, so image/jpeg or
        // IMAGE/PNG pass. A null MIME type fails every test and takes the else branch.
        if (mimeType?.lowercase()?.contains("jpg") == true
            || mimeType?.lowercase()?.contains("jpeg") == true
            || mimeType?.lowercase()?.contains("heic") == true
            || mimeType?.lowercase()?.contains("png") == true) {

            // The theme has type USER_IMAGE and three empty strings. The image itself travels in
            // the UploadFileData passed alongside it, with the EXIF-adjusted dimensions.
            val data = OfflineRoomUserBackgroundThemeResponseData.OfflineRoomUserTheme(
                "USER_IMAGE", "", "", ""
            )
            onThemeSelected(data, UploadFileData(mimeType, fileSize.toLong(), md5, fileName, file.absolutePath, rotatedWidth, rotatedHeight))
        } else {
            val dialog = CircleDialogFragment.newInstance(
                getString(R.string.p00221), getString(R.string.p00222), true, null
            )
            dialog.show(childFragmentManager, "dialog_circle")
        }
    }

    override fun onCreateView() {
        // The back button uses ColorListHandler with kind 0, the same class that observes the
        // colour list with kind 1.
        binding.btnBack.setOnClick(ColorListHandler(this, 0))

        if (!::colorAdapter.isInitialized && isColorMode) {
            binding.layoutFirst.isVisible = true
            binding.layoutSecond.isVisible = false
            colorAdapter = MixedItemAdapter(requireContext(), viewLifecycleOwner, ThemeColorPicked(this) as (Any?, Any?) -> Any?, 1)
            binding.listPrimary.apply {
                setHasFixedSize(true)
                layoutManager = GridLayoutManager(requireContext(), 5)
                adapter = colorAdapter
                addItemDecoration(GridSpacingDecoration(5, 8.dp2Px))
            }
            colorListData.observe(viewLifecycleOwner, ColorListHandler(this, 1))
            // The Remote Config key offlineroom_theme_colors is parsed with Gson. A thrown
            // exception or a null result falls back to the built-in list of ten colours, each with
            // id, bgColor and bubbleColor.
            val data = try {
                Gson().fromJson(
                    Firebase.remoteConfig.getString("offlineroom_theme_colors"),
                    FirebaseConfigOfflineRoomThemeColorsResponseData::class.java
                )
            } catch (e: Exception) {
                null
            } ?: Gson().fromJson(
                "[\n" +
                    "{\"id\":\"1\", \"bgColor\":\"#C9D0EA\", \"bubbleColor\":\"#7984B1\"},\n" +
                    "{\"id\":\"2\", \"bgColor\":\"#F2DE6F\", \"bubbleColor\":\"#D5AD0C\"},\n" +
                    "{\"id\":\"3\", \"bgColor\":\"#FCA783\", \"bubbleColor\":\"#E3703F\"},\n" +
                    "{\"id\":\"4\", \"bgColor\":\"#A0DDA6\", \"bubbleColor\":\"#5FAC70\"},\n" +
                    "{\"id\":\"5\", \"bgColor\":\"#A2BCE3\", \"bubbleColor\":\"#587AB1\"},\n" +
                    "{\"id\":\"6\", \"bgColor\":\"#F7B3CF\", \"bubbleColor\":\"#CA7094\"},\n" +
                    "{\"id\":\"7\", \"bgColor\":\"#BFA2E3\", \"bubbleColor\":\"#8067B5\"},\n" +
                    "{\"id\":\"8\", \"bgColor\":\"#FB8686\", \"bubbleColor\":\"#CB4E4E\"},\n" +
                    "{\"id\":\"9\", \"bgColor\":\"#EEC2C2\", \"bubbleColor\":\"#CB8181\"},\n" +
                    "{\"id\":\"10\", \"bgColor\":\"#E2D1B0\", \"bubbleColor\":\"#A79272\"}\n" +
                    "]",
                FirebaseConfigOfflineRoomThemeColorsResponseData::class.java
            )
            // Setting the value is what hands the list to the ColorListHandler observer registered
            // above.
            colorListData.value = data
        }

        if (!::imageAdapter.isInitialized && !isColorMode) {
            binding.layoutFirst.isVisible = false
            binding.layoutSecond.isVisible = true
            // The first image tile stays blank unless the current theme is USER_IMAGE. In that
            // case it carries that image and is marked selected.
            val loadingHolder = OfflineRoomBackgroundResponseData("", "", "", false, true)
            imageAdapter = MixedItemAdapter(requireContext(), viewLifecycleOwner, BackgroundPicked(this) as (Any?, Any?) -> Any?, 2)
            if (userBackgroundTheme?.offlineRoomUserTheme?.backgroundTheme?.type == "USER_IMAGE") {
                loadingHolder.backgroundImage = userBackgroundTheme?.offlineRoomUserTheme?.backgroundTheme?.backgroundImage ?: ""
                loadingHolder.isSelected = true
            }
            // Added before backgroundLoader runs, so this tile is already in the list when
            // BackgroundListHandler receives the loaded backgrounds.
            imageAdapter.items.add(loadingHolder)
            binding.listSecondary.apply {
                setHasFixedSize(true)
                layoutManager = GridLayoutManager(requireContext(), 3)
                adapter = imageAdapter
                addItemDecoration(GridSpacingDecoration(3, 6.dp2Px))
            }
            // Loads the backgrounds for this circle. The result goes to a BackgroundListHandler
            // that holds this fragment.
            viewModel.backgroundLoader(CircleActivity.bookMarkItem, circleId, BackgroundListHandler(this))
        }

        // PickVisualMedia yields null when the user backs out of the picker, and that case is
        // ignored here.
        pickImageLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { result: Uri? ->
            if (result != null) {
                handleSelectedFile(result)
            }
        }
    }

    override fun onDestroy() {
        // 생성된 사본 파일들 삭제
        tempFiles.forEach {
            // Each deletion is wrapped on its own, so an exception on one file does not stop the
            // rest. super.onDestroy runs after all of them.
            try {
                val filePath = it.absolutePath
                it.delete()
                logError("SheetPmSelectBgFragment.remove | $filePath", "max")
            } catch (e: Exception) {

            }
        }
        super.onDestroy()
    }

    /** What a picked user image needs for its upload. */
    @Keep
    data class UploadFileData(val mimeType: String,
                              val fileSize: Long,
                              val md5: String,
                              val fileName: String,
                              val filePath: String,
                              val width: Int,
                              val height: Int)
}
