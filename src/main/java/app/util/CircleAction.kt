package app.util

import app.binding.VoiceRecordBaseBinding
import app.bottomsheet.AudioRecordSheet
import app.bottomsheet.DismissibleSheet
import app.callback.IntCallbackAction
import app.circle.sheet.AskMinuteSheet
import app.circle.sheet.CircleAskSheet
import app.circle2.CircleFileAndPreviewCallback
import app.circle2.CircleMode
import app.circle2.CircleRoomCallback
import app.circle2.CircleRoomStore
import app.circle2.CircleSharedState
import app.circle2.DialogAction
import app.tracking.AnalyticsTracker as ActivityLogger
import app.tracking.QuestionSendLogBlock
import app.tracking.TimeSetLog
import app.ui.BaseMultiSheet
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.kq.R
import app.util.PermissionHelper
import constants.ConstantValue
import deserialization.FunctionLoader
import deserialized.DeserializedClass
import deserialized.DeserializedProperty
import descriptorimpl.PropertyDescriptorImpl
import app.tracking.EventTracker
import java.io.ByteArrayInputStream
import java.net.URL
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import javamodel.JavaField
import javaresolver.JavaComponents
import javaruntime.DefaultInitializerEvaluator
import javascope.LazyScope
import kotlin.jvm.internal.Ref
import network.CertificateChecker
import network.ServerAddress
import network.TlsSession
import proto.PropertyProto
import protobuf.AbstractMessageParser
import protobuf.MessageParser

/**
 * Runs one of several captured actions, selected by [kind].
 */
