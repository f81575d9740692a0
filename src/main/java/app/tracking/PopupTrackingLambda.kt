/*
 * One class serves several unrelated callbacks, chosen by the integer kind fixed at construction,
 * and the four Any? fields are reinterpreted for each kind by casts. invoke(Any?) dispatches on
 * kind: kind 0 fills SendProps, kinds 1 and 2 fill a JsonObject through fillProps, kinds 3, 5 and
 * 6 forward to the Boolean invoke, and kind 7 launches a payment confirmation. The Boolean invoke
 * updates the voice record sheet for kind 3 and, when the flag is true, saves a SettingDefault for
 * kind 5 and any other kind. Each instance must be built with field types matching its kind, or a
 * cast throws.
 */
package app.tracking

import app.callback.BooleanCallback
import android.view.View
import app.audio.AudioPlayer
import app.bottomsheet.AmplitudeLoader
import app.bottomsheet.AudioRecordSheet
import app.circle2.CircleMediaPagerFragment
import app.coroutines.CoroutineLauncher
import app.gesture.ImagePreviewFragment
import app.gesture.SettingSaveCoroutine
import app.binding.VoiceRecordBaseBinding
import app.browser.callbacks.ActionHandler
import app.util.PrefKeys
import app.util.PermissionHelper
import app.view.ViewUtils
import app.webview.IapPaymentConfirmer
import app.webview.PlaceholderViewModel
import com.elrivan.bstage.browser.database.entity.SettingDefault
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendProps
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.main.model.MainItemViewItem
import com.elrivan.bstage.browser.ui.main.model.MainViewItem
import com.elrivan.bstage.kq.R
import com.google.gson.JsonObject
import kotlin.jvm.internal.Ref

