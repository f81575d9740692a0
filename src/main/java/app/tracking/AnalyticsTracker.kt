/*
 * Builds activity-log payloads for user actions and page views, and hands each one to a_2.y with a
 * URL builder and a log path. Events tied to a stage start their URL from the caller's host plus
 * "/" and use userLogPath. When a WebStageInfo is given, these events also copy a from value and
 * the corporation id into the payload. App-wide events (splash impression, click, menu, stage
 * added, load alert) start from baseUrl and use appLogPath. Every event method passes along the
 * shared tracker from getTracker rather than the receiver, baseUrl is fixed once in init from a
 * decrypted value, and many extra members only forward under other names.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.data.OfflineRoomUserBackgroundThemeResponseData
import com.elrivan.bstage.browser.network.data.SplashAdItemDataResponse
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.android.billingclient.api.a_2
import com.google.gson.Gson
import com.google.gson.JsonObject
import app.util.AesDecryptor
import app.util.PrefKeys
import app.invalidation.ActionLambda
import app.coroutines.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import app.tracking.EventTracker as LogDataHelper
import app.tracking.AnalyticsTracker.Companion as Logger2
import java.util.UUID
import kotlin.jvm.internal.Ref

/**
 * Holds one session id, the sender and the resolved base URL, and constructing one also makes sure
 * the shared AesDecryptor exists. Callers normally reach it through getTracker. Each event method
 * passes that shared tracker on, even when it is invoked on another instance.
 */
class AnalyticsTracker {

    /**
     * The fully qualified class name; logTag returns the same value.
     */
    val tag: String = AnalyticsTracker::class.java.name
    /**
     * There is one scope per tracker, on Dispatchers.IO. Every task that sendAsync
     * starts runs in it.
     */
    val scope = CoroutineLauncher.createScope(Dispatchers.IO)

    /**
     * Random per instance, so a tracker built after instance is replaced carries a different id
     * from the one before.
     */
    val sessionId: String = UUID.randomUUID().toString()
    /**
     * Created first in init, before the decryptor work that baseUrl needs.
     */
    val sender: ApiClient2
    /**
     * The log path paired with every stage-bound event, whose URL builder starts from the caller's
     * host, not from baseUrl.
     */
    val userLogPath: String = "svc/service-logger/api/v1/logs/activity/user"
    /**
     * The log path paired with the app-wide events, whose URL builder holds only baseUrl.
     */
    val appLogPath: String = "svc/service-logger/api/v1/logs/activity/app"
    /**
     * Assigned once in init and never changed afterwards; the app-wide events and sendLoadAlert
     * put it into their URL builders.
     */
    val baseUrl: String
    val gson: Gson

    // The callers name the stage path, the app path, the base URL and the tag in several ways.
    val client get() = userLogPath
    val dispatcher get() = userLogPath
    val endpoint get() = userLogPath
    val eventCategory get() = userLogPath
    val logApi get() = userLogPath
    val logClient get() = userLogPath
    val logContext get() = userLogPath
    val logScope get() = userLogPath
    val logSender get() = userLogPath
    val logService get() = userLogPath
    val logTarget get() = userLogPath
    val pagePath get() = userLogPath
    val previousUrl get() = userLogPath
    val sendMode get() = userLogPath
    val service get() = userLogPath
    val session get() = userLogPath
    val sessionKey get() = userLogPath
    val spaceLogType get() = userLogPath
    /**
     * These three return the app path, not the stage path.
     */
    val logPath get() = appLogPath
    val endpointPath get() = appLogPath
    val searchLogType get() = appLogPath
    /**
     * These three return baseUrl, so they are meaningful only after init has run, which Kotlin
     * guarantees for any constructed tracker.
     */
    val endpointHost get() = baseUrl
    val logBaseUrl get() = baseUrl
    val searchLogUrl get() = baseUrl
    /**
     * Returns the fully qualified class name.
     */
    val logTag get() = tag

    /**
     * The decryptor has to exist before baseUrl can be chosen, so init creates it here under its
     * class lock when it is absent. Two trackers built on different threads then share one
     * decryptor instead of each making its own.
     */
    init {
        sender = ApiClient2()
        synchronized(AesDecryptor::class.java) {
            if (AesDecryptor.instance == null) {
                AesDecryptor.instance = AesDecryptor()
            }
        }
        // This is read after the locked block, which set instance if it was null.
        val decryptor = AesDecryptor.instance!!
        // The decrypted value is compared as-is. "dev" and "qa" each select their own server, and
        // every other result falls to the default branch.
        val env = decryptor.decrypt("nJPHOUpdU8p+HF3L6X+jWw==")
        // the log server depends on the environment the app was built for
        baseUrl = when (env) {
            "dev" -> "https://app.dev.sample-alpha.example/"
            "qa"  -> "https://app.qa.sample-alpha.example/"
            else  -> "https://app.sample-beta.example/"
        }
        // Created last; nothing in this class reads it.
        gson = Gson()
    }

