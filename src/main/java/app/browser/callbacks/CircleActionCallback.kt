package app.browser.callbacks

import actions.SheetCancelAction
import android.view.View
import androidx.fragment.app.Fragment
import circle.ChatViewHolder
import app.circle2.CircleChatFragment
import app.circle2.CircleHistoryAdapter
import circle.CircleHistoryHolder
import circle.CircleRoom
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
import app.binding.SectionListBase
import app.binding.ProfileItemBindingBase
import dialogs.WeeklyNoticeDialog
import app.tracking.EventTracker as SendDataFactory
import filters.CircleFilterList
import java.lang.reflect.Method
import java.net.URL
import kotlin.jvm.internal.Lambda
import menu.MenuItemView
import pm.PrivateMessageFragment
import pmchat.SaveAudioPathJob
import pmchat.VideoMessageHolder
import pmui.PmSheetCallback
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapter
import pmui.PrivateMessageHolder
import sheetcontent.AskListFragment
import sheetcontent.AskQuestionFragment
import sheetcontent.MessageConfirmFragment
import sheetlog.SheetEvents
import sheets.BaseSheet
import sheets.MenuItemClick
import sheets.MenuSheet
import tracking.LogManager
import app.tracking.MsgSendButtonPropsWriter as MsgSendProps
import tracking.WeeklyDialogAction
import translate.LanguageDetector
import translate.TranslatedItem
import translate.TranslationResult
import util.SheetDismissAction
import util.TopSnackbar
import util.Utils

/**
 * Shared one-argument callback; [kind] selects which of the bundled actions runs.
 */