class CircleAction(
    private val kind: Int,
    private val payload1: Any?,
    private val payload2: Any?,
    private val payload3: Any?
) : Function0<Any?> {

    /**
     * Kind 2 stores title in payload2 and bookMarkUUID in payload3, the reverse of this
     * constructor's parameter order.
     */
    constructor(
        receiver: CircleActivity,
        bookMarkUUID: String,
        title: String
    ) : this(2, receiver, title, bookMarkUUID)

    /**
     * Each kind casts the payloads to its own types. A mismatch throws ClassCastException.
     */
    override operator fun invoke(): Any? = when (kind) {
        0 -> {
            (payload1 as Function0<*>).invoke()
            val imageDownloader = payload2 as ImageDownloader
            val url = payload3 as String
            val hook = imageDownloader.downloadHook
            // With no hook the download starts at once. Otherwise the hook decides, and it gets a
            // callback that can continue the download.
            if (hook == null) {
                imageDownloader.startDownload(url)
            } else {
                hook.invoke(url, DownloadHookCallback(imageDownloader, url))
            }
            Unit
        }
        1 -> {
            val sheet = payload1 as AudioRecordSheet
            (sheet.getBinding() as VoiceRecordBaseBinding).rightIcon.setImageResource(R.drawable.ico_default_24_pause)
            val isRecording = payload2 as Ref.BooleanRef
            // Only the first run while recording rewrites the status text. Clearing the flag means
            // later runs only reset the icon.
            if (isRecording.element) {
                val format = sheet.getString(R.string.p00333)
                val timer = payload3 as Ref.ObjectRef<*>
                val text = format + timer.element
                (sheet.getBinding() as VoiceRecordBaseBinding).statusText.text = text
                (sheet.getBinding() as VoiceRecordBaseBinding).statusText
                    .setTextColor(PermissionHelper.getColor(sheet.requireContext(), R.color.mode_text_quaternary))
                isRecording.element = false
            }
            Unit
        }
        2 -> {
            val activity = payload1 as CircleActivity
            val currentMode = activity.currentMode
            val hostMode = CircleMode.TypeLiveHost
            val title = payload2 as String
            val bookMarkUUID = payload3 as String
            when {
                // A host that has just created the room either waits for the bookmark item or
                // clears its mode.
                currentMode == hostMode && activity.createStatus == CircleSharedState.Create -> {
                    if (activity.isLiveRunning) {
                        activity.viewModel.observe(
                            CircleActivity.bookMarkItem,
                            CircleFileAndPreviewCallback(activity, 1)
                        )
                    } else {
                        activity.applyMode(currentMode, CircleMode.None)
                    }
                }
                // Anything other than a running live host in ModeChange or HostReconnect resets
                // the circle and loads the room directly.
                !activity.isLiveRunning ||
                    (currentMode != hostMode && currentMode != CircleMode.TypeLiveHostStarted) ||
                    (activity.createStatus != CircleSharedState.ModeChange &&
                        activity.createStatus != CircleSharedState.HostReconnect) -> {
                    activity.resetCircle()
                    activity.updateRoom(bookMarkUUID, title)
                }
                else -> {
                    // Here the room update waits for the bookmark item and arrives through the
                    // callback.
                    activity.viewModel.observe(
                        CircleActivity.bookMarkItem,
                        CircleRoomCallback(activity, bookMarkUUID, title)
                    )
                }
            }
            Unit
        }
        3 -> {
            val askSheet = payload1 as CircleAskSheet
            askSheet.hideKeyboard()
            val selected = payload2 as Ref.IntRef
            // The picker opens at the current selection and reports back through IntCallbackAction
            // kind 9.
            val minuteSheet = AskMinuteSheet(
                selected.element,
                IntCallbackAction(9, selected, askSheet),
                DialogAction(payload3 as DismissibleSheet, 1)
            )
            BaseMultiSheet.showFragment(payload3 as DismissibleSheet, minuteSheet)
            // The logger singleton is created lazily under a class lock before its first use.
            synchronized(ActivityLogger::class) {
                if (ActivityLogger.instance == null) {
                    ActivityLogger.instance = ActivityLogger()
                }
            }
            val logger = ActivityLogger.instance!!
            val url = CircleActivity.bookMarkItem?.url
            // host stays empty when the bookmark URL is missing or malformed. An empty string also
            // fails to parse as a URL.
            var host = ""
            try {
                val parsed = URL(url ?: "")
                host = parsed.protocol + "://" + parsed.host
            } catch (e: Exception) {}
            val stage = CircleActivity.currentStageInfo
            val roomInfo = CircleRoomStore.getRoomInfo()
            val data = EventTracker.withEvent(SendData(), "timeSetBtn", "SPACE")
                .addProps(TimeSetLog(roomInfo, stage))
            // Fields taken from the stage are set only when stage info exists. Null values become
            // empty strings.
            if (stage != null) {
                val stageId = stage.stageInfo.stageId
                val from = com.android.billingclient.api.a_2.f(data, stageId ?: "", stage)
                data.from = from ?: ""
                data.corporationId = stage.corporationId ?: ""
            }
            synchronized(ActivityLogger::class) {
                if (ActivityLogger.instance == null) {
                    ActivityLogger.instance = ActivityLogger()
                }
            }
            val sender = ActivityLogger.instance
            com.android.billingclient.api.a_2.y(
                com.android.billingclient.api.a_2.p(sender, host, "/"),
                logger.service,
                sender,
                data
            )
            Unit
        }
        4 -> {
            (payload1 as DismissibleSheet).dismiss()
            val activity = payload2 as CircleActivity
            val root = activity.binding.root
            val message = activity.getString(R.string.p00266)
            AppUtils.showSnackbar(activity, root, message)
            synchronized(ActivityLogger::class) {
                if (ActivityLogger.instance == null) {
                    ActivityLogger.instance = ActivityLogger()
                }
            }
            val logger = ActivityLogger.instance!!
            val url = CircleActivity.bookMarkItem?.url
            val host = AppUtils.getUrlOrigin(url ?: "")
            val stage = CircleActivity.currentStageInfo
            val roomInfo = CircleRoomStore.getRoomInfo()
            val askId = payload3 as String
            val inPictureInPicture = AppUtils.isInPictureInPicture(activity)
            // Records the ask id and whether the activity is in picture-in-picture mode at send
            // time.
            val data = EventTracker.withEvent(SendData(), "questionSendBtn", "SPACE")
                .addProps(QuestionSendLogBlock(roomInfo, stage, askId, inPictureInPicture))
            if (stage != null) {
                val stageId = stage.stageInfo.stageId
                val from = com.android.billingclient.api.a_2.f(data, stageId ?: "", stage)
                data.from = from ?: ""
                data.corporationId = stage.corporationId ?: ""
            }
            synchronized(ActivityLogger::class) {
                if (ActivityLogger.instance == null) {
                    ActivityLogger.instance = ActivityLogger()
                }
            }
            val sender = ActivityLogger.instance
            com.android.billingclient.api.a_2.y(
                com.android.billingclient.api.a_2.p(sender, host, "/"),
                logger.service,
                sender,
                data
            )
            Unit
        }
        5 -> {
            val evaluator = ((payload1 as LazyScope).context.components as JavaComponents).initializerEvaluator
            payload2 as JavaField
            payload3 as PropertyDescriptorImpl
            // The default evaluator yields no initializer constant for a Java field
            evaluator as DefaultInitializerEvaluator
            null
        }
        6 -> {
            val loader = payload1 as FunctionLoader
            // Throws if the containing declaration yields no container.
            val container = loader.asContainer(loader.context.containingDeclaration)!!
            val constantLoader = loader.context.components.annotationAndConstantLoader
            val proto = payload2 as PropertyProto
            val returnType = (payload3 as DeserializedProperty).returnType
            constantLoader.loadPropertyConstant(container, proto, returnType) as ConstantValue?
        }
        7 -> {
            val parser = payload1 as MessageParser
            val input = payload2 as ByteArrayInputStream
            // Reads one length-prefixed message, resolving extensions with the class's registry.
            val registry = (payload3 as DeserializedClass).context.components.extensionRegistry
            (parser as AbstractMessageParser).parseDelimited(input, registry)
        }
        8 -> {
            val chain = payload2 as List<Certificate>
            // With no chainCleaner the chain passes through unchanged. Either way, every element
            // must be an X509Certificate.
            val cleaned = (payload1 as CertificateChecker).chainCleaner?.e(chain, payload3 as String)
            (cleaned ?: chain).map {
                it as X509Certificate
            }
        }
        else -> {
            // This kind needs a chainCleaner, and a null one throws.
            val cleaner = (payload1 as CertificateChecker).chainCleaner!!
            // The session's peer certificates are checked against the host part of the server URL.
            cleaner.e((payload2 as TlsSession).peerCertificates(), (payload3 as ServerAddress).url.host)
        }
    }
}
