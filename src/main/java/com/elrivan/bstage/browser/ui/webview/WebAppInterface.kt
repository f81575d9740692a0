/*
 * Bridges a web page's JavaScript calls into the Android host and sends events back into the page.
 * The page calls appBstage with a JSON string shaped as {type, payload}. The method first copies
 * any payload.stageInfo ids onto the host's stage info, then dispatches on type to bookmark,
 * login, circle, translation, download, sharing and navigation handlers. Most work is posted to a
 * main-looper Handler, often with a 100 ms delay, because JavascriptInterface methods run on a
 * background thread. Replies go back through publishEvent, which evaluates window.bstage.emit in
 * the WebView. Callers set bookMarkViewItem and stageInfoViewItem, and click-time fields throttle
 * repeated circle actions.
 */
package com.elrivan.bstage.browser.ui.webview

import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.bottomsheet.BookmarkShortcutSheet
import app.bottomsheet.CircleCallbacks
import app.bottomsheet.MessageActionHandler
import app.browser.callbacks.ActionHandler
import app.browser.callbacks.CircleActionCallback
import app.drm.dummy.ApiUrls
import app.tracking.AnalyticsTracker as ActivityLogger
import app.tracking.StageEventLambda
import app.util.AesDecryptor
import app.util.AppUtils
import app.util.PrefKeys
import app.util.PreferenceHelper
import app.webview.AppEventType
import app.webview.BookMarkViewModel
import app.webview.StageInfoUpdater2
import app.webview.TranslateListHandler
import app.webview.WebAppInterfaceHolder
import app.webview.WebViewHost
import app.util.LocalBroadcastManagerHelper
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.main.MainActivity
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.browser.ui.webview.model.IAPItem
import com.elrivan.bstage.browser.ui.webview.model.StageInfoViewItem
import com.elrivan.bstage.browser.ui.webview.model.TranslateItem
import com.elrivan.bstage.browser.ui.webview.model.WebCircleInfo
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.elrivan.bstage.kq.R
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import app.view.ViewUtils
import app.util.MainLaunchType
import tasks.FailureListener
import translate.SuccessListener
import translate.TranslateManager
import translate.TranslationRequest
import java.io.StringReader
import java.net.URL

/**
 * The activity supplies intents, preferences and the fragment manager, classInterface receives
 * every resulting action, and webView is where events are evaluated.
 */
