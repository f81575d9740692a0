/*
 * Shows the replies under one parent message in a circle's private-message area, as a reversed
 * chat list backed by PrivateMessageViewModel. onInit restores its inputs, then wires view-model
 * LiveData to ThreadCallbacks and starts the first fetch. After that, periodic refresh() calls
 * poll from the first visible item. CircleActivity.bookMarkItem must be non-null whenever a fetch
 * or poll is launched, because each launch dereferences it with !!. Analytics events are sent from
 * onPreStart, onPreStop and onInit through a lazily created shared AnalyticsTracker.
 */
package com.elrivan.bstage.browser.ui.circle.pm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerBaseBinding2
import app.bottomsheet.FunctionObserver
import app.util.ChatMode
import app.circle.pm.FetchOfflineMessagesJob
import app.circle.pm.HostPollJob
import app.circle.pm.MessageImageCallback
import app.circle.pm.OfflineMessageFetcher
import app.circle.pm.PrivateMessageActionListener
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapter
import app.circle.pm.PrivateMessageViewModel
import app.circle.pm.ThreadCallbacks
import app.circle2.ChatScrollListener
import app.circle2.FlagLambda
import app.util.EventTracker
import app.context.BrowserUtils
import app.coroutines.CoroutineLauncher
import app.view.ViewUtils
import app.paging.EndlessScrollListener
import app.tracking.AnalyticsTracker
import app.tracking.PopDePopupTrackLambda
import translate.TranslateManager
import app.ui.PeriodicRefreshActivity
import app.ui.TransitionMode
import app.util.AppUtils
import com.android.billingclient.api.a_2
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.network.data.LiveCirclesRoomDataItem
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo
import com.elrivan.bstage.kq.R
import java.net.URL
import java.text.DecimalFormat

/**
 * The base class calls refresh() periodically. shouldRefresh gates it on isReady, which is set to
 * true only at the end of onInit, after the first fetch has been launched.
 */
class PrivateMessageThreadActivity : PeriodicRefreshActivity<RecyclerBaseBinding2>(R.layout.activity_private_message_thread), View.OnClickListener {
  val viewModel: PrivateMessageViewModel by viewModels()
  var circleId: String? = null
  /**
   * Set to true by each fetch launched here and reset to false only in onInit, before the first
   * load.
   */
  var isLoading = false
  var isRefreshing = false
  var pendingCursor: String? = null
  var circleItem: LiveCirclesRoomDataItem? = null
  @JvmField var stageInfo: WebStageInfo? = null
  /**
   * An empty value after restore makes onInit finish the activity immediately.
   */
  var parentMessageId = ""
  var threadCount = 0L
  var messageAdapter: PrivateMessageAdapter? = null
  lateinit var linearLayoutManager: LinearLayoutManager
  var isReady = false
  /**
   * Keeps finishWithResult from setting a result and finishing more than once.
   */
  var isClosing = false
  var isFirstLoad = true
  /**
   * Takes the first subtag of the tag and lowercases it, so "en-US" gives "en".
   */
  val language = EventTracker.languageTag().split("-").let { parts ->
    if (parts.isNotEmpty()) parts[0] else EventTracker.defaultLanguage("getLanguage(...)")
  }.lowercase()
  val enableFlag = true
  var startTimestamp = -1L
  var endTimestamp = -1L
  var lastTimestamp = -1L
  /**
   * enableFlag is always true, so this screen always reports itself as capture-protected.
   */
  override fun isScreenCaptureProtected(): Boolean = enableFlag
  /**
   * Logs a capture alert with the bookmark URL cut down to its scheme and host, joined by "://".
   * An empty or unparsable URL gives "" instead.
   */
  override fun onPreStart() {
    // Shared tracker instance, created on first use.
    synchronized(AnalyticsTracker::class.java) {
      if (AnalyticsTracker.instance == null) {
        AnalyticsTracker.instance = AnalyticsTracker()
      }
    }
    AnalyticsTracker.instance!!.logCaptureAlert(
      circleItem,
      stageInfo,
      "" + try {
        val lastUrl=CircleActivity.bookMarkItem?.url?:""
        if (lastUrl.isEmpty()) "" else {
          URL(lastUrl).let{ "${it.protocol}://${it.host}" }
        }
      }
      catch (e: Exception) {""}
    )

  }

  /**
   * Same origin derivation as onPreStart, but it logs through logScreenCaptureItem.
   */
  override fun onPreStop() {
    synchronized(AnalyticsTracker::class.java) {
      if (AnalyticsTracker.instance == null) {
        AnalyticsTracker.instance = AnalyticsTracker()
      }
    }
    AnalyticsTracker.instance!!.logScreenCaptureItem(
      circleItem,
      stageInfo,
      "" + try {
        val lastUrl=CircleActivity.bookMarkItem?.url?:""
        if (lastUrl.isEmpty()) "" else {
          URL(lastUrl).let{ "${it.protocol}://${it.host}" }
        }
      }
      catch (e: Exception) {""}
    )

  }