class CircleActionCallback(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Kind 6 stores the forwarded callback in first, the activity in second and the effect name in
     * third, which is the layout the kind 6 branch of onCircleResponse reads.
     */
    constructor(activity: CircleActivity, effectName: String?, callback: ((Any?) -> Any?)?) :
        this(6, callback, activity, effectName)

    /**
     * Several kinds share one handler and tell themselves apart by kind again. Kinds 5 and 12
     * return a Fragment, 15 returns a Boolean and all others return Unit. Any kind not listed is
     * handled like 0 and 16, by onThrowable.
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

            2 -> {
                // Kind 2 ignores p1. Every MenuItemView in the list gets a click handler bound to
                // the sheet, and other elements are skipped.
                for (item in first as ArrayList<*>) {
                    if (item is MenuItemView) {
                        item.clickListener = MenuItemClick(second as MenuSheet, 0)
                    }
                }
                return Unit
            }

            3 -> {
                onCircleResponse(p1 as CircleBaseResponseData?)
                return Unit
            }

            4 -> {
                // p1 must be a non-null Boolean here, or the cast throws before the overload runs.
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
                val result = p1 as TranslationResult?
                val message = first as BaseMessage?
                if (message?.messageId == result?.messageId) {
                    val text = result?.text
                    // An empty translation leaves the original text and the translate flag
                    // untouched.
                    if (!text.isNullOrEmpty()) {
                        val data = second as ChatData
                        data.useTranslate = true
                        data.translatedText = text
                        (third as ChatViewHolder).binding.tvMessage.text = text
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
                return annotationEquals(p1)
            }

            16 -> {
                onThrowable(p1 as Throwable?)
                return Unit
            }

            else -> {
                onThrowable(p1 as Throwable?)
                return Unit
            }
        }
    }

    fun invoke(z: Boolean) {
        when (kind) {
            4 -> {
                val sheet = third
                // The list is refreshed and the sheet dismissed only when z is true. Tracking runs
                // either way.
                if (z) {
                    val fragment = first as AskListFragment
                    // The list is touched only while the fragment is attached. isChanged is set
                    // only when the refresh actually happened.
                    if (fragment.isAdded) {
                        (fragment.requireBinding() as SectionListBase).listQuestions.adapter?.notifyDataSetChanged()
                        fragment.isChanged = true
                    }
                    (sheet as BaseSheet).dismiss()
                }
                SheetEvents.track(sheet as BaseSheet)
            }

            else -> {
                (first as BaseSheet).dismiss()
                (second as () -> Any?).invoke()
                // The instance is created under the class lock, so concurrent callers never create
                // two.
                synchronized(LogManager::class) {
                    if (LogManager.instance == null) {
                        LogManager.instance = LogManager()
                    }
                }
                // The block above assigns an instance whenever none exists.
                val logManager = LogManager.instance!!
                val url = CircleActivity.bookmark?.url
                var host = ""
                try {
                    val parsed = URL(url ?: "")
                    host = parsed.protocol + "://" + parsed.host
                } catch (e: Exception) {
                }
                val activity = third as PrivateMessageActivity
                val stageInfo = activity.webStageInfo
                val roomItem = activity.roomItem
                // The send event carries z in its props, so confirmed and unconfirmed sends are
                // logged alike.
                val data = SendDataFactory.build(SendData(), "msgSendBtn", "SPACE")
                    .addProps(MsgSendProps(stageInfo, roomItem, z))
                // from and corporationId are filled only when stage info exists. A null value
                // becomes an empty string.
                if (stageInfo != null) {
                    val stageId = stageInfo.stageInfo.stageId
                    val from = com.android.billingclient.api.a_2.f(data, stageId ?: "", stageInfo)
                    data.from = from ?: ""
                    val corporationId = stageInfo.corporationId
                    data.corporationId = corporationId ?: ""
                }
                // The same lazy creation is repeated before the instance is read again as the
                // sender.
                synchronized(LogManager::class) {
                    if (LogManager.instance == null) {
                        LogManager.instance = LogManager()
                    }
                }
                val sender = LogManager.instance
                com.android.billingclient.api.a_2.y(
                    com.android.billingclient.api.a_2.p(sender, host, "/"),
                    logManager.endpoint,
                    sender,
                    data
                )
            }
        }
    }

    /**
     * Kind 5 builds the ask-question page. Every other kind builds the message confirmation page.
     */
    fun createFragment(sheet: BaseSheet): Fragment {
        when (kind) {
            5 -> {
                val questionId = first as String?
                val title = second as String?
                val activity = third as CircleActivity
                val dismissAction = SheetDismissAction(4, sheet, activity, questionId)
                return AskQuestionFragment(dismissAction, questionId, title)
            }

            else -> {
                val receiverId = first as String?
                val activity = second as PrivateMessageActivity
                val partnerName = activity.partnerName ?: ""
                val onSend = third as () -> Any?
                val confirmAction = CircleActionCallback(11, sheet, onSend, activity)
                val cancelAction = SheetCancelAction(19, sheet, activity)
                val fragment = MessageConfirmFragment(receiverId, partnerName, confirmAction, cancelAction)
                // The callbacks are attached before the fragment is returned, so they are in place
                // once the sheet shows it.
                sheet.showCallback = PmSheetCallback(activity, 0)
                sheet.hideCallback = PmSheetCallback(activity, 1)
                return fragment
            }
        }
    }

    fun onSettingLoaded(setting: SettingDefault?) {
        // savedTime stays 0 when the setting is missing or its value is not a number, so the
        // notice is shown in those cases.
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
        // 604800000 ms is 7 × 24 × 60 × 60 × 1000. A value saved 8 days ago is older than now
        // minus that, so it qualifies.
        val savedValue = setting?.value
        // Show the notice when nothing was stored yet or it was stored more than 7 days ago.
        if (savedValue.isNullOrEmpty() || savedTime < System.currentTimeMillis() - 604800000) {
            val fragment: Fragment
            val dialogMode: Int
            // Kind 9 serves the circle chat with dialog mode 5. Any other kind serves the private
            // message screen with mode 6.
            when (kind) {
                9 -> {
                    fragment = first as CircleChatFragment
                    dialogMode = 5
                }

                else -> {
                    fragment = first as PrivateMessageFragment
                    dialogMode = 6
                }
            }
            val title = fragment.getString(R.string.p00217)
            val message = fragment.getString(R.string.p00218)
            val buttonText = fragment.getString(R.string.p00126)
            val confirmAction = WeeklyDialogAction(second as String?, third as String?, setting, fragment, dialogMode)
            val dialog = WeeklyNoticeDialog()
            dialog.title = title
            dialog.message = message
            dialog.buttonText = buttonText
            dialog.onConfirm = confirmAction
            val stageInfo = CircleActivity.stageInfo
            if (stageInfo != null) {
                Utils.init(fragment.requireActivity())
                val stageName = Utils.getStageName(stageInfo)
                Utils.init(fragment.requireActivity())
                val stageImage = Utils.getStageImage(stageInfo)
                dialog.stageName = stageName
                dialog.stageImage = stageImage
            }
            // Showing through the child fragment manager ties the dialog to this fragment. The tag
            // is "dialog_7day".
            dialog.show(fragment.childFragmentManager, "dialog_7day")
        }
    }

    fun onCircleResponse(data: CircleBaseResponseData?) {
        when (kind) {
            3 -> {
                val activity = first as CircleActivity
                // Kind 3 ignores the response data. The room is switched only while the activity
                // is active, and otherwise nothing happens.
                if (activity.isActive) {
                    activity.switchRoom(second as CircleRoom, third as CircleRoom)
                }
            }

            else -> {
                synchronized(LogManager::class) {
                    if (LogManager.instance == null) {
                        LogManager.instance = LogManager()
                    }
                }
                val logManager = LogManager.instance!!
                val url = CircleActivity.bookmark?.url
                var host = ""
                try {
                    val parsed = URL(url ?: "")
                    host = parsed.protocol + "://" + parsed.host
                } catch (e: Exception) {
                }
                // Kind 6 requires a non-null response, and a null one throws here. A missing id is
                // logged as an empty string.
                val id = data!!.id ?: ""
                val activity = second as CircleActivity
                val roomId = activity.roomId ?: ""
                val mode = data.mode
                val stageInfo = CircleActivity.stageInfo
                val effectName = third as String? ?: ""
                // Only filter items whose effect name equals the requested one are collected.
                // filterName stays null when the lookup yields no item.
                val matching = ArrayList<Any?>()
                for (candidate in CircleFilterList.items()) {
                    if ((candidate as CircleFilterViewItem).effectName == effectName) {
                        matching.add(candidate)
                    }
                }
                val filter = dd.q_2.x0(matching) as CircleFilterViewItem?
                val filterName = filter?.displayName
                // requestedOrientation 0 is landscape
                logManager.sendCircleLog(
                    host, id, roomId, mode, stageInfo, filterName,
                    activity.requestedOrientation == 0
                )
                // The forwarded callback is optional and runs only after the log has been sent.
                val callback = first as ((Any?) -> Any?)?
                callback?.invoke(data)
            }
        }
    }

    fun onStringResult(result: String?) {
        when (kind) {
            1 -> {
                Utils.log("translate- identifiedLanguage c = " + result + " || " + (first as String?), "dev")
                val detector = second as LanguageDetector
                // The language list is loaded on first use, when it is still empty.
                if (detector.languages.size == 0) {
                    detector.loadLanguages()
                }
                // A null result throws here, so the callback always receives a non-null language
                // and the current language array.
                val callback = third as (Any?, Any?) -> Any?
                callback.invoke(result!!, detector.languages.toTypedArray())
            }

            else -> {
                val item = first as CirclePrivateMessageItem
                val holder = second as VideoMessageHolder
                // A null result means the download failed. The downloading flag is cleared even if
                // the fragment is detached, and UI errors are swallowed.
                if (result == null) {
                    item.isDowning = false
                    if (holder.fragment.isAdded) {
                        try {
                            val binding = holder.binding as ProfileItemBindingBase
                            val flDown = binding.flDown
                            flDown.visibility = View.GONE
                            binding.downloadProgress.setAnimating(false)
                            val activity = holder.fragment.requireActivity()
                            val root = binding.root
                            val message = holder.fragment.getString(R.string.p00274)
                            // The failure snackbar is suppressed while the circle activity is in
                            // picture-in-picture mode.
                            if (activity !is CircleActivity || !activity.isInPictureInPictureMode) {
                                TopSnackbar(root, message).show()
                            }
                        } catch (e: Exception) {
                        }
                    }
                } else {
                    if (holder.fragment.isAdded) {
                        val response = third as VideoSimpleResponse?
                        response?.audioServerPath = result
                        val activity = holder.fragment.requireActivity()
                        q9.b_2.a0(
                            kotlin.jvm.internal.j_2.x(activity),
                            null,
                            SaveAudioPathJob(response, holder, result, item, null),
                            3
                        )
                    }
                }
            }
        }
    }

    fun onThrowable(e: Throwable?) {
        when (kind) {
            // The error first goes to the first callback, then to owner.x. Pending elements are
            // then drained one by one and each is passed with the error to the third callback. The
            // loop ends when none is left or when an fg.h_2 element is reached.
            0 -> {
                (first as (Any?) -> Any?).invoke(e)
                val owner = second as b3.f_2
                (owner.x as fg.f_2).i(e)
                var handled: Unit?
                do {
                    var element: Any? = (owner.x as fg.f_2).f()
                    if (element is fg.h_2) {
                        element = null
                    }
                    if (element == null) {
                        handled = null
                    } else {
                        (third as (Any?, Any?) -> Any?).invoke(element, e)
                        handled = Unit
                    }
                } while (handled != null)
            }

            16 -> {
                if (first !== fg.d_2.l) {
                    (second as fg.b_2).v
                    android.support.v4.media.d_2.y(third)
                    throw NullPointerException()
                }
            }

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

    fun onTranslated(result: TranslatedItem) {
        when (kind) {
            7 -> {
                val translated = result.item as CircleHistoryItem?
                if (translated != null) {
                    val adapter = first as CircleHistoryAdapter
                    val holder = second as CircleHistoryHolder
                    val item = third as CircleHistoryItem
                    val text = result.text
                    // Empty translations leave the item unmarked. The text view is updated only
                    // when the KEY_USE_TRANSLATE preference is on.
                    if (!text.isNullOrEmpty()) {
                        translated.isMsgTranslate = true
                        translated.msgTranslate = text
                        try {
                            Utils.log(
                                "identifiedLanguage // " + translated.isMsgTranslate + " | " + translated.msgTranslate,
                                "dev"
                            )
                            val context = adapter.context
                            // Mode 0 is Context.MODE_PRIVATE, and the preferences file is named
                            // after the package.
                            val sharedPreferences = context.getSharedPreferences(context.packageName, 0)
                            if (sharedPreferences.getBoolean("KEY_USE_TRANSLATE", false)) {
                                holder.binding.tvContent.text = item.msgTranslate
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            }

            else -> {
                val translated = result.item as CirclePrivateMessageItem?
                if (translated != null) {
                    val adapter = first as PrivateMessageAdapter
                    val holder = second as PrivateMessageHolder
                    val item = third as CirclePrivateMessageItem
                    val text = result.text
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
                                holder.binding.tvContent.text = item.msgTranslate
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
        // A non-annotation yields a null class, so the check returns false unless the expected
        // class is also null.
        val annotation = other as? Annotation
        val annotationClass =
            if (annotation != null) com.bumptech.glide.c_2.M(com.bumptech.glide.c_2.I(annotation)) else null
        if (annotationClass != (first as Class<*>?)) {
            return false
        }
        val methods = second as List<Method>
        val values = third as Map<*, *>
        // With no members to compare, a matching class alone makes the instances equal.
        if (methods is Collection<*> && methods.isEmpty()) {
            return true
        }
        for (method in methods) {
            // Array members are compared by content because == on arrays compares identity. Other
            // values use equals.
            val expected = values[method.name]
            val actual = method.invoke(other)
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
            // Comparison stops at the first member that differs.
            if (!equals) {
                return false
            }
        }
        return true
    }
}