    /**
     * Logs the add button on a stage page under target "addBtn" in service "SPACE", with
     * AddShortcutLogger supplying the props. The same stage block and send step follow in every
     * stage-bound method below.
     */
    fun logAddButton(
        webStageInfo: WebStageInfo?,
        host: String
    ) {
        val sendData = LogDataHelper.withTarget(SendData(), "addBtn", "SPACE")
            .addProps(AddShortcutLogger(webStageInfo))
        // This runs only when webStageInfo is present. A null stageId is passed to a_2.f as "", a
        // null result from it is stored as "", and a null corporationId is stored as "". With
        // webStageInfo null, from and corporation id stay as SendData left them.
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        // Taken from the companion rather than this, so the shared tracker is the one passed on;
        // the first such call anywhere creates it.
        val logger = Logger2.getTracker()
        // Stage events build their URL from the caller's host through urlBuilder with "/" and pair
        // it with userLogPath. The app-wide events instead start from baseUrl with appLogPath.
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * An app-wide custom action "IMPR" aimed at PrefKeys.showSplashKey. The item and the type may
     * both be null and go unchanged to SplashAdLogBlock, together with the constant 1.
     */
    fun logAdImpression(splashItem: SplashAdItemDataResponse?, splashType: String?) {
        val logger = Logger2.getTracker()
        // No stage block here, so from and corporation id are never set for splash events.
        val sendData = SendData().setTypeCustomAction("IMPR").setTo(PrefKeys.showSplashKey)
            .addProps(SplashAdLogBlock(splashItem, splashType, 1))
        // The builder holds only baseUrl, so this event goes to the configured server whatever
        // page the user is on.
        a_2.y(StringBuilder().append(baseUrl), appLogPath, logger, sendData)
    }

    /**
     * An app-wide click whose target and ActionLambda argument are the same to value. logMenuClick
     * is built the same way but passes 8 instead of 1 to ActionLambda.
     */
    fun logClickAction(to: String?) {
        val logger = Logger2.getTracker()
        val sendData = SendData().setTypeClick().setTo(to).addProps(ActionLambda(to, 1))
        a_2.y(StringBuilder().append(baseUrl), appLogPath, logger, sendData)
    }

    /**
     * The orientation flag picks the target: true gives PrefKeys.horizontalValue and false gives
     * PrefKeys.verticalValue. The same flag is also passed to OrientationToggleLog.
     */
    fun logClickToggle(webStageInfo: WebStageInfo?, host: String, isHorizon: Boolean) {
        val sendData = SendData().setTypeClick()
            .setTo(if (isHorizon) PrefKeys.horizontalValue else PrefKeys.verticalValue)
            .setService("SPACE")
            .addProps(OrientationToggleLog(webStageInfo, isHorizon))
        // This is the same stage block as in logAddButton, so a null webStageInfo leaves from and
        // corporation id unset here too.
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * The menu title is both the target and the ActionLambda argument, and a null title is passed
     * on unchanged to both.
     */
    fun logMenuClick(title: String?) {
        val logger = Logger2.getTracker()
        val sendData = SendData().setTypeClick().setTo(title).addProps(ActionLambda(title, 8))
        a_2.y(StringBuilder().append(baseUrl), appLogPath, logger, sendData)
    }

    /**
     * The caller's to value names the target directly, so any button name can be logged through
     * this one method. MoreLogger receives the same value.
     */
    fun logButtonClick(webStageInfo: WebStageInfo?, host: String, to: String?) {
        val sendData = LogDataHelper.withTarget(SendData(), to, "SPACE")
            .addProps(MoreLogger(webStageInfo, to))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * An app-wide add-stage event with the fixed target "stage". The id and name may both be null
     * and go only to StageEventLambda, never into from or corporation id.
     */
    fun logStageAdded(stageId: String?, stageName: String?) {
        val logger = Logger2.getTracker()
        val sendData = SendData().setTypeAddStage().setTo("stage")
            .addProps(StageEventLambda(stageId, stageName, 1))
        a_2.y(StringBuilder().append(baseUrl), appLogPath, logger, sendData)
    }

    /**
     * Sends custom action "SCREEN_CAPTURE" on target "popCapture" when a private message is in
     * context. logScreenCaptureItem sends the same type and target, but builds its props from the
     * room item alone.
     */
    fun logScreenCapture(
        host: String,
        webStageInfo: WebStageInfo?,
        roomDataItem: LiveCirclesRoomDataItem?,
        privateMsg: CirclePrivateMessageItem?
    ) {
        val sendData = SendData().setTypeCustomAction("SCREEN_CAPTURE").setTo("popCapture").setService("SPACE")
            .addProps(PrivateMessageBodyLog2(privateMsg, roomDataItem, webStageInfo))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * A page view of the fixed screen id "S_POP_PR_01". logPopPdPage does the same for
     * "S_POP_PD_02" through PrivateMessageEvent.
     */
    fun logPopPrPage(
        host: String,
        webStageInfo: WebStageInfo?,
        roomDataItem: LiveCirclesRoomDataItem?,
        privateMsg: CirclePrivateMessageItem?
    ) {
        val sendData = SendData().setTypePageView().setTo("S_POP_PR_01").setService("SPACE")
            .addProps(PopPrivateMessageLogger(privateMsg, roomDataItem, webStageInfo))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * Uses target "popCaptureAlert" with a private message in the props. logCaptureAlert logs the
     * same target without a message, through CapturePopupTracker.
     */
    fun logPopCaptureAlert(
        host: String,
        webStageInfo: WebStageInfo?,
        roomItem: LiveCirclesRoomDataItem?,
        privateMsg: CirclePrivateMessageItem?
    ) {
        val sendData = LogDataHelper.withTarget(SendData(), "popCaptureAlert", "SPACE")
            .addProps(PrivateMessageBodyLog(privateMsg, roomItem, webStageInfo))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * One method covers both edges of picture-in-picture. isPipMode true sends "PIP_MODE_START" to
     * PrefKeys.pipOnKey, and false sends "PIP_MODE_END" to PrefKeys.pipOffKey.
     */
    fun logPipMode(roomInfo: CircleRoomInfoResponseData?, webStageInfo: WebStageInfo?, host: String, isPipMode: Boolean) {
        val sendData = SendData().setTypeCustomAction(if (isPipMode) "PIP_MODE_START" else "PIP_MODE_END")
            .setTo(if (isPipMode) PrefKeys.pipOnKey else PrefKeys.pipOffKey)
            .setService("SPACE")
            .addProps(PdVoiceLog(roomInfo, webStageInfo, isPipMode))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * section is the only required context value. It goes to HistoryRoomExitLogBlock together with
     * the three nullable context objects.
     */
    fun logHistoryRoomExit(
        host: String,
        webStageInfo: WebStageInfo?,
        roomItem: LiveCirclesRoomDataItem?,
        section: String,
        privateMsg: CirclePrivateMessageItem?
    ) {
        val sendData = LogDataHelper.withTarget(SendData(), "historyroomExitBtn", "SPACE")
            .addProps(HistoryRoomExitLogBlock(section, webStageInfo, roomItem, privateMsg))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * isPublic is a nullable string and isCheckPublic a flag, and both go unchanged to
     * CircleFilterLogger with the room and stage info.
     */
    fun logPopModeChange(
        roomInfo: CircleRoomInfoResponseData?,
        webStageInfo: WebStageInfo?,
        host: String,
        isPublic: String?,
        isCheckPublic: Boolean
    ) {
        val sendData = LogDataHelper.withTarget(SendData(), "popModeChgBtn", "SPACE")
            .addProps(CircleFilterLogger(roomInfo, webStageInfo, isPublic, isCheckPublic))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * popName and popMode are required, while ofInfo and msg may be null. All of them, with
     * isInspection, reach only PopPcTrackLambda; the payload's own fields come from the stage
     * block.
     */
    fun logPopCreateButton(
        host: String,
        ofInfo: String?,
        popName: String,
        popMode: String,
        webStageInfo: WebStageInfo?,
        msg: String?,
        isInspection: Boolean
    ) {
        val sendData = LogDataHelper.withTarget(SendData(), "popCreateBtn", "SPACE")
            .addProps(PopPcTrackLambda(webStageInfo, ofInfo, popName, popMode, msg, isInspection))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * Three methods share target "downloadImageBtn". This one builds its props from room info,
     * logDownloadImageClick from a private message and room item, and logDownloadImageItem from a
     * room item only.
     */
    fun logDownloadImageButton(
        roomInfo: CircleRoomInfoResponseData?,
        webStageInfo: WebStageInfo?,
        host: String
    ) {
        val sendData = LogDataHelper.withTarget(SendData(), "downloadImageBtn", "SPACE")
            .addProps(DownloadImageButtonLog(roomInfo, webStageInfo))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * A page view whose target is the room's own id, which is why roomInfo is non-null here while
     * most methods accept null context.
     */
    fun logRoomPageView(
        host: String,
        roomInfo: CircleRoomInfoResponseData,
        webStageInfo: WebStageInfo?
    ) {
        val sendData = SendData().setTypePageView().setTo(roomInfo.id).setService("SPACE")
            .addProps(PopDetailLogAction(roomInfo, webStageInfo))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * The non-null roomInfo supplies the target id. The nullable circleRoomInfoResponseData goes
     * to RoomInfoLog alongside roomInfo and the stage info.
     */
    fun logRoomDetailPageView(
        host: String,
        roomInfo: CircleRoomInfoResponseData,
        webStageInfo: WebStageInfo?,
        circleRoomInfoResponseData: CircleRoomInfoResponseData?
    ) {
        val sendData = SendData().setTypePageView().setTo(roomInfo.id).setService("SPACE")
            .addProps(RoomInfoLog(webStageInfo, circleRoomInfoResponseData, roomInfo))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * This variant of the "downloadImageBtn" event puts the private message first when building
     * DownloadImageLog.
     */
    fun logDownloadImageClick(
        host: String,
        webStageInfo: WebStageInfo?,
        roomItem: LiveCirclesRoomDataItem?,
        privateMsgItem: CirclePrivateMessageItem?
    ) {
        val sendData = LogDataHelper.withTarget(SendData(), "downloadImageBtn", "SPACE")
            .addProps(DownloadImageLog(privateMsgItem, roomItem, webStageInfo))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * A page view of screen id "S_POP_PD_02"; apart from the screen id and the props builder, it
     * matches logPopPrPage.
     */
    fun logPopPdPage(
        host: String,
        webStageInfo: WebStageInfo?,
        roomDataItem: LiveCirclesRoomDataItem?,
        privateMsgItem: CirclePrivateMessageItem?
    ) {
        val sendData = SendData().setTypePageView().setTo("S_POP_PD_02").setService("SPACE")
            .addProps(PrivateMessageEvent(privateMsgItem, roomDataItem, webStageInfo))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * Built by hand as a click on "popChatCloseBtn" with no setService call, unlike the events
     * built through withTarget. msg and isClose go to PopChatCloseLog.
     */
    fun logChatCloseButton(
        roomInfo: CircleRoomInfoResponseData?,
        webStageInfo: WebStageInfo?,
        host: String,
        msg: String?,
        isClose: Boolean
    ) {
        val sendData = SendData().setTypeClick().setTo("popChatCloseBtn")
            .addProps(PopChatCloseLog(roomInfo, webStageInfo, msg, isClose))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * Sends the same "SCREEN_CAPTURE" event as logScreenCapture, with props from PopCaptureLog
     * built from the stage info and the room item.
     */
    fun logScreenCaptureItem(
        roomItem: LiveCirclesRoomDataItem?,
        webStageInfo: WebStageInfo?,
        host: String
    ) {
        val sendData = SendData().setTypeCustomAction("SCREEN_CAPTURE").setTo("popCapture").setService("SPACE")
            .addProps(PopCaptureLog(webStageInfo, roomItem))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * section goes to PopExitButtonLog beside the room and stage info; the target is fixed at
     * "popExitBtn".
     */
    fun logPopExit(roomInfo: CircleRoomInfoResponseData?, webStageInfo: WebStageInfo?, host: String, section: String) {
        val sendData = LogDataHelper.withTarget(SendData(), "popExitBtn", "SPACE")
            .addProps(PopExitButtonLog(roomInfo, webStageInfo, section))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * Uses the "popCaptureAlert" target without a private message. Its props come from
     * CapturePopupTracker in stage-then-room order.
     */
    fun logCaptureAlert(roomItem: LiveCirclesRoomDataItem?, webStageInfo: WebStageInfo?, host: String) {
        val sendData = LogDataHelper.withTarget(SendData(), "popCaptureAlert", "SPACE")
            .addProps(CapturePopupTracker(webStageInfo, roomItem))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * msg may be null and is passed only to AskIconLogAction.
     */
    fun logAskIcon(roomInfo: CircleRoomInfoResponseData?, webStageInfo: WebStageInfo?, host: String, msg: String?) {
        val sendData = LogDataHelper.withTarget(SendData(), "askIconBtn", "SPACE")
            .addProps(AskIconLogAction(roomInfo, webStageInfo, msg))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * isSubmit reaches only the props builder, so the target stays "recVoiceDltBtn" whichever way
     * it is set.
     */
    fun logRecVoiceDelete(
        host: String,
        webStageInfo: WebStageInfo?,
        roomItem: LiveCirclesRoomDataItem?,
        isSubmit: Boolean
    ) {
        val sendData = LogDataHelper.withTarget(SendData(), "recVoiceDltBtn", "SPACE")
            .addProps(RecVoiceDeleteClickLog(webStageInfo, roomItem, isSubmit))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * As with delete, isSubmit changes only the props, never the "recVoiceSendBtn" target.
     */
    fun logRecVoiceSend(
        host: String,
        webStageInfo: WebStageInfo?,
        roomItem: LiveCirclesRoomDataItem?,
        isSubmit: Boolean
    ) {
        val sendData = LogDataHelper.withTarget(SendData(), "recVoiceSendBtn", "SPACE")
            .addProps(RecVoiceSendClickLog(webStageInfo, roomItem, isSubmit))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * The video counterpart of the voice-delete event; isSubmit goes to CancelVideoLogBuilder.
     */
    fun logCancelVideo(
        host: String,
        webStageInfo: WebStageInfo?,
        roomItem: LiveCirclesRoomDataItem?,
        isSubmit: Boolean
    ) {
        val sendData = LogDataHelper.withTarget(SendData(), "cancelVideoBtn", "SPACE")
            .addProps(CancelVideoLogBuilder(webStageInfo, roomItem, isSubmit))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * isSubmit goes to SendVideoLog, and the target is fixed at "sendVideoBtn".
     */
    fun logSendVideo(host: String, webStageInfo: WebStageInfo?, roomItem: LiveCirclesRoomDataItem?, isSubmit: Boolean) {
        val sendData = LogDataHelper.withTarget(SendData(), "sendVideoBtn", "SPACE")
            .addProps(SendVideoLog(webStageInfo, roomItem, isSubmit))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * Play, stop and download video take the same arguments and differ only in target and props
     * builder.
     */
    fun logPlayVideo(roomItem: LiveCirclesRoomDataItem?, webStageInfo: WebStageInfo?, host: String) {
        val sendData = LogDataHelper.withTarget(SendData(), "playVideoBtn", "SPACE")
            .addProps(PlayVideoButtonLog(webStageInfo, roomItem))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * Uses target "stopVideoBtn", with props from StopVideoLog in stage-then-room order.
     */
    fun logStopVideo(roomItem: LiveCirclesRoomDataItem?, webStageInfo: WebStageInfo?, host: String) {
        val sendData = LogDataHelper.withTarget(SendData(), "stopVideoBtn", "SPACE")
            .addProps(StopVideoLog(webStageInfo, roomItem))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * Uses target "downloadVideoBtn", with props from VideoDownloadLogger.
     */
    fun logDownloadVideo(roomItem: LiveCirclesRoomDataItem?, webStageInfo: WebStageInfo?, host: String) {
        val sendData = LogDataHelper.withTarget(SendData(), "downloadVideoBtn", "SPACE")
            .addProps(VideoDownloadLogger(webStageInfo, roomItem))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * The room-item-only variant of "downloadImageBtn", built through DownloadImageLog2.
     */
    fun logDownloadImageItem(roomItem: LiveCirclesRoomDataItem?, webStageInfo: WebStageInfo?, host: String) {
        val sendData = LogDataHelper.withTarget(SendData(), "downloadImageBtn", "SPACE")
            .addProps(DownloadImageLog2(webStageInfo, roomItem))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * The from argument goes only to SeekVoiceLog. The payload's own from field is still filled by
     * the stage block from a_2.f.
     */
    fun logSeekVoice(roomItem: LiveCirclesRoomDataItem?, webStageInfo: WebStageInfo?, host: String, from: String?) {
        val sendData = LogDataHelper.withTarget(SendData(), "seekVoiceBtn", "SPACE")
            .addProps(SeekVoiceLog(roomItem, webStageInfo, from))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * As with seek, the from argument reaches only the props builder.
     */
    fun logStopVoice(roomItem: LiveCirclesRoomDataItem?, webStageInfo: WebStageInfo?, host: String, from: String?) {
        val sendData = LogDataHelper.withTarget(SendData(), "stopVoiceBtn", "SPACE")
            .addProps(StopVoiceButtonLog(roomItem, webStageInfo, from))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * Skip follows the seek and stop pattern, with target "skipVoiceBtn".
     */
    fun logSkipVoice(roomItem: LiveCirclesRoomDataItem?, webStageInfo: WebStageInfo?, host: String, from: String?) {
        val sendData = LogDataHelper.withTarget(SendData(), "skipVoiceBtn", "SPACE")
            .addProps(SkipVoiceLog(roomItem, webStageInfo, from))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * Play voice follows the same pattern, with props from VoicePlayLogger.
     */
    fun logPlayVoice(roomItem: LiveCirclesRoomDataItem?, webStageInfo: WebStageInfo?, host: String, from: String?) {
        val sendData = LogDataHelper.withTarget(SendData(), "playVoiceBtn", "SPACE")
            .addProps(VoicePlayLogger(roomItem, webStageInfo, from))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * Download voice also takes the extra from value, unlike the video download event.
     */
    fun logDownloadVoice(roomItem: LiveCirclesRoomDataItem?, webStageInfo: WebStageInfo?, host: String, from: String?) {
        val sendData = LogDataHelper.withTarget(SendData(), "downloadVoiceBtn", "SPACE")
            .addProps(VoiceDownloadLogger(roomItem, webStageInfo, from))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * count is a nullable string passed straight to TextOnOffLogBuilder; nothing here parses or
     * checks it.
     */
    fun logTextBlackToggle(
        roomItem: LiveCirclesRoomDataItem?,
        webStageInfo: WebStageInfo?,
        host: String,
        count: String?
    ) {
        val sendData = LogDataHelper.withTarget(SendData(), "textBlackOnoffBtn", "SPACE")
            .addProps(TextOnOffLogBuilder(roomItem, webStageInfo, count))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * Like logButtonClick, the caller's to value becomes the target, and logVoiceButton forwards
     * here with its arguments in the same order.
     */
    fun logRoomButtonClick(
        roomItem: LiveCirclesRoomDataItem?,
        webStageInfo: WebStageInfo?,
        to: String?,
        host: String
    ) {
        val sendData = LogDataHelper.withTarget(SendData(), to, "SPACE")
            .addProps(BottomSheetRoomTrackLambda(roomItem, webStageInfo, to))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * Reduces a background theme to three logged values before sending target
     * "backgroundChgSubmitBtn".
     */
    fun logBackgroundChange(
        host: String,
        webStageInfo: WebStageInfo?,
        roomItem: LiveCirclesRoomDataItem?,
        offLineRoomUserTheme: OfflineRoomUserBackgroundThemeResponseData.OfflineRoomUserTheme
    ) {
        // the props builder receives these holders, not their current values
        val bgColor = Ref.ObjectRef<String?>()
        val backgroundImage = Ref.ObjectRef<String?>()
        val textColor = Ref.ObjectRef<String?>()
        // The default text color. Only themes that are not COLOR can switch it to white.
        textColor.element = "black"
        // A COLOR theme logs its hex color and leaves backgroundImage null and the text black. For
        // example, type "COLOR" with hex h yields bgColor h, backgroundImage null and textColor
        // "black", whatever textInversionEnabled says.
        if (offLineRoomUserTheme.type == "COLOR") {
            bgColor.element = offLineRoomUserTheme.backgroundColorHex
        } else {
            // USER_IMAGE is logged as the word "custom" rather than the image itself, and any
            // other type logs the theme's backgroundImage. For example, "USER_IMAGE" with
            // inversion enabled yields backgroundImage "custom" and textColor "white".
            if (offLineRoomUserTheme.type == "USER_IMAGE") {
                backgroundImage.element = "custom"
            } else {
                backgroundImage.element = offLineRoomUserTheme.backgroundImage
            }
            // Inversion is checked only on this branch, so bgColor stays null for every image
            // theme.
            if (offLineRoomUserTheme.textInversionEnabled) {
                textColor.element = "white"
            } else {
                textColor.element = "black"
            }
        }

        // The three holders are passed after they are filled, so the props builder sees the values
        // chosen above.
        val sendData = LogDataHelper.withTarget(SendData(), "backgroundChgSubmitBtn", "SPACE")
            .addProps(BackgroundChangeSubmitLog(webStageInfo, roomItem, bgColor, backgroundImage, textColor))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * ofInfo may be null and goes only to HeaderCloseButtonLog; the target is the plain word
     * "close".
     */
    fun logCloseButton(webStageInfo: WebStageInfo?, host: String, ofInfo: String?) {
        val sendData = LogDataHelper.withTarget(SendData(), "close", "SPACE")
            .addProps(HeaderCloseButtonLog(webStageInfo, ofInfo))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * Wraps the payload and URL, both of which may be null, in a SendLogTask bound to this tracker
     * rather than the shared one. The task is then handed to CoroutineLauncher.launch with this
     * tracker's scope.
     */
    fun sendAsync(sendData: SendData?, url: String?) {
        val task = SendLogTask(this, sendData, url, null)
        CoroutineLauncher.launch(scope, null, task, 3)
    }

    // The callers' other names for the sends and events above.
    fun send(sendData: SendData?, url: String?) = sendAsync(sendData, url)
    /**
     * These two overloads take the same types in opposite order and both reorder to
     * sendAsync(sendData, url). Because of that, a call like sendLog(null, null) matches both
     * overloads and is rejected as ambiguous.
     */
    fun sendLog(url: String?, sendData: SendData?) = sendAsync(sendData, url)
    fun sendLog(sendData: SendData?, url: String?) = sendAsync(sendData, url)
    /**
     * Takes the url first, like the first sendLog overload.
     */
    fun etLogSend(url: String?, sendData: SendData?) = sendAsync(sendData, url)
    /**
     * Forwards to the add-button event, target "addBtn".
     */
    fun trackSite(webStageInfo: WebStageInfo?, host: String) = logAddButton(webStageInfo, host)
    /**
     * Forwards to logRoomButtonClick, so the to value becomes the target.
     */
    fun logVoiceButton(roomItem: LiveCirclesRoomDataItem?, webStageInfo: WebStageInfo?, to: String?, host: String) =
        logRoomButtonClick(roomItem, webStageInfo, to, host)
    /**
     * Forwards unchanged to logTextBlackToggle.
     */
    fun logLogTextBlackToggle(roomItem: LiveCirclesRoomDataItem?, webStageInfo: WebStageInfo?, host: String, count: String?) =
        logTextBlackToggle(roomItem, webStageInfo, host, count)
    /**
     * Forwards to the room-info variant of the "downloadImageBtn" event.
     */
    fun logDownloadImage(roomInfo: CircleRoomInfoResponseData?, webStageInfo: WebStageInfo?, host: String) =
        logDownloadImageButton(roomInfo, webStageInfo, host)
    /**
     * Resolves to the companion's two-argument sendLoadAlert with this as the service, so the URL
     * is built from this instance's baseUrl.
     */
    fun sendLoadAlert(actionBlock: JsonObject?) = sendLoadAlert(this, actionBlock)
    /**
     * Forwards to logBackgroundChange, with the theme rules described there.
     */
    fun sendThemeChangeLog(
        host: String, webStageInfo: WebStageInfo?, roomItem: LiveCirclesRoomDataItem?,
        theme: OfflineRoomUserBackgroundThemeResponseData.OfflineRoomUserTheme
    ) = logBackgroundChange(host, webStageInfo, roomItem, theme)
    /**
     * Forwards to logSortTypeChange, and the target stays "sortTypeChgBtn".
     */
    fun logRoomEvent(roomInfo: CircleRoomInfoResponseData?, webStageInfo: WebStageInfo?, host: String, sortType: String?, typeName: String?) =
        logSortTypeChange(roomInfo, webStageInfo, host, sortType, typeName)

    /**
     * Matches logCloseButton except for the target "back" and the BackButtonLog props.
     */
    fun logBackButton(webStageInfo: WebStageInfo?, host: String, ofInfo: String?) {
        val data = LogDataHelper.withTarget(SendData(), "back", "SPACE")
            .addProps(BackButtonLog(webStageInfo, ofInfo))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            data.setFrom(a_2.f(data, stageId ?: "", info) ?: "")
            data.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, data)
    }

    /**
     * Uses target "translBtn", with props from TranslationLog in message, room, stage order.
     */
    fun logTranslateButton(
        host: String,
        webStageInfo: WebStageInfo?,
        roomItem: LiveCirclesRoomDataItem?,
        privateMsg: CirclePrivateMessageItem?
    ) {
        val sendData = LogDataHelper.withTarget(SendData(), "translBtn", "SPACE")
            .addProps(TranslationLog(privateMsg, roomItem, webStageInfo))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * isChecked goes only to the props builder, so the target stays "translOnOffBtn" for both
     * states.
     */
    fun logTranslateToggle(
        privateMsg: CirclePrivateMessageItem?,
        roomItem: LiveCirclesRoomDataItem?,
        webStageInfo: WebStageInfo?,
        host: String,
        isChecked: Boolean
    ) {
        val sendData = LogDataHelper.withTarget(SendData(), "translOnOffBtn", "SPACE")
            .addProps(TranslationToggleLogBuilder(webStageInfo, roomItem, privateMsg, isChecked))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * colorCode is required and goes to PopThemeChangeTracker. Like logChatCloseButton, it is
     * built by hand with no setService call.
     */
    fun logColorChange(
        roomInfo: CircleRoomInfoResponseData?,
        webStageInfo: WebStageInfo?,
        host: String,
        colorCode: String
    ) {
        val sendData = SendData().setTypeClick().setTo("popColorChgBtn")
            .addProps(PopThemeChangeTracker(roomInfo, webStageInfo, colorCode))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * sortType and typeName may be null and go unchanged to QuestionListSortLog; logRoomEvent
     * forwards here.
     */
    fun logSortTypeChange(
        roomInfo: CircleRoomInfoResponseData?,
        webStageInfo: WebStageInfo?,
        host: String,
        sortType: String?,
        typeName: String?
    ) {
        val sendData = LogDataHelper.withTarget(SendData(), "sortTypeChgBtn", "SPACE")
            .addProps(QuestionListSortLog(roomInfo, webStageInfo, sortType, typeName))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * A click on "popThmChgBtn" built by hand, with props from PopSettingLogAction.
     */
    fun logThemeChange(roomInfo: CircleRoomInfoResponseData?, webStageInfo: WebStageInfo?, host: String) {
        val sendData = SendData().setTypeClick().setTo("popThmChgBtn")
            .addProps(PopSettingLogAction(roomInfo, webStageInfo))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * ofInfo goes only to VideoPlayLogger; the target is fixed at "videoPlayBtn".
     */
    fun logVideoPlayButton(webStageInfo: WebStageInfo?, host: String, ofInfo: String?) {
        val sendData = LogDataHelper.withTarget(SendData(), "videoPlayBtn", "SPACE")
            .addProps(VideoPlayLogger(webStageInfo, ofInfo))
        webStageInfo?.let { info ->
            val stageId = info.stageInfo.stageId
            sendData.setFrom(a_2.f(sendData, stageId ?: "", info) ?: "")
            sendData.setCorporationId(info.corporationId ?: "")
        }
        val logger = Logger2.getTracker()
        a_2.y(LogDataHelper.urlBuilder(host, "/"), userLogPath, logger, sendData)
    }

    /**
     * Holds the shared tracker and the static entry points that Java callers use.
     */
    companion object {
        /**
         * The backing field for the shared tracker, visible to Java as a static field. Assigning
         * it, directly or through sInstance, changes which tracker every event method passes on.
         */
        @JvmField
        var instance: AnalyticsTracker? = null

        /**
         * A static accessor pair over instance. Reading it does not create a tracker, unlike
         * getTracker.
         */
        @JvmStatic
        var sInstance: AnalyticsTracker?
            get() = instance
            set(value) { instance = value }

        /**
         * A static pass-through to EventTracker.withEvent under the imported alias.
         */
        @JvmStatic
        fun withEvent(data: SendData, to: String?, service: String) = LogDataHelper.withEvent(data, to, service)

        /**
         * Returns the display metrics of the context's resources.
         */
        @JvmStatic
        fun displayMetrics(context: android.content.Context, name: String): android.util.DisplayMetrics =
            context.resources.displayMetrics

        /** The shared tracker, made on first use. */
        @JvmStatic
        fun getTracker(): AnalyticsTracker = synchronized(AnalyticsTracker::class.java) {
            // Locks on the class object, so threads racing on first use get one tracker. The
            // constructor's own lock on AesDecryptor is taken inside this one.
            instance ?: AnalyticsTracker().also { instance = it }
        }

        /**
         * An app-wide custom action "LOAD_ALERT" on target "appHome", with the action block passed
         * on unchanged to PopupTrackingLambda.
         */
        @JvmStatic
        fun sendLoadAlert(trackingService: AnalyticsTracker, actionBlock: JsonObject?) {
            val logger = Logger2.getTracker()
            val sendData = SendData().setTypeCustomAction("LOAD_ALERT").setTo("appHome")
                .addProps(PopupTrackingLambda("body", "A_HM", "appHome", actionBlock, 0))
            // The URL and path come from trackingService, while the tracker passed along is the
            // shared one, which may be a different instance.
            a_2.y(StringBuilder().append(trackingService.baseUrl), trackingService.appLogPath, logger, sendData)
        }
    }
}