  companion object {
    const val DEFAULT_FLAGS = 0x00000000

    /**
     * The result intent always carries a circleId, which is "" when circleItem is null. The star
     * user extras may be null. The transition mode is cleared before finish() so that no
     * transition animation is applied.
     */
    @JvmStatic
    fun finishWithResult(activity: PrivateMessageThreadActivity, errorCode: Int) {
      if (!activity.isClosing) {
        activity.isClosing = true
        val favoriteIntent = Intent()
        favoriteIntent.putExtra("errorCode", errorCode)
        favoriteIntent.putExtra("circleId", activity.circleItem?.id ?: "")
        favoriteIntent.putExtra("starUserId", activity.circleItem?.creator?.id)
        favoriteIntent.putExtra("starNickname", activity.circleItem?.creator?.nickname)
        activity.transitionMode = TransitionMode.NONE
        activity.setResult(Activity.RESULT_OK, favoriteIntent)
        activity.finish()
      }
    }

    /**
     * Uses the pivotId of the item at index 0 of the adapter's current list, or null when the list
     * is empty. It marks the activity as loading and launches an OfflineMessageFetcher in the
     * view-model scope with order "ASC".
     */
    @JvmStatic
    fun loadOlderMessages(activity: PrivateMessageThreadActivity) {
      val adapterData = activity.messageAdapter?.currentList
      val before = if (adapterData != null && adapterData.size > 0) {
        (adapterData[0] as CirclePrivateMessageItem).pivotId
      } else null
      activity.isLoading = true
      val viewModel = activity.viewModel
      val bookMarkItem = CircleActivity.bookMarkItem!!
      CoroutineLauncher.launch(
        ViewUtils.viewModelScope(viewModel),
        null,
        OfflineMessageFetcher(
          bookMarkItem,
          activity.circleId ?: "",
          activity.parentMessageId,
          viewModel,
          before,
          "ASC"
        ),
        3
      )
    }
  }

  /**
   * Saved state takes priority over the intent. Only one of the two sources is read.
   */
  override fun onInit(savedInstanceState: Bundle?) {
    applyNavigationBarPadding(binding.layoutRootInner)
    touchInterceptEnabled = false
    if (savedInstanceState != null) {
      // The type checks quietly ignore a missing or wrongly typed saved value and leave the field
      // unchanged.
      savedInstanceState.getSerializable("liveCircleItem").let {
        if (it is LiveCirclesRoomDataItem) {
          circleItem = it
        }
      }
      savedInstanceState.getSerializable("webStageInfo").let {
        if (it is WebStageInfo) {
          stageInfo = it
        }
      }
      savedInstanceState.getString("circleId")?.let {
        circleId = it
      }
      savedInstanceState.getString("parentMessageId")?.let {
        parentMessageId = it
      }
      threadCount = savedInstanceState.getLong("threadCount", 0L)
    } else {
      intent?.getSerializableExtra("liveCircleItem").let{
        if (it != null) circleItem = it as LiveCirclesRoomDataItem
      }
      // An extra of another type fails this cast with a ClassCastException.
      intent?.getSerializableExtra("webStageInfo")?.let {
        stageInfo = it as WebStageInfo?
      }
      intent?.getStringExtra("circleId")?.let {
        circleId = it
      }
      intent?.getStringExtra("parentMessageId")?.let {
        parentMessageId = it
      }
      threadCount = intent?.getLongExtra("threadCount", 0L) ?: 0L
    }

    // Returning here skips observer setup and the initial fetch, because a thread cannot be loaded
    // without a parent id.
    if (parentMessageId.isEmpty()) {
      finish()
      return
    }
    TranslateManager.defaultLanguage = language
    viewModel.toastLiveData.observe(this, FunctionObserver(12, ThreadCallbacks(this, 4)))
    viewModel.emoticonLiveData.observe(this, FunctionObserver(12, ThreadCallbacks(this, 5)))
    // The count label is written for every value except exactly 100.
    if(threadCount != 100L )showThreadCount(threadCount)
    val creatorUser = circleItem?.creator
    val chatUser = stageInfo?.user
    val localeProvider = BrowserUtils.getPMTranslateLocale()
    messageAdapter = PrivateMessageAdapter(this, creatorUser, chatUser, null, ChatMode.STAR,
      localeProvider, PrivateMessageActionListener(this), MessageImageCallback, FlagLambda.LAMBDA_24 )
      .apply {
        translateEnabled=true
        threadActivity = this@PrivateMessageThreadActivity
      }
    // With both flags set, adapter position 0 sits at the bottom edge and the list starts anchored
    // there.
    linearLayoutManager = LinearLayoutManager(this).apply {
      stackFromEnd = true
      reverseLayout = true
    }
    binding.list.apply {
      layoutManager = linearLayoutManager
      adapter = messageAdapter
      // A null animator stops item changes from animating when polls update the list.
      itemAnimator = null
      messageAdapter?.apply {
        registerAdapterDataObserver(
          EndlessScrollListener(binding.list, this, true, 3)
        )
      }?.let { adapter ->
        val listener = ChatScrollListener(
          2,
          this@PrivateMessageThreadActivity,
          adapter
        )
        addOnScrollListener(listener)
      }
    }
    viewModel.statusLiveData.observe(this, FunctionObserver(12, ThreadCallbacks(this, 1)))
    viewModel.roomLiveData.observe(this, FunctionObserver(12, ThreadCallbacks(this, 2)))
    viewModel.errorLiveData.observe(this, FunctionObserver(12, ThreadCallbacks(this, 3)))

    // Clears paging state before the first fetch, which starts from no pivot in "DESC" order.
    isLoading = false
    isRefreshing = false
    pendingCursor = null
    loadMessagesFromPivot(circleId ?: "", null)

    // Set only after the initial load is launched, so periodic polling cannot run before it.
    isReady = true

    // Page view log for this thread.
    synchronized(AnalyticsTracker::class.java) {
      if (AnalyticsTracker.instance == null) {
        AnalyticsTracker.instance = AnalyticsTracker()
      }
    }
    val tracker = AnalyticsTracker.instance!!
    val bookMarkUrl = CircleActivity.bookMarkItem?.url
    var host = ""
    // A null or malformed bookmark URL leaves host empty.
    try {
      val url = URL(bookMarkUrl ?: "")
      host = url.protocol + "://" + url.host
    } catch (e: Exception) {
    }
    val info = stageInfo
    val parentId = parentMessageId
    // The page-view event always goes to the same target and service. The from value and
    // corporation id are set only when stageInfo exists, with nulls replaced by "".
    val data = SendData().setTypePageView()
      .setTo("S_POP_PO_DE").setService("SPACE").addProps(PopDePopupTrackLambda(info, parentId))
    if (info != null) {
      val stageId = info.stageInfo.stageId
      val from = a_2.f(data, stageId ?: "", info)
      data.setFrom(from ?: "")
      val corporationId = info.corporationId
      data.setCorporationId(corporationId ?: "")
    }
    synchronized(AnalyticsTracker::class.java) {
      if (AnalyticsTracker.instance == null) {
        AnalyticsTracker.instance = AnalyticsTracker()
      }
    }
    val sendTracker = AnalyticsTracker.instance
    a_2.y(a_2.p(sendTracker, host, "/"), tracker.logSender, sendTracker, data)
  }