class WebAppInterface(
    val context: FragmentActivity,
    private val classInterface: WebViewHost,
    private val webView: WebView,
    val viewModel: BookMarkViewModel

) {
    /**
     * Supplies title, thumbnail and stageId to login, changeStage, internalLink and stage logging;
     * while null, those paths fall back or pass nulls.
     */
    var stageInfoViewItem: StageInfoViewItem? = null
    /**
     * The bookmark for the open page. logout, changeStage and the circle launch branches do
     * nothing while it is null, and makeAppStageData reads its notification fields from it.
     */
    var bookMarkViewItem: BookMarkViewItem? = null
    /**
     * Holds the elapsedRealtime of the last throttled call. Starting at 0, the first call passes
     * once the device has been up longer than 1000 ms.
     */
    private var lastClickTime: Long = 0
    /**
     * Set when a circle or circleCreate event is accepted and cleared only by
     * setCircleLoadingFinish. While set, repeats inside 3000 ms of circleClickTime are dropped.
     */
    private var circleLoading = false
    private var circleClickTime: Long = 0
    /**
     * Every posted action runs on the main thread, where WebView and activity calls must be made.
     */
    val handler = Handler(Looper.getMainLooper())
    init {
        // Registers this instance as the shared TranslateManager's status listener. This happens
        // at construction, so download status can reach the page before any translate event.
        setTranslateDownloadingListener()
        // A value of -1 means no circle click is pending, the same state that
        // setCircleLoadingFinish restores.
        circleClickTime = -1

    }

    /**
     * Entry point that the page calls as a JavaScript function. It returns nothing, so each reply
     * reaches the page later as an emitted event.
     */
    @JavascriptInterface
    @Suppress("unused")
    fun appBstage(jsonData: String?) {
        // A call with no argument is ignored, and no event is sent back.
        if (jsonData == null) {
            return
        }

        AppUtils.logError("jsonData received (${jsonData.length} chars)", "max")
        // Only a JSON object goes on. A top-level array or primitive returns without any reply.
        val obj = ViewUtils.parseReader(StringReader(jsonData))
        if (obj !is JsonObject) {
            return
        }
        val data = obj.asJsonObject
        //values to handle in the thread where the values are fixed to jsonData
        var type:String = ""
        var payload: JsonObject = JsonObject()
        var stageId:String = ""
        if(data.has("type")){
            type = data.get("type").asString
        }
        if(data.has("payload")){
            payload = data.get("payload").asJsonObject
        }
        // The stage ids are copied field by field onto the host's existing stage info, and only
        // when the host already holds one. stageHost is copied only when non-empty, so a blank
        // value keeps the known host. Any parse error is swallowed so the dispatch below still
        // runs.
        if(payload.has("stageInfo")){
            val stageInfo = payload.get("stageInfo").asJsonObject
            try{
                val stageInfoData: WebStageInfo.StageInfo? = Gson().fromJson(stageInfo, WebStageInfo.StageInfo::class.java)
                if(stageInfoData != null ){
                    if (classInterface.getStageInfo() != null) {
                        classInterface.getStageInfo()?.stageInfo?.stageId = stageInfoData.stageId
                        classInterface.getStageInfo()?.stageInfo?.bid = stageInfoData.bid
                        classInterface.getStageInfo()?.stageInfo?.sessionId = stageInfoData.sessionId
                        if(!stageInfoData.stageHost.isNullOrEmpty()){
                            classInterface.getStageInfo()?.stageInfo?.stageHost = stageInfoData.stageHost
                        }
                    }
                }
            }catch (ignore: Exception){

            }
            // Kept separately for the joinedSpace/deleteSpace broadcast, which sends it as the
            // deleted space id.
            if(stageInfo.has("stageId")) {
                stageId = stageInfo.get("stageId").asString
            }
        }

        when (type) {
            "log" -> {
                // Shows the raw payload in the host's debug text.
                handler.postDelayed({ sendPayload(payload) }, 100)
            }
            "refreshLogin", "login" -> {
                // The accessToken, refreshToken and redirectUrl keys are each optional and stay
                // null when absent.
                var accessToken : String? = null
                var refreshToken : String? = null
                var redirectUrl:String?=null
                if (payload.has("accessToken")) accessToken = payload.get("accessToken").asString
                if (payload.has("refreshToken")) refreshToken = payload.get("refreshToken").asString
                if (payload.has("redirectUrl")) redirectUrl = payload.get("redirectUrl").asString

                var origin = ""
                var url = classInterface.getCurrentUrl() ?: ""
                try {
                    val t = URL(url) // verify it's a valid URL
                    origin = t.protocol + "://" + t.host
                } catch (ignore: Exception) { }
                // A login on the app's own site (the My page's login page) signs the My page in.
                if (origin.endsWith("://" + ApiUrls.HOST)) PreferenceHelper.saveLoginTokens(context, accessToken, refreshToken)
                // When title, thumbnail and remote stage id are all known, the bookmark is stored
                // at once, with the last flag true only for refreshLogin. Otherwise
                // StageInfoUpdater2 carries the partial values and tokens into addFolder, keyed by
                // the current URL.
                var title          :String? = stageInfoViewItem?.title      ?: null
                var thumbnail      :String? = stageInfoViewItem?.thumbnail  ?: null
                val remoteStageId  :String? = stageInfoViewItem?.stageId
                if(title != null && thumbnail != null
                    && remoteStageId!=null ){
                    viewModel.insertBookMark(title, origin, thumbnail,accessToken, refreshToken, remoteStageId, type=="refreshLogin")
                }else {
                    val infoUpdate : StageInfoUpdater2 = StageInfoUpdater2(title, thumbnail, remoteStageId, this, origin, accessToken, refreshToken, type)
                    viewModel.addFolder(classInterface.getCurrentUrl() ?: "", infoUpdate)
                }
                // The stage-added event is logged only in edit mode. The logger singleton is
                // created lazily under its class lock.
                if(viewModel.isEditMode) {
                    synchronized(ActivityLogger::class.java) {     if (ActivityLogger.instance == null) { ActivityLogger.instance = ActivityLogger()    }    }
                    ActivityLogger.instance!!.logStageAdded(stageInfoViewItem?.stageId ?:"", stageInfoViewItem?.title ?: "")
                }

            }
            "logout" -> {
                // Disconnects with the bookmark's own stored token, then deletes its row by id.
                bookMarkViewItem?.let {
                    viewModel.disconnectRequest(it, it.accessToken)
                    viewModel.deleteSearchRow(it.id)
                }
            }
            "close" -> {
                // Finishes the activity on the main thread, optionally returning home first.
                handler.post { finishToHome(payload) }
            }
            "changeStage" -> {
                // Payload values win. Missing or empty title and thumbnail fall back to
                // stageInfoViewItem's values before the sheet is shown.
                var titleString: String? = null
                var thumbnailString: String? = null
                if (payload.has("title")) {
                    titleString = payload.get("title").asString
                }
                if (payload.has("thumbnail")) {
                    thumbnailString = payload.get("thumbnail").asString
                }
                bookMarkViewItem?.let {
                    BookmarkShortcutSheet()
                    if(thumbnailString.isNullOrEmpty()) {
                        thumbnailString =
                            stageInfoViewItem?.thumbnail
                    }
                    if(titleString.isNullOrEmpty()) {
                        titleString = stageInfoViewItem?.title
                    }

                    val stageInfo = classInterface.getStageInfo()
                    // The sheet receives the bookmark, the resolved title and thumbnail, and the
                    // host's current stage info. Shortcut actions come back through a
                    // WebAppInterfaceHolder wrapping this instance.
                    val popup = BookmarkShortcutSheet()
                    popup.bookMarkItem = it
                    popup.thumbnailUrl = thumbnailString
                    popup.stageTitle = titleString
                    popup.webStageInfo = stageInfo
                    popup.shortcutListener = WebAppInterfaceHolder(this@WebAppInterface)
                    popup.show(context.supportFragmentManager, popup.tag)
                    synchronized(AesDecryptor::class.java) {if (AesDecryptor.instance == null) { AesDecryptor.instance = AesDecryptor()} }
                    if(AesDecryptor.instance!!.decrypt("nJPHOUpdU8p+HF3L6X+jWw==")=="dev"){
                        classInterface.requestStageToken()
                    }


                }

                // Turns the menu guide off after any changeStage, even without a bookmark.
                // isBstage reads this key with a default of true, so the guide shows until the
                // first changeStage. commit writes synchronously.
                val sharedPref = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                val editor = sharedPref.edit()
                editor.putBoolean("KEY_SHOW_MENU_GUIDE", false)
                editor.commit()
            }
            "isBstage" -> {
                // Answers with AppState, then ShowMenuGuide. Both use the same 100 ms delay and
                // are posted in this order, so the page receives them in this order.
                publishEvent(AppEventType.AppState, makeAppStageData())
                val dataMap: MutableMap<String, Any?> = HashMap()
                val sharedPref = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                dataMap["show"] = sharedPref.getBoolean("KEY_SHOW_MENU_GUIDE", true)
                publishEvent(AppEventType.ShowMenuGuide, dataMap)
            }
            "requestAppState" -> {
                publishEvent(AppEventType.AppState, makeAppStageData())
            }
            "clickNotificationSetting"   -> {
                // Opens the system notification settings for this package. It goes through the
                // host's result launcher, so the host learns when the user returns.
                val intent = Intent()
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS")
                intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
                classInterface.getActivityResultLauncher().launch(intent)
            }

            "shareUrl" -> {
                // Builds and shares a title/text/link message after 100 ms.
                handler.postDelayed({ shareText(payload) }, 100)
            }
            "fileDownload" -> {
                // A payload "type" value sets the directory type for every file in the list. Each
                // object entry schedules its own download and needs both url and contentType.
                // Entries that are not objects are skipped.
                if (payload.has("files")) {
                    var dirType = ""
                    if (payload.has("type")) dirType = payload.get("type").asString
                    val array = payload.get("files").asJsonArray
                    val iterator: Iterator<JsonElement> = array.iterator()
                    while (iterator.hasNext()) {
                        val e: JsonElement = iterator.next()
                        if(e is JsonObject) {
                            val item = e.asJsonObject
                            val url = item.get("url").asString
                            val contentType = item.get("contentType").asString
                            handler.postDelayed({ startDownload(url, contentType, dirType) }, 100)
                        }
                    }
                }
            }
            "stageInfo" -> {
                // Hands the full stage info to the host. A non-null user means the page is logged
                // in, which decides the circle launch below.
                val info = Gson().fromJson(payload, WebStageInfo::class.java)
                classInterface.onStageInfoUpdated(info)
                var loginFlag = false
                if (info.user != null) {
                    loginFlag = true
                }
                // A pending launch type from the host is consumed once and reset to None after
                // handling, so later stageInfo events do not repeat it. CircleCreate opens an
                // empty circle only when logged in. Circle and CircleHistory open a room when
                // logged in, and otherwise go back via resetStage.
                when (classInterface.getCircleInfo()) {
                    MainLaunchType.CircleCreate -> {
                        if(info.user != null)
                            handler.postDelayed({ openEmptyCircle() }, 100)
                        classInterface.setCircleInfo(MainLaunchType.None)
                    }
                    MainLaunchType.Circle -> {
                        if(bookMarkViewItem?.roomId != null) {
                            if (loginFlag) handler.postDelayed({ openHistoryRoom() }, 100)
                            else           handler.postDelayed({ resetStage() }, 100)
                        }
                        classInterface.setCircleInfo(MainLaunchType.None)

                    }
                    MainLaunchType.CircleHistory -> {
                        if(bookMarkViewItem?.circleId != null){
                            if(loginFlag) handler.postDelayed({ openRoomCircle() }, 100)
                            else          handler.postDelayed({ resetStage() }, 100)
                        }
                        classInterface.setCircleInfo(MainLaunchType.None)

                    }
                    else -> {}
                }
                // isChecked true means one APP_OPEN event is still owed. Setting it to null
                // afterwards sends the event once per flagging.
                if(viewModel.isChecked == true){
                    synchronized(ActivityLogger::class.java) {if (ActivityLogger.instance == null) { ActivityLogger.instance = ActivityLogger() } }
                    val logger = ActivityLogger.instance!!

                    // The event props hold the host's stage id, "" when unknown, and the view
                    // model's folder name.
                    val addMap = StageEventLambda(classInterface.getStageInfo()?.stageInfo?.stageId ?: "", viewModel.folderName,3)
                    val etData = SendData()
                        .setTypeCustomAction("APP_OPEN")
                        .setTo_2(PrefKeys.universalLinkKey)
                        .addProps(addMap)
                    synchronized(ActivityLogger::class.java) {     if (ActivityLogger.instance == null) { ActivityLogger.instance = ActivityLogger()    }    }
                    ActivityLogger.instance!!.etLogSend(logger.baseUrl + logger.appLogPath, etData)
                    viewModel.isChecked = null
                }
            }
            "circleCreate" -> {
                // Throttle: with circleClickTime at 10000, a repeat at 12000 is dropped (2000 <
                // 3000) and one at 13500 is accepted. Once setCircleLoadingFinish clears the flag,
                // a repeat is accepted at once.
                if(circleLoading){
                    // check loading time over 3 sec or not
                    if ((System.currentTimeMillis() - circleClickTime) < 3000L) return
                }
                circleLoading = true
                circleClickTime = System.currentTimeMillis()
                val circleInfo = Gson().fromJson((payload),WebCircleInfo::class.java)
                handler.postDelayed({ openCircle(circleInfo) }, 100)
            }
            "circle" -> {
                // Uses the same 3000 ms gate and shared fields as circleCreate, so a click on
                // either blocks both.
                if(circleLoading){
                    // check loading time over 3 sec or not
                    if ((System.currentTimeMillis() - circleClickTime) < 3000L) return
                }
                circleLoading = true
                circleClickTime = System.currentTimeMillis()
                val circleInfo = Gson().fromJson((payload),WebCircleInfo::class.java)
                handler.postDelayed({ openCircleInfo(circleInfo) }, 100)
            }

            "circleList"->{
                // nothing to do for the circle list event
            }
            "scrollReloadToggle" -> {
                // The enable value is passed straight to the host's loading-visibility setter.
                if(payload.has("enable")) {
                    val enable = payload.get("enable").asBoolean
                    handler.postDelayed({ applyFlag(enable) }, 100)
                }
            }
            "circleHistory" -> {
                // roomId is optional. When it is absent, the failed read is caught and roomId
                // stays null.
                if(payload.has("circleId")) {
                    val circleId = payload.get("circleId").asString
                    var roomId:String? = null
                    try{
                        roomId = payload.get("roomId").asString
                    }catch (_:Exception){}
                    handler.post {
                        updateCircleRoom(circleId, roomId)
                    }
                }
            }
            "translate" -> {
                // Each action below first creates the shared TranslateManager if needed.
                // Downloaded models and available languages are refreshed only at that creation.
                val translateItem = Gson().fromJson(payload.toString(),TranslateItem::class.java)
                if(translateItem.action == "check"){
                    synchronized(TranslateManager::class.java) {
                        if (TranslateManager.instance == null) { TranslateManager.instance = TranslateManager()
                            TranslateManager.instance?.refreshDownloadedModels()
                            TranslateManager.instance?.loadAvailableLanguages()
                        } }
                    val i = TranslateManager.instance!!
                    val originText = translateItem.originText ?: ""
                    val resultHandler = MessageActionHandler(5,this,translateItem)
                    // Identifies the text's language. On success CircleActionCallback takes over,
                    // with a MessageActionHandler that can reply for this item. Failures go to
                    // FailureListener.
                    val task = i.languageIdentifier.identifyLanguage(originText)
                    val languageCallback = CircleActionCallback(1, originText, i, resultHandler)
                    task.addOnSuccessListener(SuccessListener(1, languageCallback)).addOnFailureListener(FailureListener(2))
                }
                else if(translateItem.action=="translate"){
                    synchronized(TranslateManager::class.java) {
                        if (TranslateManager.instance == null) { TranslateManager.instance = TranslateManager()
                            TranslateManager.instance?.refreshDownloadedModels()
                            TranslateManager.instance?.loadAvailableLanguages()
                        } }
                    val i = TranslateManager.instance!!
                    // Missing id or text become "". The request joins the manager's queue under
                    // its lock before startItem runs, and the result goes to an ActionHandler
                    // bound to this instance.
                    val request = TranslationRequest(translateItem.id ?: "", translateItem.originText ?: "", translateItem.languageText, app.callback.BooleanCallback { ActionHandler(this, 22).invoke(it) })
                    synchronized(i.lock) {
                        i.queue.add(request)
                    }
                    i.startItem(request)
                }else if(translateItem.action=="translateList"){
                    synchronized(TranslateManager::class.java) {
                        if (TranslateManager.instance == null) { TranslateManager.instance = TranslateManager()
                            TranslateManager.instance?.refreshDownloadedModels()
                            TranslateManager.instance?.loadAvailableLanguages()
                        } }
                    val i = TranslateManager.instance!!
                     // Translates a list of texts in one call. A missing list becomes empty, and
                     // results return through TranslateListHandler.
                     i.translateTexts(id = translateItem.id ?: "",
                         languageKey = translateItem.languageText, texts = translateItem.textList ?: emptyList(), handler = TranslateListHandler(this,translateItem) )
                }else if(translateItem.action=="downStatus"){
                    synchronized(TranslateManager::class.java) {
                        if (TranslateManager.instance == null) { TranslateManager.instance = TranslateManager()
                            TranslateManager.instance?.refreshDownloadedModels()
                            TranslateManager.instance?.loadAvailableLanguages()
                        } }
                    val i = TranslateManager.instance!!
                    // Replies with the usual app-state map plus action "downloading" or
                    // "downloaded", taken from the manager's current flag.
                    val downTislatine = i.isDownloading
                    val dataMap = makeAppStageData()
                    if (downTislatine) {
                        dataMap["action"] = "downloading"
                    } else {
                        dataMap["action"] = "downloaded"
                    }
                    publishEvent(AppEventType.Translate, dataMap)
                }else if(translateItem.action=="removeLanguages"){
                    synchronized(TranslateManager::class.java) {
                        if (TranslateManager.instance == null) { TranslateManager.instance = TranslateManager()
                            TranslateManager.instance?.refreshDownloadedModels()
                            TranslateManager.instance?.loadAvailableLanguages()
                        } }
                    val i = TranslateManager.instance!!
                    // Removes the translation models already downloaded on the device.
                    i.deleteDownloadedModels()
                }
            }
            "externalLink" -> {
                // External links open in whatever app handles ACTION_VIEW. An empty url is
                // ignored.
                if(payload.has("url")){
                    val targetUrl = payload.get("url").asString
                    if(targetUrl.isNotEmpty()) {
                        handler.post { openUrl(targetUrl) }
                    }
                }
            }
            "internalLink" -> {
                // Internal links reopen inside this app through its own scheme, with the target
                // URL encoded.
                if(payload.has("url")){
                    val targetUrl = payload.get("url").asString
                    if(targetUrl.isNotEmpty()){
                        handler.post { openSchemeUrl(targetUrl) }
                    }
                }

            }
            "beforeLogin" -> {
                // Opens the redirect through openAppByScheme, which checks first that the target
                // package is installed.
                if(payload.has("redirectUrl")){
                    val targetUrl = payload.get("redirectUrl").asString
                    if(targetUrl.isNotEmpty())handler.post { openAppByScheme(targetUrl) }
                }
            }
            "iap" -> {
                try{
                    // A payload that Gson cannot map to IAPItem is only logged, and no purchase
                    // starts.
                    val iapItem = Gson().fromJson(payload.toString(),IAPItem::class.java)
                    handler.post { sendIapItem(iapItem!!) }
                }catch (e:Exception){
                    AppUtils.logError("biling", "AppEventType.IAP.typeName ${e}")
                }
            }
            "showToast" -> {
                // Shows the page's text through the host's message display. Empty text is ignored.
                if (payload.has("text")){
                    val toastMessage = payload.get("text").asString
                    if(!toastMessage.isNullOrEmpty()) handler.post { onStringAction(toastMessage) }
                }
            }
            "joinedSpace","deleteSpace" -> {
                // Tells the search list to refresh. Only deleteSpace adds the stage id taken from
                // payload.stageInfo, "" when it was absent.
                handler.post {
                    sendSearchRefresh(type, stageId)
                }
            }
            "setShowCoachMark" -> {
                // Stores the page's coach-mark choice under its own key. A missing "show" leaves
                // the stored value unchanged.
                if (payload.has("show")) {
                    val isShowCoachMark: Boolean = payload.get("show").asBoolean
                    val sharedPref = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                    val editor = sharedPref.edit()
                    editor.putBoolean("KEY_WEB_SHOW_COACH_MARK", isShowCoachMark)
                    editor.commit()
                }
            }
            "updateStickerList" ->{
                // Broadcasts a sticker-list update to in-app receivers.
                handler.post { sendStickerUpdate() }
            }
            else -> {}
        }
    }
    /**
     * Returns false within 1000 ms of the previous call and stores the new time either way. Calls
     * at 5000, 5800, 6500 and 7600 give true, false, false, true, since each refusal restarts the
     * window. elapsedRealtime is not affected by wall-clock changes.
     */
    fun checkRoomAndHistoryClickTime(): Boolean {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
            lastClickTime = SystemClock.elapsedRealtime()
            return false
        }
        lastClickTime = SystemClock.elapsedRealtime()
        return true
    }


    /**
     * Opens the bookmark's saved room through onCircleSelected, passing a null room id when none
     * is saved.
     */
    private fun openHistoryRoom() {
        if (!checkRoomAndHistoryClickTime()) {
            return
        }
        classInterface.onCircleSelected(WebCircleInfo(bookMarkViewItem?.roomId))
    }
    /**
     * An empty WebCircleInfo asks the host to open a blank circle.
     */
    private fun openEmptyCircle() {
        if (!checkRoomAndHistoryClickTime()) {
            return
        }
        classInterface.onCircleInfoUpdated(WebCircleInfo())
    }
    /**
     * Sends the bookmark's circle id, "" when absent, and room id to onPermissionResult.
     */
    private fun openRoomCircle() {
        if (!checkRoomAndHistoryClickTime()) {
            return
        }
        classInterface.onPermissionResult(bookMarkViewItem?.circleId ?: "", bookMarkViewItem?.roomId)
    }
    /**
     * Goes back through the host when the page is not logged in.
     */
    private fun resetStage() {
        classInterface.onBackPressed2()
    }
    /**
     * Gson never returns null for an object payload, so circleInfo is non-null here.
     */
    private fun openCircle(circleInfo:WebCircleInfo?) {
        if (!checkRoomAndHistoryClickTime()) {
            return
        }
        classInterface.onCircleInfoUpdated(circleInfo!!)
    }

    private fun openCircleInfo(webCircleInfo:WebCircleInfo?) {
        if (!checkRoomAndHistoryClickTime()) {
            return
        }
        classInterface.onCircleSelected(webCircleInfo!!)
    }
    /**
     * Shows or hides the host's loading indicator.
     */
    private fun applyFlag(flag:Boolean){
        classInterface.setLoadingVisible(flag)
    }

    /**
     * Throttled like the other room openers. Only called with a circleId read from the payload.
     */
    private fun updateCircleRoom(circleId: String?, roomId: String?) {
        if (!checkRoomAndHistoryClickTime()) {
            return
        }
         classInterface.onPermissionResult(circleId!!,roomId)
    }
    /**
     * NEW_TASK lets the view intent start a separate task. A device with no matching app only logs
     * the error.
     */
    private fun openUrl(targetUrl: String?) {
        val localIntent = Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl!!))
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(localIntent)
        } catch (e: ActivityNotFoundException) {
            AppUtils.logError("openUrl error $e", "max")
        }
    }

    private fun openSchemeUrl(targetUrl: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(context.getString(R.string.scheme_name)+"://home?stageId=${stageInfoViewItem?.stageId}&url=${Uri.encode(targetUrl)}")
        context.startActivity(intent)
    }

    // opens the deep link only when the target app is installed
    private fun openAppByScheme(schemeName: String?) {
        // getPackageInfo throws NameNotFoundException when the package is absent, and the catch
        // then skips the intent. API 33 and later require the PackageInfoFlags overload.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(
                    "world.mnetplus", PackageManager.PackageInfoFlags.of(
                        PackageManager.GET_ACTIVITIES.toLong()))
            } else {
                context.packageManager.getPackageInfo("world.mnetplus", PackageManager.GET_ACTIVITIES)
            }
            // The deep link base is baseUrl minus its last four characters, with the redirect path
            // appended as is.
            val deeplinkURL: String = ApiUrls.baseUrl.substring(0, ApiUrls.baseUrl.length - 4)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(deeplinkURL + schemeName)
            context.startActivity(intent)
        } catch (e: Exception) {
            AppUtils.logError("packageManager error $e", "max")
        }
    }

    /**
     * Passes the payload's JSON text to the host's debug display.
     */
    private fun sendPayload(payload : JsonObject) {
        val payloadStr = payload.toString()
        classInterface.appendDebugText(payloadStr)
    }

    /**
     * Public so a purchase can also be started from outside the page bridge.
     */
    fun sendIapItem(item: IAPItem) {
        classInterface.onPurchaseItem(item)
    }
    private fun onStringAction(errorText:String){
        classInterface.showMessage(errorText)
    }
    /**
     * Local broadcast only, so it reaches receivers inside this app. deleteSpaceId is added only
     * for deleteSpace.
     */
    private fun sendSearchRefresh(type: String,stageId: String) {
        val intent = Intent("bstage.browser.ACTION_RESENT_SEARCH_REFRESH")
        if(type=="deleteSpace") intent.putExtra("deleteSpaceId", stageId)
        LocalBroadcastManagerHelper.getInstance(context).sendBroadcast(intent)
    }

    private fun sendStickerUpdate() {
        val intent = Intent("bstage.browser.ACTION_STICKER_UPDATE")
        LocalBroadcastManagerHelper.getInstance(context).sendBroadcast(intent)
    }

    /**
     * With destination "home", MainActivity is started with CLEAR_TOP so it comes forward over the
     * stacked activities. In every case this activity finishes with result -1, which is
     * Activity.RESULT_OK.
     */
    private fun finishToHome(payload : JsonObject) {
        val jsonObject: JsonObject = payload
        val activity: FragmentActivity = context
        if (jsonObject.has("destination")) {

            if (jsonObject.get("destination").asString == "home") {
                val intent = Intent(activity, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) // clear top all Activity
                activity.startActivity(intent)
            }
        }
        activity.setResult(-1)
        activity.finish()
    }

    private fun shareText(payload : JsonObject) {

        var link: String?= null
        if (payload.has("url")) {
            link = payload.get("url").asString
        }

        if (link != null && !link.startsWith("http", false)) {
            link = "https://$link"
        }

        var title: String?= null
        if (payload.has("title")) {
            title = payload.get("title").asString
        }

        var text: String?= null
        if (payload.has("text")) {
            text = payload.get("text").asString
        }

        var msg = (title ?: "") + "\n"
        if (!TextUtils.isEmpty(text)) {
            msg = "${msg}${text}\n"
        }


        msg = msg + (link ?: "")

        AppUtils.logError("shareText = $msg", "max")

        classInterface.shareText(msg)
    }

    /**
     * data: URLs are decoded through downloadDataUrl. Other URLs are fetched with the contentType,
     * the circle that findCircle returns for it, and the directory type.
     */
    private fun startDownload(url: String?, contentType: String?, dirType: String?) {
        // data URLs are decoded locally, other URLs are downloaded
        if (url!!.startsWith("data:", false)) {
            classInterface.downloadDataUrl(url)
        } else {
            classInterface.downloadFile(url, classInterface.findCircle(contentType), contentType, dirType)
        }
    }


    /**
     * Escaping keeps the JSON intact inside the single-quoted argument. The callback ignores the
     * result, and the call must come from the main thread, as publishEvent arranges.
     */
    private fun evaluateEvent(jsonData:String) {
        webView.evaluateJavascript("window.bstage.emit('${jsStringBody(jsonData)}')") { }

    }

    /**
     * Same escaping as evaluateEvent, but calls emit2, which publishEvent2 defines.
     */
    private fun evaluateEvent2(jsonData:String) {
        webView.evaluateJavascript("window.bstage.emit2('${jsStringBody(jsonData)}')") { }

    }

    /** The text escaped for a single-quoted JS string literal, so the page receives it as sent. */
    private fun jsStringBody(text: String) = text.replace("\\", "\\\\").replace("'", "\\'")

    /**
     * "notification" is true only when app notifications are on and no channel is set to
     * IMPORTANCE_NONE. The appInfo map holds the device id, platform, a fixed version string,
     * package name, font-size label and the bookmark's push id and event name, "" when absent.
     */
    fun makeAppStageData(): HashMap<String, Any?> {
        val dataMap: HashMap<String, Any?> = HashMap()
        val appUtils = context
        val notificationManager = appUtils.getSystemService(NotificationManager::class.java)
        var notificationEnabled = false
        if (notificationManager.areNotificationsEnabled()) {
            // enabled only when no channel is blocked
            val blockedChannel = notificationManager.notificationChannels.firstOrNull {
                it.importance == NotificationManager.IMPORTANCE_NONE
            }
            if (blockedChannel == null) {
                notificationEnabled = true
            }
        }
        dataMap["notification"] = notificationEnabled

        val  appInfo = HashMap<String,Any?>()
        appInfo["deviceId"] = AppUtils.getAndroidId(appUtils)
        appInfo["platform"] = "android"
        appInfo["appVersion"] = "15.16.0"
        appInfo["bundleId"] = appUtils.packageName

        var config = appUtils.getResources().getConfiguration()
        appInfo["fontSize"] = AppUtils.getFontSizeLabel(config)
        appInfo["notificationId"] = bookMarkViewItem?.notificationPushId.orEmpty()
        appInfo["notificationEventName"] = bookMarkViewItem?.notificationEventType.orEmpty()
        dataMap["appInfo"] =appInfo

        return dataMap
    }

    /**
     * Wraps the map as {"type": name, "payload": map} and evaluates it after delayMillis, 100 ms
     * by default. Events with equal delays reach the page in posting order.
     */
    fun publishEvent(webEventType: AppEventType, payloadMap : Map<String, Any?>, delayMillis: Long = 100) {
        val js = Gson().toJson(payloadMap)
        var data = "{ \"type\" : \"${webEventType.typeName}\", \"payload\" : $js }"
        AppUtils.logError("publishEvent = $data", "max")
        handler.postDelayed({ evaluateEvent(data) }, delayMillis)
    }


    /**
     * Defines window.bstage.emit2 in the page as a function that logs the received token three
     * ways. The event is then sent through emit2 100 ms later, so the definition is in place
     * first.
     */
    fun publishEvent2(webEventType: AppEventType, payloadMap : Map<String, Any?>) {
        // first injection
        webView.loadUrl("javascript:(function() {\n        window.bstage.emit2 = function(token) {\nconsole.log('tt1:'+token);console.log('tt2:'+JSON.parse(token));           console.log('tt3:'+JSON.stringify(JSON.parse(token)));        }\n    })()");
        val js = Gson().toJson(payloadMap)
        var data = "{ \"type\" : \"${webEventType.typeName}\", \"payload\" : $js }"
        AppUtils.logError("publishEvent = $data", "max")
        handler.postDelayed({ evaluateEvent2(data) }, 100)
    }

    /**
     * The map always carries recurring, product id, order number and response. responseErrorType
     * is added only on failure, and defaults to IAP_ERROR_UNKNOWN, which is also written back into
     * the item.
     */
    fun sendResultIAP(item: IAPItem) {

        val dataMap: MutableMap<String, Any?> = HashMap()
        dataMap["recurring"] = item.recurring
        dataMap["iapProductId"] = item.iapProductId
        dataMap["orderNumber"] = item.orderNumber
        dataMap["response"] = item.response
        if (!item.response) {
            if (item.responseErrorType == null) {
                item.responseErrorType = "IAP_ERROR_UNKNOWN"
            }

            dataMap["responseErrorType"] = item.responseErrorType
        }
        AppUtils.logError("publishEvent.sendResultIAP=> " + item.response + " || " + item.iapProductId + ", " + item.orderNumber + ", "
                + item.recurring + " | " + item.responseErrorType, "biling")

        publishEvent(AppEventType.IAP, dataMap)
    }



    /**
     * Returns its argument so a caller can assign and use the value in one expression.
     */
    fun setBookMarkViewItem(viewItem: BookMarkViewItem?): BookMarkViewItem? {
        this.bookMarkViewItem = viewItem
        return viewItem
    }

    /**
     * Called when a circle screen finishes loading. It lets the next circle event through without
     * waiting out the 3000 ms.
     */
    fun setCircleLoadingFinish() {
        circleLoading = false
        circleClickTime = -1
    }
    /**
     * Returns its argument, like setBookMarkViewItem.
     */
    fun setStageInfoViewItem(viewItem: StageInfoViewItem?): StageInfoViewItem? {
        this.stageInfoViewItem = viewItem
        return viewItem
    }

    /**
     * Creates the TranslateManager singleton if needed and replaces its single statusListener.
     * Only the most recently constructed instance receives download status afterwards.
     */
    private fun setTranslateDownloadingListener() {
        synchronized(TranslateManager::class.java) {if (TranslateManager.instance == null) {
            TranslateManager.instance = TranslateManager()
            TranslateManager.instance?.refreshDownloadedModels()
            TranslateManager.instance?.loadAvailableLanguages()
        } }
        val i = TranslateManager.instance!!
        val statusCallback = CircleCallbacks(this, 8)
        i.statusListener = { downloading, language -> statusCallback.invoke(downloading, language) }
    }

}
