/*
 * Routes callbacks from billing, broadcasting, connection quality, video effects, activity results
 * and history-row long presses to the object held in target. onActivityResult and onItemClick
 * choose a branch by kind: onActivityResult handles permission results for three screens, a
 * bookmark shortcut result and an image crop result, and onItemClick opens a copy sheet for a
 * history message. The other overrides cast target to one fixed type and never read kind. The
 * class keeps no state beyond the two constructor fields. Each call therefore works on the
 * target's current state, and the same instance can fire any number of times.
 */
package app.listeners

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import app.bottomsheet.AudioRecordSheet
import app.bottomsheet.BookmarkShortcutSheet
import app.bottomsheet.HistoryMessageCopySheet
import app.bottomsheet.RecordingLambda

import app.context.BrowserUtils


import app.circle2.CircleActionLambda
import app.circle2.CircleCreateCallback
import app.circle2.CircleHistoryFragment
import app.circle2.CircleMode
import app.circle2.CircleTopFragment
import app.circle2.loadCreatableCircles
import com.canhub.cropper.CropImageView
import app.circle2.HistoryRowListener as HistoryItemClickListener
import app.circle2.VideoCallFragment

import com.amazonaws.ivs.broadcast.BroadcastConfiguration
import com.amazonaws.ivs.broadcast.Builder
import com.amazonaws.ivs.broadcast.Device
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.banuba.sdk.offscreen.ImageProcessResult
import com.banuba.sdk.offscreen.ImageProcessedListener
import com.banuba.sdk.offscreen.ReleaseCallback
import com.elrivan.bstage.browser.network.data.CircleHistoryItem
import com.elrivan.bstage.browser.network.data.IAPPriceInfo
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.CircleCreateActivity
import com.elrivan.bstage.browser.ui.circle.data.AskMessageData
import com.elrivan.bstage.browser.ui.circle.data.EmoticonMessageData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.kq.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.google.firebase.encoders.EncodingException
import com.google.gson.Gson
import com.sendbird.live.ConnectionMetrics
import com.sendbird.live.handler.ConnectionQualityListener

import app.circle3.CircleDialogFragment

import app.livestream.LiveStreamState

import app.purchase.IapPaymentManager
import app.purchase.IapResultRunnable

import app.circle.sheet.CircleAskSheet
import app.circle.sheet.FileCheckCallback

import app.stream.BroadcastController

import app.tasks.DispatchRunnable

import app.util.AppUtils

import com.elrivan.bstage.browser.ui.webview.WebViewActivity

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.HashMap
import java.util.HashSet
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import org.webrtc.JavaI420Buffer
import org.webrtc.VideoFrame

/**
 * One object serves many unrelated callback interfaces, and kind picks the branch. (The shrunk
 * build also merged library callbacks in here, on shrunk names only their libraries reach:
 * datatransport's upload retry and event-store jobs, ExoPlayer's listener events and the image
 * cropper's own result handler. Nothing in the app builds them, so this copy leaves them out.) Each branch
 * casts target to the type that branch expects, so a kind paired with the wrong target throws
 * ClassCastException when the callback fires, not when the object is built.
 */
