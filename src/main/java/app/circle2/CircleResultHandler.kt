/*
 * Handles the results of three activity-result launchers, choosing the branch by kind: kinds 0 and
 * 1 receive a permission map, and any other kind receives an ActivityResult from a content picker.
 * Both permission branches sort refused permissions into "DENIED"
 * (shouldShowRequestPermissionRationale returned true) and "EXPLAINED" (it returned false). For
 * each group present, they show a CircleDialogFragment whose CircleActivityHandler kind depends on
 * the group and the branch. When nothing was refused, kind 0 switches the activity to
 * TypeLiveParticipant and kind 1 opens the image picker. The picker branch copies the chosen file
 * into cache, reads its bounds, checks its size and MIME type, and passes it to a
 * ConfirmImageSheet.
 */
package app.circle2

import android.graphics.BitmapFactory
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.bottomsheet.ConfirmImageSheet
import app.circle3.CircleDialogFragment
import app.context.BrowserUtils
import app.util.AppUtils
import app.util.CircleSnackbar
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.data.FileMessageData
import com.elrivan.bstage.kq.R
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * kind is fixed for each instance, so an instance must be registered with a launcher whose result
 * type matches the cast in its branch; a mismatch throws ClassCastException at that cast.
 */
class CircleResultHandler<T>(val activity: CircleActivity, val kind: Int) : ActivityResultCallback<T> {
    override fun onActivityResult(t: T) {
        when (this.kind) {
            0 -> {
                // Maps each permission name to its granted flag; only the entries whose flag is
                // false are copied below.
                val permissionsResult = t as Map<String, Boolean>
                val maxEmoticonColumns = CircleActivity.maxEmoticonColumns
                val mutableMap = LinkedHashMap<Any?, Any?>()
                val iterator = permissionsResult.entries.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    if (!(entry.value as Boolean)) {
                        mutableMap[entry.key as String] = entry.value as Boolean?
                    }
                }
                val list = mutableMap.entries.iterator()
                val arrayList = ArrayList<String>(mutableMap.size)
                while (list.hasNext()) {
                    val entry = list.next()
                    arrayList.add(entry.key as String)
                }
                // An empty list means nothing was refused, which includes an empty result map, and
                // control falls through to the granted path at the end of this branch.
                if (!arrayList.isEmpty()) {
                    val hashMap = LinkedHashMap<String, MutableList<String?>>()
                    val iterator2 = arrayList.iterator()
                    while (iterator2.hasNext()) {
                        val str = iterator2.next()
                        // Each refused permission is filed under "DENIED" when a rationale should
                        // be shown, and otherwise under "EXPLAINED"; for example, two refusals,
                        // one with rationale true and one with false, fill both keys.
                        var rationale = "EXPLAINED"
                        if (this.activity.shouldShowRequestPermissionRationale(str)) {
                            rationale = "DENIED"
                        }
                        // A list is created only when its key first receives a permission, so a
                        // key is present only if it holds at least one name; the null checks below
                        // depend on that.
                        var arrayList2 = hashMap[rationale] as MutableList<String?>?
                        if (arrayList2 == null) {
                            arrayList2 = ArrayList<String?>()
                            hashMap[rationale] = arrayList2
                        }
                            arrayList2.add(str as String?)
                    }
                    // These checks are independent, so when both groups exist both blocks run in
                    // order: the mode change and snackbar happen twice, and two dialogs are shown
                    // with handler kinds 12 and then 13.
                    if (hashMap["DENIED"] != null) {
                        activity.applyMode(CircleMode.TypeLiveParticipant, activity.currentMode)
                        val layoutBottom = activity.binding.layoutBottom
                        val string = activity.getString(R.string.p00134)
                        // In picture-in-picture mode only the snackbar is skipped; the mode change
                        // and the dialog still happen.
                        if (!activity.isInPictureInPictureMode) {
                            CircleSnackbar(layoutBottom, string).snackbar.show()
                        }
                        val circleDialogFragment = CircleDialogFragment()
                        CircleDialogFragment.newInstance(
                            activity.getString(R.string.p00173),
                            null,
                            activity.getString(R.string.p00045),
                            false,
                            CircleActivityHandler(activity, 12)
                        ).show(activity.getSupportFragmentManager(), "dialog_circle")
                    }
                    if (hashMap["EXPLAINED"] != null) {
                        activity.applyMode(CircleMode.TypeLiveParticipant, activity.currentMode)
                        val layoutBottom2 = activity.binding.layoutBottom
                        val string2 = activity.getString(R.string.p00134)
                        if (!activity.isInPictureInPictureMode) {
                            CircleSnackbar(layoutBottom2, string2).snackbar.show()
                        }
                        val circleDialogFragment2 = CircleDialogFragment()
                        CircleDialogFragment.newInstance(
                            activity.getString(R.string.p00173),
                            null,
                            activity.getString(R.string.p00045),
                            false,
                            CircleActivityHandler(activity, 13)
                        ).show(activity.getSupportFragmentManager(), "dialog_circle")
                        return
                    }
                    return
                }
                // Reached only when no permission was refused; the method ends here whether or not
                // the snackbar is shown.
                activity.applyMode(CircleMode.TypeLiveParticipant, activity.currentMode)
                val layoutBottom3 = activity.binding.layoutBottom
                val string3 = activity.getString(R.string.p00134)
                if (!activity.isInPictureInPictureMode) {
                    CircleSnackbar(layoutBottom3, string3).snackbar.show()
                    return
                }
                return
            }
            0x1 -> {
                val permissionsResult2 = t as Map<String, Boolean>
                val maxEmoticonColumns2 = CircleActivity.maxEmoticonColumns
                val mutableMap2 = LinkedHashMap<Any?, Any?>()
                val iterator3 = permissionsResult2.entries.iterator()
                while (iterator3.hasNext()) {
                    val entry2 = iterator3.next()
                    if (!(entry2.value as Boolean)) {
                        mutableMap2[entry2.key as String] = entry2.value as Boolean?
                    }
                }
                val list2 = mutableMap2.entries.iterator()
                val arrayList3 = ArrayList<String>(mutableMap2.size)
                while (list2.hasNext()) {
                    val entry3 = list2.next()
                    arrayList3.add(entry3.key as String)
                }
                if (!arrayList3.isEmpty()) {
                    val hashMap2 = LinkedHashMap<String, MutableList<String?>>()
                    val iterator4 = arrayList3.iterator()
                    while (iterator4.hasNext()) {
                        val str2 = iterator4.next()
                        var rationale2 = "EXPLAINED"
                        if (this.activity.shouldShowRequestPermissionRationale(str2)) {
                            rationale2 = "DENIED"
                        }
                        var arrayList4 = hashMap2[rationale2] as MutableList<String?>?
                        if (arrayList4 == null) {
                            arrayList4 = ArrayList<String?>()
                            hashMap2[rationale2] = arrayList4
                        }
                            arrayList4.add(str2 as String?)
                    }
                    // This uses the same grouping as kind 0 but makes no mode change and shows no
                    // snackbar; the dialog adds message p00044 and uses handler kind 4 for DENIED
                    // and 5 for EXPLAINED.
                    if (hashMap2["DENIED"] != null) {
                        val circleDialogFragment3 = CircleDialogFragment()
                        CircleDialogFragment.newInstance(
                            activity.getString(R.string.p00043),
                            activity.getString(R.string.p00044),
                            activity.getString(R.string.p00045),
                            false,
                            CircleActivityHandler(activity, 4)
                        ).show(activity.getSupportFragmentManager(), "dialog_circle")
                    }
                    if (hashMap2["EXPLAINED"] != null) {
                        val circleDialogFragment4 = CircleDialogFragment()
                        CircleDialogFragment.newInstance(
                            activity.getString(R.string.p00043),
                            activity.getString(R.string.p00044),
                            activity.getString(R.string.p00045),
                            false,
                            CircleActivityHandler(activity, 5)
                        ).show(activity.getSupportFragmentManager(), "dialog_circle")
                        return
                    }
                    return
                }
                // Every permission was granted, so the picker opens through the activity's
                // launcher, limited to image MIME types.
                BrowserUtils.launchImagePicker("image/*", activity.imagePickerLauncher, activity)
                return
            }
            else -> {
                val activityResult = t as ActivityResult
                val maxEmoticonColumns3 = CircleActivity.maxEmoticonColumns
                // -1 is Activity.RESULT_OK; a cancelled or failed pick returns without showing any
                // message.
                if (activityResult.resultCode == -1) {
                    // A result with no data or no URI is ignored; because let is inline, the
                    // returns inside this block exit onActivityResult itself.
                    activityResult.data?.data?.let { uri ->
                        val result = BrowserUtils.copyUriToCache(uri, activity, false)
                        if (result == null) {
                            AppUtils.logError("file info null", "max")
                            return
                        }
                        val file = result.file
                        val options = BitmapFactory.Options()
                        // Decoding only the bounds fills outWidth and outHeight without allocating
                        // pixels; for a file that cannot be decoded, both stay -1.
                        options.inJustDecodeBounds = true
                        BitmapFactory.decodeFile(file.absolutePath, options)
                        val area = file
                        // The dimensions are held in Ref.IntRef boxes because SendImageCallback
                        // receives these same boxes and not copies of the numbers.
                        val width = Ref.IntRef()
                        width.element = options.outWidth
                        val height = Ref.IntRef()
                        height.element = options.outHeight
                        val fileString = result.name
                        val fileString2 = result.size
                        val mimeType = result.mime
                        val md5 = AppUtils.getFileMd5(file)
                        val exifRotation = AppUtils.getExifRotation(file.absolutePath)
                        // Rotated images report swapped dimensions
                        if (exifRotation == 0x5a || exifRotation == 0x10e) {
                            // 0x5a and 0x10e equal 90 and 270; for example, bounds of 4000x3000
                            // with rotation 90 become width 3000 and height 4000.
                            width.element = options.outHeight
                            height.element = options.outWidth
                        }
                        AppUtils.logError(
                            "file path = ${area.absolutePath}\nwidth = ${width.element}\nheight = ${height.element}\nfileName = $fileString\nfileSize = $fileString2\nmimeType = $mimeType\nmd5 = $md5\n---------------------------------------",
                            "max"
                        )
                        // The limit is 1048576 * 10 = 10,485,760 bytes and the test is strict, so
                        // a file of exactly that size passes; a 12,000,000-byte file gets the
                        // p00221/p00223 dialog whatever its type, and nothing is sent.
                        return if (fileString2 > 1048576 * 10) {
                            val circleDialogFragment5 = CircleDialogFragment()
                            CircleDialogFragment.newInstance(
                                activity.getString(R.string.p00221),
                                activity.getString(R.string.p00223),
                                true,
                                null
                            ).show(activity.getSupportFragmentManager(), "dialog_circle")
                        } else if ((mimeType != null && mimeType.lowercase(Locale.ROOT).contains("jpg", false)) || ((mimeType != null && mimeType.lowercase(Locale.ROOT).contains("jpeg", false)) || ((mimeType != null && mimeType.lowercase(Locale.ROOT).contains("heic", false)) || (mimeType != null && mimeType.lowercase(Locale.ROOT).contains("png", false))))) {
                            // The file is accepted when its lower-cased MIME type contains jpg,
                            // jpeg, heic or png anywhere, as in image/jpeg; a null MIME type fails
                            // every test and falls to the p00222 dialog.
                            val fileMessageData = FileMessageData(null, FileMessageData.Item(area.absolutePath, width.element, height.element))
                            val confirmImageSheet22 = ConfirmImageSheet()
                            confirmImageSheet22.imageData = fileMessageData
                            // Nothing is sent until the sheet is confirmed; the callback receives
                            // every collected attribute together with kind 0.
                            confirmImageSheet22.onConfirm = SendImageCallback(this.activity, mimeType, fileString2, md5, fileString, area, width, height, 0)
                            confirmImageSheet22.show(activity.getSupportFragmentManager(), "confirm_image")
                        } else {
                            // A MIME type that is unsupported or unknown is rejected with the
                            // p00221/p00222 dialog, and nothing is sent.
                            val circleDialogFragment6 = CircleDialogFragment()
                            CircleDialogFragment.newInstance(
                                activity.getString(R.string.p00221),
                                activity.getString(R.string.p00222),
                                true,
                                null
                            ).show(activity.getSupportFragmentManager(), "dialog_circle")
                        }
                    }
                    return
                }
                return
            }
        }
    }
}