  override fun onClick(view: View?) {
    when (view?.id) {
      R.id.buttonBack -> { finish() }
      else -> {}
    }
  }

  // Polls for messages starting from the first visible item's pivot.
  override fun refresh() {
    AppUtils.logError("PMThreadActivity doPollingTimer", "max")
    // findFirstVisibleItemPosition returns -1 when nothing is laid out. If getItemAt throws for
    // that position, the exception is caught and the pivot becomes null.
    val pivotId = messageAdapter?.let { adapter ->
      val position = linearLayoutManager.findFirstVisibleItemPosition()
      val item = try {
        adapter.getItemAt(position)
      } catch (e: Exception) {
        null
      }
      item?.pivotId
    }
    // Launches a HostPollJob for the current circle and parent message from that pivot, with order
    // "unknown".
    CoroutineLauncher.launch(
      ViewUtils.viewModelScope(viewModel), null, HostPollJob(
        CircleActivity.bookMarkItem!!, circleId ?: "", parentMessageId, viewModel,
        pivotId, "unknown"), 3)
  }

  override fun shouldRefresh(): Boolean = isReady

  /**
   * roomcode is passed as the circle id. A null pivotId starts the fetch from no pivot.
   */
  fun loadMessagesFromPivot(roomcode: String, pivotId: String?) {
    isLoading = true
    CoroutineLauncher.launch(
      ViewUtils.viewModelScope(viewModel), null, FetchOfflineMessagesJob(
        CircleActivity.bookMarkItem!!, roomcode, parentMessageId, viewModel,
        pivotId, "DESC"),
      3
    )
  }

  /**
   * Groups digits, so 12345 becomes "12,345" in an English locale, then inserts the result into
   * the string resource.
   */
  fun showThreadCount(threadCount: Long) {
    binding.emptyText.text = getString(R.string.p00305).format(
      DecimalFormat("#,###").format(threadCount)
    )
  }

  /**
   * Resets and releases the adapter's audio player before the base class tears the activity down.
   */
  override fun onDestroy() {
    with(messageAdapter) {
      this?.audioPlayer?.reset()
      this?.audioPlayer = null
    }
    super.onDestroy()
  }

  /**
   * Saves the same five keys that onInit reads back on recreation.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    outState.putSerializable("liveCircleItem", circleItem)
    outState.putSerializable("webStageInfo", stageInfo)
    outState.putString("circleId", circleId)
    outState.putString("parentMessageId", parentMessageId)
    outState.putLong("threadCount", threadCount)
    super.onSaveInstanceState(outState)
  }
}