class DispatchListener(@JvmField val target: Any?, @JvmField val kind: Int) :
    PurchasesUpdatedListener, Builder<BroadcastConfiguration.Mixer.Slot>,
    ReleaseCallback, ConnectionQualityListener, ActivityResultCallback<Any?>,
    HistoryItemClickListener,
    ImageProcessedListener {

    /**
     * Kind 10 expects a history fragment (a circle's or a private-message room's) and every other kind a ChatHistoryFragment. The two
     * branches must stay the same apart from that cast.
     */
    override fun onItemClick(item: CircleHistoryItem, view: View) {
        // Both branches run the same steps: start from the raw message, replace it with text
        // unpacked from the JSON body for EMOTICON or ASK messages, and show the sheet only when
        // some text is left.
        when (kind) {
            10 -> {
                // A circle's history (CircleHistoryFragment) or a private-message room's
                // (app.circle.pm.CircleHistoryFragment): only Fragment members are used.
                val fragment = target as androidx.fragment.app.Fragment
                // A null or empty message opens no sheet and gives no haptic feedback.
                if (!item.message.isNullOrEmpty()) {
                    var text: String? = item.message ?: ""
                    // For EMOTICON the shown text is the message field of the parsed JSON body.
                    // For example, a body whose message field is hi shows hi, not the raw JSON.
                    if (item.customType == "EMOTICON") {
                        try {
                            // Any exception thrown while parsing, including one from a malformed
                            // body, leaves text as the raw message.
                            text = Gson().fromJson(item.message ?: "", EmoticonMessageData::class.java).message
                        } catch (e: Exception) {
                            // keep the raw message when it cannot be parsed
                        }
                    } else if (item.customType == "ASK") {
                        try {
                            // ASK messages show the nested answer's message. If answer comes back
                            // null, reading it throws inside the try and the raw text is kept.
                            text = Gson().fromJson(item.message ?: "", AskMessageData::class.java).answer.message
                        } catch (e: Exception) {
                            // keep the raw message when it cannot be parsed
                        }
                    }
                    // Parsing can leave text null or empty, and then no sheet is shown.
                    if (!text.isNullOrEmpty()) {
                        val sheet = HistoryMessageCopySheet()
                        sheet.messageText = text
                        // The copy flag is true only when the message is flagged for translation
                        // and the KEY_USE_TRANSLATE preference, stored in the preferences file
                        // named after the package, is on. For example, isMsgTranslate false gives
                        // false without reading preferences.
                        sheet.copyEnabled = if (item.isMsgTranslate) {
                            // requireContext throws IllegalStateException if the fragment is not
                            // attached, so a long press must reach a fragment that is still
                            // attached.
                            val context = fragment.requireContext()
                            val sharedPreferences =
                                context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                            sharedPreferences.getBoolean("KEY_USE_TRANSLATE", false)
                        } else {
                            false
                        }
                        // The sheet goes into the fragment's child manager, so it lives and dies
                        // with that fragment. Both branches use the same circle_menu tag.
                        sheet.show(fragment.childFragmentManager, "circle_menu")
                        view.performHapticFeedback(16)
                    }
                }
            }
            else -> {
                val fragment = target as androidx.fragment.app.Fragment
                // This branch must stay in step with the kind 10 branch: any change to parsing,
                // the copy flag or the sheet tag has to be made in both places.
                if (!item.message.isNullOrEmpty()) {
                    var text: String? = item.message ?: ""
                    if (item.customType == "EMOTICON") {
                        try {
                            text = Gson().fromJson(item.message ?: "", EmoticonMessageData::class.java).message
                        } catch (e: Exception) {
                            // keep the raw message when it cannot be parsed
                        }
                    } else if (item.customType == "ASK") {
                        try {
                            text = Gson().fromJson(item.message ?: "", AskMessageData::class.java).answer.message
                        } catch (e: Exception) {
                            // keep the raw message when it cannot be parsed
                        }
                    }
                    if (!text.isNullOrEmpty()) {
                        val sheet = HistoryMessageCopySheet()
                        sheet.messageText = text
                        sheet.copyEnabled = if (item.isMsgTranslate) {
                            val context = fragment.requireContext()
                            val sharedPreferences =
                                context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                            sharedPreferences.getBoolean("KEY_USE_TRANSLATE", false)
                        } else {
                            false
                        }
                        sheet.show(fragment.childFragmentManager, "circle_menu")
                        view.performHapticFeedback(16)
                    }
                }
            }
        }
    }

    /**
     * The launcher result arrives as Any?, so each branch casts it to its own type; permission
     * results are cast unchecked to Map<String, Boolean>.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: Any?) {
        // Kinds other than 7, 8, 9, 12 and 14 fall through the when, so a launcher wired with
        // another kind drops its result without any effect.
        when (kind) {
            // Kind 7 handles a multiple-permission request made by the audio record sheet; the map
            // pairs each permission name with whether it was granted.
            7 -> {
                val permissionResult = (target as AudioRecordSheet)
                val i = result as Map<String, Boolean>
                // Denied permissions are those mapped to false. For example, {RECORD_AUDIO=false,
                // CAMERA=true} gives [RECORD_AUDIO].
                val deniedList = i.filterNot {
                    it.value
                }.map { it.key }
                // Any denial shows dialogs and leaves the recording state alone. An empty result
                // map counts as fully granted and reaches the else branch.
                if (deniedList.isNotEmpty()) {
                    val resultPermission: MutableMap<String, MutableList<String>> =
                        mutableMapOf()
                    deniedList.forEach {
                        // Permissions that should show a rationale are grouped as DENIED, the rest
                        // as EXPLAINED. Android also reports false for a permission the user chose
                        // never to be asked about again.
                        val key: String =
                            if (permissionResult.shouldShowRequestPermissionRationale(it)) {
                                "DENIED"
                            } else {
                                "EXPLAINED"
                            }

                        // getOrPut creates a group's list on first use, so a key exists only when
                        // at least one permission fell into it.
                        resultPermission.getOrPut(key) {
                            mutableListOf()
                        }.add(it)
                    }

                    // The two checks are independent, so a mixed result stacks two dialogs under
                    // the same tag: one with RecordingLambda kind 3 and one with kind 4.
                    if (resultPermission["DENIED"] != null) {
                        CircleDialogFragment.newInstance(
                            permissionResult.getString(R.string.p00172),
                            null,
                            permissionResult.getString(R.string.p00174),
                            false,
                            RecordingLambda(permissionResult, 3)
                        ).show(
                            permissionResult.childFragmentManager,
                            "dialog_circle"
                        )
                    }

                    if (resultPermission["EXPLAINED"] != null) {
                        CircleDialogFragment.newInstance(
                            permissionResult.getString(R.string.p00172),
                            null,
                            permissionResult.getString(R.string.p00174),
                            false,
                            RecordingLambda(permissionResult, 4)
                        ).show(
                            permissionResult.childFragmentManager,
                            "dialog_circle"
                        )
                    }
                } else {
                    // When every permission is granted, h receives the negation of whether d() is
                    // true. A null d() therefore counts as false, and h receives true.
                    val recordingState = permissionResult.updateRecordingStatus
                    recordingState.h(!(recordingState.d() == true))
                }
            }
            // Kind 8 handles a result from an activity started by the bookmark shortcut sheet; any
            // result code other than RESULT_OK is ignored.
            8 -> {
                val sheet = (target as BookmarkShortcutSheet)
                val i = result as ActivityResult
                if (i.resultCode == Activity.RESULT_OK) {
                    // The extra is cast to a non-null BookMarkViewItem, so an OK result without it
                    // throws instead of being skipped.
                    val bookMarkViewItem =
                        i.data?.getSerializableExtra("bookMarkViewItem") as BookMarkViewItem
                    WebViewActivity.openWebView(
                        sheet.requireActivity(),
                        bookMarkViewItem
                    )
                    // With a popupState, the activity behind its web app interface is finished
                    // with RESULT_OK after the web view opens; without one, only the sheet is
                    // dismissed.
                    sheet.popupState?.let {
                        it.webAppInterface.context.apply {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }

                    }
                    sheet.dismiss()
                }
            }
            // Kind 9 groups permissions in the same way for the circle creation activity. Its
            // dialogs go to the activity's supportFragmentManager and carry CircleCreateCallback
            // kinds 7 and 8.
            9 -> {
                val activity = (target as CircleCreateActivity)
                val i = result as Map<String, Boolean>
                val deniedList = i.filterNot {
                    it.value
                }.map { it.key }
                if (deniedList.isNotEmpty()) {
                    val resultPermission: MutableMap<String, MutableList<String>> =
                        mutableMapOf()
                    deniedList.forEach {
                        val key: String =
                            if (activity.shouldShowRequestPermissionRationale(it)) {
                                "DENIED"
                            } else {
                                "EXPLAINED"
                            }

                        resultPermission.getOrPut(key) {
                            mutableListOf()
                        }.add(it)
                    }

                    if (resultPermission["DENIED"] != null) {
                        CircleDialogFragment.newInstance(
                            activity.getString(R.string.p00172),
                            null,
                            activity.getString(R.string.p00174),
                            false,
                            CircleCreateCallback(activity, 7)
                        ).show(
                            activity.supportFragmentManager,
                            "dialog_circle"
                        )
                    }

                    if (resultPermission["EXPLAINED"] != null) {
                        CircleDialogFragment.newInstance(
                            activity.getString(R.string.p00172),
                            null,
                            activity.getString(R.string.p00174),
                            false,
                            CircleCreateCallback(activity, 8)
                        ).show(
                            activity.supportFragmentManager,
                            "dialog_circle"
                        )
                    }
                } else {
                    // When every permission is granted, loadCreatableCircles runs through
                    // q9.b_2.a0, with td.g0_2.p applied to the view model.
                    // CircleActivity.bookMarkItem is read now but only unwrapped with !! when the
                    // lambda runs, so it must be set by then.
                    val viewModel = activity.viewModel
                    val bookMarkItem = CircleActivity.bookMarkItem
                    q9.b_2.a0(td.g0_2.p(viewModel), null, { viewModel.loadCreatableCircles(bookMarkItem!!) }, 3)
                }
            }
            // Kind 12 groups permissions for the circle top fragment with the p00045 message and
            // CircleActionLambda kinds 6 and 7. On full grant, the host switches to TypeLiveHost
            // with the fragment's mode and userType, but only when that host is a CircleActivity;
            // any other host does nothing.
            12 -> {
                val permissionResult = (target as CircleTopFragment)
                val i = result as Map<String, Boolean>
                val deniedList = i.filterNot {
                    it.value
                }.map { it.key }
                if (deniedList.isNotEmpty()) {
                    val resultPermission: MutableMap<String, MutableList<String>> =
                        mutableMapOf()
                    deniedList.forEach {
                        val key: String =
                            if (permissionResult.shouldShowRequestPermissionRationale(it)) {
                                "DENIED"
                            } else {
                                "EXPLAINED"
                            }

                        resultPermission.getOrPut(key) {
                            mutableListOf()
                        }.add(it)
                    }

                    if (resultPermission["DENIED"] != null) {
                        CircleDialogFragment.newInstance(
                            permissionResult.getString(R.string.p00172),
                            null,
                            permissionResult.getString(R.string.p00045),
                            false,
                            CircleActionLambda(permissionResult, 6)
                        ).show(
                            permissionResult.childFragmentManager,
                            "dialog_circle"
                        )
                    }

                    if (resultPermission["EXPLAINED"] != null) {
                        CircleDialogFragment.newInstance(
                            permissionResult.getString(R.string.p00172),
                            null,
                            permissionResult.getString(R.string.p00045),
                            false,
                            CircleActionLambda(permissionResult, 7)
                        ).show(
                            permissionResult.childFragmentManager,
                            "dialog_circle"
                        )
                    }
                } else if (permissionResult.requireActivity() is CircleActivity) {
                    (permissionResult.requireActivity() as CircleActivity).switchMode(
                        CircleMode.TypeLiveHost,
                        permissionResult.mode,
                        permissionResult.userType
                    )
                }
            }
            // Kind 14 receives the image cropper's result for the ask sheet and validates the
            // image and starts its upload.
            14 -> {
                val sheetAskFragment = (target as CircleAskSheet)
                val a = (result as CropImageView.CropResult)
                // Any non-null w ends handling before a file is touched, and isUploading is left
                // unchanged.
                if (a.error != null) {
                    return
                }

                // The path is unwrapped with !! whenever uriContent is non-null, so the cropper
                // must supply both together.
                val destinationUri = a.getUriFilePath(sheetAskFragment.requireActivity(), false)
                val imageUri = a.uriContent

                // A null v does nothing, so isUploading keeps its previous value.
                if (imageUri != null) {
                    // Only a cropped file that exists is recorded in tempFiles. The upload below
                    // uses the cache copy, not this file.
                    if (File(destinationUri!!).exists()) {
                        sheetAskFragment.tempFiles.add(File(destinationUri))
                    }
                    // isUploading is set true before any validation. Every rejection path below sets
                    // it back to false, and each new exit path must do the same.
                    sheetAskFragment.viewModel.isUploading.h(true)

                    // The preview is requested before the size and type checks. Each rejection
                    // path below calls loadDefaultImage afterwards.
                    Glide.with(sheetAskFragment.binding.image)
                        .load(imageUri)
                        .centerCrop()
                        .into(sheetAskFragment.binding.image)

                    AppUtils.log("SheetCircleAskFragment.getSelectedFileInfo | $imageUri", "max")

                    // The copy into the cache supplies the file, name, size and MIME type that
                    // every check and the upload use.
                    val contentFile = BrowserUtils.copyUriToCache(
                        imageUri,
                        sheetAskFragment.requireContext(),
                        true
                    )

                    if (contentFile != null) {
                        val contentUri = contentFile.file

                        // With inJustDecodeBounds set, decodeFile reads only the header into
                        // outWidth and outHeight and allocates no pixels. If decoding fails, both
                        // fields are set to -1.
                        val option = BitmapFactory.Options()
                        option.inJustDecodeBounds = true
                        BitmapFactory.decodeFile(contentUri.absolutePath, option)
                        var width = option.outWidth
                        var height = option.outHeight

                        val name = contentFile.name
                        val size = contentFile.size
                        val mimeType = contentFile.mime
                        // MD5 and EXIF rotation are both read from the cache copy, the same file
                        // that is uploaded.
                        val md5 = AppUtils.getFileMd5(contentUri)
                        val rotation = AppUtils.getExifRotation(contentUri.absolutePath)
                        // A rotation of 90 or 270 degrees swaps the dimensions so they match how
                        // the image is displayed. For example, a 4000 by 3000 header with rotation
                        // 90 is sent as width 3000, height 4000.
                        if (rotation == 90 || rotation == 270) {
                            width = option.outHeight
                            height = option.outWidth
                        }
                        AppUtils.log(
                            "file path = ${contentUri.absolutePath}\n"
                                + "width = $width\n"
                                + "height = $height\n"
                                + "fileName = $name\n"
                                + "fileSize = $size\n"
                                + "mimeType = $mimeType\n"
                                + "md5 = $md5\n"
                                + "---------------------------------------",
                            "max"
                        )

                        // The limit is 10 * 1024 * 1024 = 10,485,760 bytes. A file of exactly that
                        // size passes; one byte more is rejected.
                        val maxFileSize = 10 * 1024 * 1024

                        // Size is checked before type, so an oversized non-image file gets the
                        // p00223 size dialog, not the p00222 type dialog.
                        if (size > maxFileSize) {
                            val dlg = CircleDialogFragment.newInstance(
                                sheetAskFragment.getString(R.string.p00221),
                                sheetAskFragment.getString(R.string.p00223),
                                true,
                                null
                            )
                            dlg.show(
                                sheetAskFragment.childFragmentManager,
                                "dialog_circle"
                            )
                            sheetAskFragment.loadDefaultImage()
                            sheetAskFragment.viewModel.isUploading.h(false)
                        } else if (mimeType?.lowercase()
                                ?.contains("jpg") != true && mimeType?.lowercase()
                                ?.contains("jpeg") != true && mimeType?.lowercase()
                                ?.contains("heic") != true && mimeType?.lowercase()
                                ?.contains("png") != true
                        ) { // 이미지가 아닐때만
                            // The type check matches substrings of the lowercased MIME type:
                            // image/jpeg, image/png and image/heic pass, while image/gif or a null
                            // MIME type show this dialog.
                            val dlg = CircleDialogFragment.newInstance(
                                sheetAskFragment.getString(R.string.p00221),
                                sheetAskFragment.getString(R.string.p00222),
                                true,
                                null
                            )
                            dlg.show(
                                sheetAskFragment.childFragmentManager,
                                "dialog_circle"
                            )
                            sheetAskFragment.loadDefaultImage()
                            sheetAskFragment.viewModel.isUploading.h(false)
                        } else {
                            // Accepted images are uploaded with the cache copy's name, size, MD5
                            // and rotation-corrected dimensions, and with FileCheckCallback.
                            // isUploading is not reset on this path, and
                            // CircleActivity.bookMarkItem must be set.
                            sheetAskFragment.viewModel.uploadImageFile(
                                CircleActivity.bookMarkItem!!,
                                mimeType ?: "image/jpg",
                                size.toLong(),
                                md5,
                                name,
                                contentUri,
                                width,
                                height,
                                false,
                                FileCheckCallback
                            )
                        }
                    } else {
                        // A failed copy to cache resets the image and isUploading just as a rejected
                        // file does.
                        AppUtils.log("file info null", "max")
                        sheetAskFragment.loadDefaultImage()
                        sheetAskFragment.viewModel.isUploading.h(false)
                    }
                }
            }
        }
    }

    /**
     * Logs the SDK's metrics, then posts DispatchRunnable kind 9 with them to the controller's
     * main handler 10 ms later. The handling step therefore runs on that handler's looper, not
     * inside this callback.
     */
    override fun onConnectionQualityUpdated(metrics: ConnectionMetrics) {
        val liveStreamController = (target as LiveStreamState)
        AppUtils.log("-------------------------------------", "max")
        AppUtils.log("rtt = ${metrics.rtt}ms", "max")
        AppUtils.log("packetLostRate = ${metrics.packetLostRate}%", "max")
        AppUtils.log("availableBitrate = ${metrics.availableBitrate}", "max")
        AppUtils.log("resolution = ${metrics.resolution}", "max")
        AppUtils.log("bandwidth = ${metrics.bandwidth}", "max")
        AppUtils.log("-------------------------------------", "max")
        liveStreamController.mainHandler.postDelayed(DispatchRunnable(9, metrics, liveStreamController), 10)
    }

    /**
     * Serves as the Builder for a mixer slot: it binds the slot to user image and user audio
     * inputs, takes the aspect mode from the controller at call time and returns the same slot it
     * was given.
     */
    override fun op(slot: BroadcastConfiguration.Mixer.Slot): BroadcastConfiguration.Mixer.Slot {
        val controller = (target as BroadcastController)
        return slot.apply {
            setPreferredVideoInput(Device.Descriptor.DeviceType.USER_IMAGE)
            setPreferredAudioInput(Device.Descriptor.DeviceType.USER_AUDIO)
            setAspect(controller.aspectMode)
        }
    }

    /**
     * Both response branches clear pendingItem, so an update can report at most one pending item.
     * An OK update with no pending item sends nothing.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        val iapPaymentManager = (target as IapPaymentManager)
        AppUtils.log("purchasesUpdatedListener ${billingResult.responseCode}, ${billingResult.debugMessage}, $billingResult",
            "biling")
        // A payment is reported only for an OK response with a non-null, non-empty list, and only
        // for the list's first purchase.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            purchases?.let {
                // only the first purchase of the update is handled
                val iterator = purchases.iterator()
                if (iterator.hasNext()) {
                    val purchase = iterator.next()
                    AppUtils.log("---------------------->>>>>>", "biling")
                    AppUtils.log(purchase.toString(), "biling")
                    // The stored productDetails decides the pricing path, not the purchase. SUBS
                    // reads subscription offers; any other type, including null details, reads the
                    // one-time offer.
                    val productType = iapPaymentManager.productDetails?.productType
                    if (productType == BillingClient.ProductType.SUBS) {
                        val item = iapPaymentManager.pendingItem
                        // paymentState is true for a PENDING purchase and false for PURCHASED or
                        // an unspecified state.
                        val paymentState = purchase.purchaseState == Purchase.PurchaseState.PENDING
                        billingResult.toString()
                        item?.let {
                            val orderNumber = item.orderNumber
                            val paymentNumber = purchase.orderId
                            val productId = item.iapProductId
                            // price comes from the first pricing phase of the first offer, which
                            // can be an introductory phase. Amounts go out as micros strings; for
                            // example, 4.99 becomes 4990000.
                            val price = iapPaymentManager.productDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.let {
                                IAPPriceInfo(it.priceCurrencyCode, it.priceAmountMicros.toString())
                            }
                            // renewPrice is the first phase of that offer that recurs without end,
                            // or null if the offer has none.
                            val renewPrice = iapPaymentManager.productDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.firstOrNull { it.recurrenceMode == ProductDetails.RecurrenceMode.INFINITE_RECURRING }?.let {
                                IAPPriceInfo(it.priceCurrencyCode, it.priceAmountMicros.toString())
                            }
                            // In this branch renewPrice is passed before price in sendIapPayment's
                            // argument order.
                            iapPaymentManager.sendIapPayment(
                                paymentState,
                                item,
                                orderNumber,
                                paymentNumber,
                                productId,
                                renewPrice,
                                price,
                                purchase.purchaseToken,
                                purchase.accountIdentifiers?.obfuscatedAccountId
                            )
                        }
                    } else {
                        val item = iapPaymentManager.pendingItem
                        val paymentState = purchase.purchaseState == Purchase.PurchaseState.PENDING
                        billingResult.toString()

                        item?.let {
                            val orderNumber = item.orderNumber
                            val paymentNumber = purchase.orderId
                            val productId = item.iapProductId
                            // A one-time product has a single price, so it is passed in both price
                            // positions.
                            val price = iapPaymentManager.productDetails?.oneTimePurchaseOfferDetails?.let {
                                IAPPriceInfo(it.priceCurrencyCode, it.priceAmountMicros.toString())
                            }
                            iapPaymentManager.sendIapPayment(
                                paymentState,
                                item,
                                orderNumber,
                                paymentNumber,
                                productId,
                                price,
                                price,
                                purchase.purchaseToken,
                                purchase.accountIdentifiers?.obfuscatedAccountId
                            )
                        }
                    }
                }
            }

            // The item is cleared even when the purchase list was null or empty.
            iapPaymentManager.pendingItem = null

        } else {
            // Any non-OK code, user cancellation included, reports the pending item to the web
            // interface with response set to false.
            val item = iapPaymentManager.pendingItem

            item?.let {
                item.response = false
                iapPaymentManager.webInterface.sendResultIAP(item)
            }

            iapPaymentManager.pendingItem = null

            // IapResultRunnable kind 0 runs 100 ms later on the manager's handler, after
            // pendingItem has already been cleared.
            iapPaymentManager.handler.postDelayed(IapResultRunnable(0), 100)
        }
    }

    /**
     * target must be the I420 buffer itself, and it is released once the effect SDK hands it back.
     */
    override fun onRelease() {
        (target as VideoFrame.I420Buffer).release()
    }

    /**
     * Turns an effect-processed image into a WebRTC frame and hands it to the live event.
     */
    override fun onImageProcessed(result: ImageProcessResult) {
        val fragment = (target as VideoCallFragment)

        val width = result.width
        val height = result.height
        val resultBuffer = result.buffer
        // return buffer back to pool
        val sampler = fragment.liveEventHolder
        // The lock on liveEventHolder guards pool. At most 4 buffers are kept, so a buffer
        // returned while 4 are held is not pooled.
        synchronized(sampler) {
            if (sampler.pool.size < 4) {
                sampler.pool.add(resultBuffer)
            }
        }
        // wrap reuses the result's three plane buffers and their row strides without copying, and
        // takes androidx.activity.b_2(resultBuffer, 12) as its release callback.
        val buffer = JavaI420Buffer.wrap(
            width,
            height,
            result.getPlaneBuffer(0),
            result.getBytesPerRowOfPlane(0),
            result.getPlaneBuffer(1),
            result.getBytesPerRowOfPlane(1),
            result.getPlaneBuffer(2),
            result.getBytesPerRowOfPlane(2),
            androidx.activity.b_2(resultBuffer, 12),
        )
        // Rotation angle and timestamp are taken unchanged from the processed result.
        val frame = VideoFrame(buffer, result.orientation.rotationAngle, result.timestamp)
        val controller = fragment.effectController
        // With no liveEvent, the frame is not enqueued anywhere.
        controller.liveEvent?.enqueueExternalVideoFrame(frame)
    }


}