// Shared lambda whose behaviour is selected by kind.
class PopupTrackingLambda(private val first:Any?,
                          private val second:Any?,
                          private val third:Any?,
                          private val target:Any?,
                          private val kind:Int) : Function1<Any?, Any?>, BooleanCallback {

    /**
     * For kind 2, the room goes in target and the three strings go in first, second and third,
     * which fillProps writes as id, previous message status and new status.
     */
    constructor(item: LiveCirclesRoomDataItem?, s: String?, s1: String?, s2: String?):
            this(first = s, second = s1, third = s2, target = item, kind = 2)

    // Kind 7: confirms a payment once the access token is refreshed; c gets the result.
    constructor(d1: PlaceholderViewModel, json: JsonObject, s: String, c: (Boolean, Int?) -> Any?) :
            this(
                first = s,
                second = d1,
                third = c,
                target = json,    // JSON params
                kind = 7
            )

    /**
     * Returns Unit. p1's type must match the kind or a cast throws. (The shrinker's remaining kind,
     * a kotlin-reflect descriptor lookup, stands in PopupDescriptorLambda.)
     */
    override fun invoke(p1: Any?): Any? {
        // Kinds not listed here, such as 4, do nothing and just return Unit.
        when (kind) {
            0 -> {
                // When p1 is not a SendProps, the safe-call assignments are skipped and their
                // right-hand casts are never evaluated, so a wrong argument is ignored rather than
                // thrown on.
                val props = p1 as? SendProps
                props?.section = first as String
                props?.screenId = second as String
                props?.item = third as String
                props?.addValue(ActionHandler(target as JsonObject?, 1))
            }
            1,2 -> {
                fillProps(p1 as JsonObject?)
            }
            3, 5, 6 -> {
                // A null or non-Boolean p1 throws here; the Boolean overload does the actual work.
                invoke(p1 as Boolean)
            }
            7 -> {
                // Here p1 must be the BookMarkViewItem, and the view model in second only supplies
                // the coroutine scope.
                val d = p1 as BookMarkViewItem
                val d1 = second as PlaceholderViewModel
                val json = target as JsonObject
                val s = first as String
                @Suppress("UNCHECKED_CAST")
                val c = third as (Boolean, Int?) -> Any?
                val confirmer = IapPaymentConfirmer(d, c, json, s)
                // The confirmer is built right away, and only its run is launched, in the scope of
                // the view model held in second.
                CoroutineLauncher.launch(ViewUtils.viewModelScope(d1), null, { confirmer.run() }, 3)

            }
        }
        return Unit
    }

    /**
     * Kind 3 ignores p1 and reads its toggle from the BooleanRef in second instead. Kind 5 and
     * every other kind save only when p1 is true.
     */
    fun invoke(p1: Boolean) {
        when (kind) {
            3 -> {
                val sheet = first as AudioRecordSheet
                val player = sheet.player
                // A missing player yields position 0. That value feeds both the amplitude loader
                // and the duration shown in hintText.
                val l = player?.position ?: 0L
                // True picks string p00334 with the red colour, and false picks p00333 with the
                // quaternary text colour. Both append the current element of the ObjectRef in
                // third.
                if ((second as Ref.BooleanRef).element) {
                    val binding = sheet.getBinding() as VoiceRecordBaseBinding
                    val s = sheet.getString(R.string.p00334)+(third as Ref.ObjectRef<*>).element
                    binding.statusText.setText(s)
                    val binding1 = sheet.getBinding() as VoiceRecordBaseBinding
                    val color = PermissionHelper.getColor(sheet.requireContext(), R.color.always_service_red80_a)
                    binding1.statusText.setTextColor(color)
                } else {
                    val binding = sheet.getBinding() as VoiceRecordBaseBinding
                    val s = sheet.getString(R.string.p00333)+(third as Ref.ObjectRef<*>).element
                    binding.statusText.setText(s)
                    val binding1 = sheet.getBinding() as VoiceRecordBaseBinding
                    val color = PermissionHelper.getColor(sheet.requireContext(), R.color.mode_text_quaternary)
                    binding1.statusText.setTextColor(color)
                }
                // The loader gets the AudioPlayer from target and the position read above, not a
                // freshly read one.
                val loader = AmplitudeLoader(target as AudioPlayer, sheet, l)
                CoroutineLauncher.launch(ViewUtils.viewModelScope(sheet), null, { loader.load() }, 3)
                // The play button is shown with the play icon whichever branch ran.
                val view = (sheet.getBinding() as VoiceRecordBaseBinding).buttonPlay
                view.setVisibility(View.VISIBLE)
                val binding1 = sheet.getBinding() as VoiceRecordBaseBinding
                binding1.buttonPlay.setImageResource(R.drawable.ico_default_24_play)
                val binding = sheet.getBinding() as VoiceRecordBaseBinding
                val duration = sheet.formatDuration(l)
                binding.hintText.setText(duration)
            }
            5 -> {
                if(p1) {
                    // The new setting takes first and second as its first two values, then the
                    // literal KEY_NAME_7DAY and the current time in milliseconds as a string.
                    val sd = SettingDefault(
                        first as String, second as String, "KEY_NAME_7DAY", System.currentTimeMillis().toString())
                    // Copying the id of a SettingDefault held in third ties the new entry to that
                    // record's id; otherwise sd keeps its default id.
                    if(third as? SettingDefault!=null)
                        sd.id = (third as? SettingDefault)!!.id
                    val h = (target as CircleMediaPagerFragment).viewModel
                    CoroutineLauncher.launch(ViewUtils.viewModelScope(h), null, { SettingSaveCoroutine(sd).save() }, 3)
                }
            }
            else -> {
                // This is the same save as kind 5, except that target must be an
                // ImagePreviewFragment.
                if(p1){
                    val sd = SettingDefault(
                        first as String, second as String, "KEY_NAME_7DAY", System.currentTimeMillis().toString())
                    if(third as? SettingDefault!=null)
                        sd.id = (third as? SettingDefault)!!.id
                    val h = (target as ImagePreviewFragment).viewModel
                    CoroutineLauncher.launch(ViewUtils.viewModelScope(h), null, { SettingSaveCoroutine(sd).save() }, 3)
                }
            }
        }
    }

    /**
     * Kind 1 writes the fields of a main item; every other kind writes the offline-room message
     * fields.
     */
    fun fillProps(props: JsonObject?) {
        when (kind) {
            1 -> {
                // first must be non-null, while second may be null, which gives an empty
                // sectionType.
                val item = first as MainItemViewItem
                val viewItem = second as MainViewItem?
                props?.addProperty(PrefKeys.adKey, if (item.ad) "Y" else "N")
                props?.addProperty(PrefKeys.adIdKey, item.adId)
                // Booleans are written as Y or N, and a null url becomes an empty string.
                props?.addProperty(PrefKeys.useExternalBrowserKey, if (item.useExternalBrowser) "Y" else "N")
                props?.addProperty("sectionType", viewItem?.type?:"")
                props?.addProperty("url", item.url?:"")
                (third as Int?)?.let {
                    props?.addProperty("index", it)
                }
                (target as Int?)?.let {
                    props?.addProperty("pIndex", it)
                }
            }
            else -> {
                (target as LiveCirclesRoomDataItem?)?.let { room ->
                    val id = first as String?
                    val prevStatus = second as String?
                    val newStatus = third as String?

                    props?.addProperty("id", id)
                    // The id comes from first, not from the room; the room only supplies
                    // starUserId and gates the whole block.
                    props?.addProperty("starUserId", room.creatorId)
                    // Null statuses become empty strings before upper-casing. For example,
                    // previous "read" and new null give messageStatus READ and an empty status.
                    props?.addProperty("messageStatus", (prevStatus ?: "").uppercase())
                    props?.addProperty("status", (newStatus ?: "").uppercase())
                }
                // This is added even when the room is null, so a missing room still yields an
                // object typed OFFLINEROOM_MESSAGE.
                props?.addProperty("type", "OFFLINEROOM_MESSAGE")
            }
        }
    }

}
