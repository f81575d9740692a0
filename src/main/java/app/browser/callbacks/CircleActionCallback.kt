/*
 * Bundles several unrelated one-argument callbacks for the circle chat, private message, media
 * preview and ask-sheet screens into one class. The constructor stores an integer kind and three
 * untyped slots, and invoke(Any?) switches on kind, casts the argument and forwards it to a typed
 * helper. Most helpers switch on kind again and cast first, second and third to what that kind was
 * built with, so a wrong pairing of kind and slots fails with a ClassCastException when invoked,
 * not when constructed. Helpers can create further instances, as createFragment does with kind 11,
 * so one flow such as the confirm sheet chains several kinds together.
 */
package app.browser.callbacks

import androidx.lifecycle.lifecycleScope
import app.circle.CircleActionHandler as SheetCancelAction
import android.view.View
import androidx.fragment.app.Fragment
import app.circle2.RoomItemViewHolder as ChatViewHolder
import app.circle2.CircleMediaPagerFragment
import app.circle2.CircleHistoryAdapter
import app.circle2.CircleChatViewHolder as CircleHistoryHolder
import com.elrivan.bstage.browser.database.entity.SettingDefault
import com.elrivan.bstage.browser.network.data.CircleBaseResponseData
import com.elrivan.bstage.browser.network.data.CircleHistoryItem
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.VideoSimpleResponse
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.bottomsheet.circlefilter.CircleFilterViewItem
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.circle.data.ChatData
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageActivity
import com.elrivan.bstage.kq.R
import com.sendbird.android.message.BaseMessage
import app.binding.VideoItemBinding
import app.dialog.SevenDayDialogFragment as WeeklyNoticeDialog
import app.tracking.EventTracker as SendDataFactory
import java.lang.reflect.Method
import java.net.URL
import kotlin.jvm.internal.Lambda
import app.gesture.ImagePreviewFragment
import circle.chat.startVideoDownloadCoroutine
import circle.chat.VideoPreviewHolder as VideoMessageHolder
import app.circle.pm.PmActionHandler as PmSheetCallback
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapter
import app.circle.pm.MessageViewHolder2 as PrivateMessageHolder
import app.circle.sheet.CircleAskListSheet as AskListFragment
import app.circle.sheet.CircleAskSheet2 as AskQuestionFragment
import app.circle.sheet.MessageConfirmSheet as MessageConfirmFragment
import app.bottomsheet.DismissibleSheet as BaseSheet
import app.tracking.AnalyticsTracker as LogManager
import app.tracking.MsgSendButtonPropsWriter as MsgSendProps
import app.tracking.PopupTrackingLambda
import translate.TranslateManager as LanguageDetector
import translate.TextResult as TranslatedItem
import translate.TimedResult as TranslationResult
import app.util.CircleAction as SheetDismissAction
import app.util.BmfSnackbar as TopSnackbar
import app.util.AppUtils as Utils

/**
 * Shared one-argument callback; [kind] selects which of the bundled actions runs. (The shrunk build
 * also merged in kotlinx-coroutines' channel lambdas, as kinds 0 and 16, on shrunk names the code
 * does not reveal, a menu sheet's item binder, kind 2, and a room log, kind 6, on classes no code
 * holds; none of them is constructed by the app, so this copy leaves them out.)
 */
class CircleActionCallback(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Fixes kind 6 and puts the callback in first, the activity in second and the effect name in
     * third.
     */
    constructor(activity: CircleActivity, effectName: String?, callback: ((Any?) -> Any?)?) :
        this(6, callback, activity, effectName)

    /**
     * Kinds come in pairs that share a helper: 1 and 10 go to onStringResult, 3 and 6 to
     * onCircleResponse, 4 and 11 to invoke(Boolean), 5 and 12 to createFragment, 7 and 13 to
     * onTranslated, and 9 and 14 to onSettingLoaded. Kind 8 is handled inline. The result is Unit
     * except for kinds 5 and 12, which return a Fragment, and kind 15, which returns a Boolean.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                onThrowable(p1 as Throwable?)
                return Unit
            }

            1 -> {
                onStringResult(p1 as String?)
                return Unit
            }

            3 -> {
                onCircleResponse(p1 as CircleBaseResponseData?)
                return Unit
            }

            4 -> {
                // The argument must be a non-null Boolean; a null argument makes the cast throw
                // before the helper runs.
                invoke(p1 as Boolean)
                return Unit
            }

            5 -> {
                return createFragment(p1 as BaseSheet)
            }

            6 -> {
                onCircleResponse(p1 as CircleBaseResponseData?)
                return Unit
            }

            7 -> {
                onTranslated(p1 as TranslatedItem)
                return Unit
            }

            8 -> {
                // The translation is applied only when the result's timestamp equals the message
                // id, so a result for another message is ignored. If both are null the ids compare
                // equal, but the null text then stops the update.
                val result = p1 as TranslationResult?
                val message = first as BaseMessage?
                if (message?.messageId == result?.timestamp) {
                    val text = result?.text
                    if (!text.isNullOrEmpty()) {
                        // The translation is stored on the ChatData as well as in the view, so a
                        // later bind of the same data can show it again.
                        val data = second as ChatData
                        data.useTranslate = true
                        data.translatedText = text
                        (third as ChatViewHolder).binding.textMessage.text = text
                    }
                }
                return Unit
            }

            9 -> {
                onSettingLoaded(p1 as SettingDefault?)
                return Unit
            }

            10 -> {
                onStringResult(p1 as String?)
                return Unit
            }

            11 -> {
                invoke(p1 as Boolean)
                return Unit
            }

            12 -> {
                return createFragment(p1 as BaseSheet)
            }

            13 -> {
                onTranslated(p1 as TranslatedItem)
                return Unit
            }

            14 -> {
                onSettingLoaded(p1 as SettingDefault?)
                return Unit
            }

            15 -> {
                // For kind 15, first holds the annotation class, second the member methods and
                // third the expected values by member name.
                return annotationEquals(p1)
            }

            16 -> {
                onThrowable(p1 as Throwable?)
                return Unit
            }

            else -> {
                // Kind 2 and any other value not listed above also reach onThrowable, so their
                // slots must match its casts.
                onThrowable(p1 as Throwable?)
                return Unit
            }
        }
    }

    /**
     * Kind 4 is the ask-list answer; the else branch serves kind 11, which createFragment builds
     * as the confirm action for the private message sheet.
     */
    fun invoke(z: Boolean) {
        when (kind) {
            4 -> {
                val sheet = third
                if (z) {
                    // The isAdded check keeps the binding from being touched after the list
                    // fragment has detached. With z false the list is left as it is and only the
                    // pop below runs.
                    val fragment = first as AskListFragment
                    if (fragment.isAdded) {
                        fragment.binding.listView.adapter?.notifyDataSetChanged()
                        fragment.wasSelected = true
                    }
                    (sheet as BaseSheet).dismiss()
                }
                (sheet as BaseSheet).popFragment()
            }

            else -> {
                (first as BaseSheet).dismiss()
                (second as () -> Any?).invoke()
                // Creates the logger singleton under the class lock, so concurrent callers end up
                // with one instance.
                synchronized(LogManager::class.java) {
                    if (LogManager.instance == null) {
                        LogManager.instance = LogManager()
                    }
                }
                val logManager = LogManager.instance!!
                // Only the scheme and host are kept, so the path and query are dropped. A null or
                // malformed bookmark URL throws inside the try, and host then stays empty.
                val url = CircleActivity.bookMarkItem?.url
                var host = ""
                try {
                    val parsed = URL(url ?: "")
                    host = parsed.protocol + "://" + parsed.host
                } catch (e: Exception) {
                }
                val activity = third as PrivateMessageActivity
                val stageInfo = activity.webStageInfo
                val roomItem = activity.liveCircleItem
                // The event carries the name msgSendBtn and the category SPACE. Its props are
                // built from the stage info, the room item and the z flag.
                val data = SendDataFactory.build(SendData(), "msgSendBtn", "SPACE")
                    .addProps(MsgSendProps(stageInfo, roomItem, z))
                // The from and corporationId fields are filled only when stage info exists, and
                // null values become empty strings.
                if (stageInfo != null) {
                    val stageId = stageInfo.stageInfo.stageId
                    val from = com.android.billingclient.api.a_2.f(data, stageId ?: "", stageInfo)
                    data.from = from ?: ""
                    val corporationId = stageInfo.corporationId
                    data.corporationId = corporationId ?: ""
                }
                synchronized(LogManager::class.java) {
                    if (LogManager.instance == null) {
                        LogManager.instance = LogManager()
                    }
                }
                val sender = LogManager.instance
                // The host and the log path read from the first logger reference are sent together
                // with the event. Both references point to the same singleton once it exists.
                com.android.billingclient.api.a_2.y(
                    com.android.billingclient.api.a_2.p(sender, host, "/"),
                    logManager.userLogPath,
                    sender,
                    data
                )
            }
        }
    }

    /**
     * Kind 5 builds the ask-question sheet page; the else branch serves kind 12 and builds the
     * private message confirm page.
     */
    fun createFragment(sheet: BaseSheet): Fragment {
        when (kind) {
            5 -> {
                val questionId = first as String
                val title = second as String
                val activity = third as CircleActivity
                // The sheet, the activity and the question id are wrapped under kind 4 and handed
                // to the question fragment as its dismiss action.
                val dismissAction = SheetDismissAction(4, sheet, activity, questionId)
                return AskQuestionFragment(dismissAction, questionId, title)
            }

            else -> {
                val receiverId = first as String?
                val activity = second as PrivateMessageActivity
                // Falls back to an empty name when no creator name can be resolved for the room.
                val partnerName = Utils.getCreatorName(activity, activity.liveCircleItem?.creator) ?: ""
                val onSend = third as () -> Any?
                val confirmAction = CircleActionCallback(11, sheet, onSend, activity)
                val cancelAction = SheetCancelAction(19, sheet, activity)
                val fragment = MessageConfirmFragment(receiverId, partnerName, confirmAction, cancelAction)
                // The sheet's cancel and dismiss actions are set here, on the sheet itself, rather
                // than on the returned fragment. They use the same activity with modes 0 and 1.
                sheet.onCancelAction = PmSheetCallback(activity, 0)
                sheet.onDismissAction = PmSheetCallback(activity, 1)
                return fragment
            }
        }
    }

    /**
     * A value that is missing or not numeric leaves savedTime at 0, which is always below the
     * threshold, so the notice shows. For example, a value stored 8 days ago is 691200000 ms old,
     * past the 604800000 ms limit, and the notice shows; one stored a day ago is skipped.
     */
    fun onSettingLoaded(setting: SettingDefault?) {
        var savedTime = 0L
        if (setting != null) {
            val value = setting.value
            if (value != null) {
                try {
                    savedTime = value.toLong()
                } catch (e: Exception) {
                }
            }
        }
        // The emptiness test reads the raw value separately from the parse, so an empty value
        // shows the notice even though its parse fails quietly.
        val savedValue = setting?.value
        // Show the notice when nothing was stored yet or it was stored more than 7 days ago.
        if (savedValue.isNullOrEmpty() || savedTime < System.currentTimeMillis() - 604800000) {
            val fragment: Fragment
            val dialogMode: Int
            // Kind 9 serves the circle media pager with dialog mode 5. Any other kind serves the
            // image preview with mode 6.
            when (kind) {
                9 -> {
                    fragment = first as CircleMediaPagerFragment
                    dialogMode = 5
                }

                else -> {
                    fragment = first as ImagePreviewFragment
                    dialogMode = 6
                }
            }
            // Fragment.getString needs an attached fragment and throws otherwise, so this helper
            // must run while the fragment is added.
            val title = fragment.getString(R.string.p00217)
            val message = fragment.getString(R.string.p00218)
            val buttonText = fragment.getString(R.string.p00126)
            // The confirm action receives the two string slots, the loaded setting, the host
            // fragment and the dialog mode chosen above.
            val confirmAction = PopupTrackingLambda(second as String?, third as String?, setting, fragment, dialogMode)
            val dialog = WeeklyNoticeDialog()
            dialog.title = title
            dialog.message = message
            dialog.okText = buttonText
            dialog.onConfirm = confirmAction
            // The tint and check colors are applied only while a current stage is set.
            // requireActivity throws if the fragment has lost its activity.
            val stageInfo = CircleActivity.currentStageInfo
            if (stageInfo != null) {
                Utils.init(fragment.requireActivity())
                val stageName = Utils.getButtonColor2(stageInfo)
                Utils.init(fragment.requireActivity())
                val stageImage = Utils.getButtonTextColor2(stageInfo)
                dialog.tintColor = stageName
                dialog.checkColor = stageImage
            }
            // Showing the dialog on the child fragment manager ties its lifetime to the host
            // fragment. The tag dialog_7day identifies it there.
            dialog.show(fragment.childFragmentManager, "dialog_7day")
        }
    }

    /**
     * Kind 3 switches the room only while the activity reports itself active. The room arguments
     * come from the second and third slots, not from the response.
     */
    fun onCircleResponse(data: CircleBaseResponseData?) {
        when (kind) {
            3 -> {
                val activity = first as CircleActivity
                if (activity.isActive) {
                    activity.switchRoom(second, third)
                }
            }

        }
    }

    /**
     * Kind 1 logs the detected language and loads the detector's language list when it is still
     * empty. It then passes the language and the list as an array to the two-argument callback.
     * The result must be non-null here, because the !! throws otherwise.
     */
    fun onStringResult(result: String?) {
        when (kind) {
            1 -> {
                Utils.log("translate- identifiedLanguage c = " + result + " || " + (first as String?), "dev")
                val detector = second as LanguageDetector
                if (detector.supportedLanguages.size == 0) {
                    detector.loadAvailableLanguages()
                }
                val callback = third as (Any?, Any?) -> Any?
                callback.invoke(result!!, detector.supportedLanguages.toTypedArray())
            }

            else -> {
                // The else branch serves kind 10 after a video download attempt. A null result
                // means it failed: the downloading flag is cleared, the download overlay is
                // hidden, playback stops, and a snackbar shows unless the activity is a
                // CircleActivity in picture-in-picture mode. Any exception from the view work is
                // swallowed.
                val item = first as CirclePrivateMessageItem
                val holder = second as VideoMessageHolder
                if (result == null) {
                    item.isDowning = false
                    if (holder.fragment.isAdded) {
                        try {
                            val binding = holder.binding as VideoItemBinding
                            val flDown = binding.flDown
                            flDown.visibility = View.GONE
                            binding.viewPlayer.setPlaying(false)
                            val activity = holder.fragment.requireActivity()
                            val root = binding.root
                            val message = holder.fragment.getString(R.string.p00274)
                            if (activity !is CircleActivity || !activity.isInPictureInPictureMode) {
                                TopSnackbar(root, message).show()
                            }
                        } catch (e: Exception) {
                        }
                    }
                } else {
                    // On success the returned path is stored as the response's audio server path,
                    // when a response exists. The download work is then run with the activity's
                    // lifecycleScope, so it belongs to that activity's lifecycle.
                    if (holder.fragment.isAdded) {
                        val response = third as VideoSimpleResponse?
                        response?.audioServerPath = result
                        val activity = holder.fragment.requireActivity()
                        q9.b_2.a0(
                            activity.lifecycleScope, // j_2.x by its library name: under Robolectric the kotlin.* helper links to no androidx type
                            null,
                            { startVideoDownloadCoroutine(response, holder, result, item) },
                            3
                        )
                    }
                }
            }
        }
    }

    /**
     * The callback in first and the value in second are passed to the helper. A non-null result
     * from it is passed on together with the coroutine context held in third.
     */
    fun onThrowable(e: Throwable?) {
        when (kind) {
            else -> {
                val callback = first as (Any?) -> Any?
                val context = third as kotlin.coroutines.CoroutineContext
                val exception = com.bumptech.glide.f_2.c(callback, second, null)
                if (exception != null) {
                    com.google.gson.internal.a_2.u(context, exception)
                }
            }
        }
    }

    /**
     * Kind 7 serves history rows and the else branch serves kind 13 private message rows. The
     * translation is written to the item carried in the result's tag, while the view reads
     * msgTranslate from the item in third. The shown text therefore changes only when both are the
     * same object and the translate preference is on.
     */
    fun onTranslated(result: TranslatedItem) {
        when (kind) {
            7 -> {
                val translated = result.tag as CircleHistoryItem?
                if (translated != null) {
                    val adapter = first as CircleHistoryAdapter
                    val holder = second as CircleHistoryHolder
                    val item = third as CircleHistoryItem
                    val text = result.text
                    if (!text.isNullOrEmpty()) {
                        translated.isMsgTranslate = true
                        translated.msgTranslate = text
                        try {
                            Utils.log(
                                "identifiedLanguage // " + translated.isMsgTranslate + " | " + translated.msgTranslate,
                                "dev"
                            )
                            val context = adapter.activity
                            val sharedPreferences = context.getSharedPreferences(context.packageName, 0)
                            // The preference is read from the private shared preferences file
                            // named after the package. When KEY_USE_TRANSLATE is false, the item
                            // keeps its translation but the view is left unchanged.
                            if (sharedPreferences.getBoolean("KEY_USE_TRANSLATE", false)) {
                                holder.binding.textAge.text = item.msgTranslate
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            }

            else -> {
                val translated = result.tag as CirclePrivateMessageItem?
                if (translated != null) {
                    val adapter = first as PrivateMessageAdapter
                    val holder = second as PrivateMessageHolder
                    val item = third as CirclePrivateMessageItem
                    val text = result.text
                    // An empty or null translation leaves both the item and the view untouched.
                    if (!text.isNullOrEmpty()) {
                        translated.isMsgTranslate = true
                        translated.msgTranslate = text
                        try {
                            Utils.log(
                                "identifiedLanguage // " + translated.isMsgTranslate + " | " + translated.msgTranslate,
                                "dev"
                            )
                            val context = adapter.context
                            val sharedPreferences = context.getSharedPreferences(context.packageName, 0)
                            if (sharedPreferences.getBoolean("KEY_USE_TRANSLATE", false)) {
                                holder.binding.textMessage.text = item.msgTranslate
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Equality check for an annotation instance: same annotation class and every member value equal.
     */
    fun annotationEquals(other: Any?): Boolean {
        val annotation = other as? Annotation
        val annotationClass =
            annotation?.annotationClass?.java
        // An argument that is not an annotation yields a null class here, so it fails whenever
        // first holds a class.
        if (annotationClass != (first as Class<*>?)) {
            return false
        }
        val methods = second as List<Method>
        val values = third as Map<*, *>
        // With no members to compare, the class match alone makes the two equal.
        if (methods is Collection<*> && methods.isEmpty()) {
            return true
        }
        for (method in methods) {
            // The expected value is looked up by member name, and the actual value is read by
            // calling the member method reflectively on the argument.
            val expected = values[method.name]
            val actual = method.invoke(other)
            // Array members are compared by content because == on arrays compares identity. For
            // example, two distinct IntArray values both holding 1 and 2 count as equal here.
            val equals = when (expected) {
                is BooleanArray -> expected.contentEquals(actual as BooleanArray)
                is CharArray -> expected.contentEquals(actual as CharArray)
                is ByteArray -> expected.contentEquals(actual as ByteArray)
                is ShortArray -> expected.contentEquals(actual as ShortArray)
                is IntArray -> expected.contentEquals(actual as IntArray)
                is FloatArray -> expected.contentEquals(actual as FloatArray)
                is LongArray -> expected.contentEquals(actual as LongArray)
                is DoubleArray -> expected.contentEquals(actual as DoubleArray)
                is Array<*> -> expected.contentEquals(actual as Array<*>)
                else -> expected == actual
            }
            // The first member that differs ends the check with false, and the remaining members
            // are not read.
            if (!equals) {
                return false
            }
        }
        return true
    }
}
