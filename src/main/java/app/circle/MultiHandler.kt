package app.circle

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.media.DeniedByServerException
import android.media.MediaCodec
import android.media.MediaDrm
import android.media.MediaDrmResetException
import android.media.NotProvisionedException
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.os.SystemClock
import android.system.ErrnoException
import android.system.OsConstants
import android.util.SparseArray

import androidx.activity.result.ActivityResultCallback

import app.analytics.AnalyticsHub
import app.analytics.AnalyticsListener
import app.analytics.EventTime
import app.analytics.MetricsApi
import app.analytics.MetricsCollector
import app.analytics.SessionDescriptor
import app.audio.AudioInitException
import app.audio.AudioWriteException
import app.checks.Checks
import app.codec.DecoderError
import app.codec.DecoderInitException
import app.collect.ImmutableArrayList
import app.collect.ImmutableSequence
import app.coroutines.CoroutineLauncher
import app.binding.SectionListBase as FragmentRoomListBinding
import app.drm.DrmSchemeData
import app.drm.DrmSessionError
import app.drm.KeysExpiredException
import app.drm.UnsupportedDrmException
import app.errors.ErrorCodePair
import app.eventmodel.DropReason
import app.events.EventSet
import app.functions.ResultAction
import app.logging.DebugLog
import app.menu.MenuItemClickListener
import app.metrics.StateEventFactory
import app.persistence.EventStore
import app.player.ContentParseException
import app.player.DrmSchemes
import app.player.PlayerImpl
import app.player.RendererError
import app.player.TrackFormat
import app.player.TrackFormatBuilder
import app.player.TrackGroupInfo
import app.purchase.IapPaymentManager
import app.purchase.PurchaseFlowLauncher
import app.room.RoomListFragment
import app.roomdata.RoomInfoCache
import app.scheduling.DroppedEventRecorder
import app.scheduling.EventUploader
import app.sizing.ArraySizing
import app.source.FormatGroup
import app.support.PendingValue
import app.synchronization.GuardedSection
import app.tracking.AnalyticsTracker as ActivityLogger
import app.trackselection.SelectionParameters
import app.trackselection.TextTrackInfo
import app.trackselection.TrackInfoFactory
import app.trackselection.TrackSelector
import app.trackselection.VideoTrackInfo
import app.translation.ChatMessage
import app.translation.TranslationQueue
import app.upstream.ContentTypeException
import app.upstream.FileSourceException
import app.upstream.HttpIoException
import app.upstream.HttpStatusException
import app.upstream.SocketIoException
import app.util.FlagSet
import app.util.IterationFinishedListener
import app.util.ListenerEvent
import app.util.NetworkTypeObserver
import app.util.PlatformUtil
import app.video.VideoDimensions

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.elrivan.bstage.browser.ui.webview.model.IAPItem
import com.elrivan.bstage.kq.R
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.core.Transaction
import com.google.firebase.firestore.core.TransactionRunner
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.InAppMessage
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.sendbird.android.SendbirdChat
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.channel.query.GroupChannelListQueryOrder
import com.sendbird.android.channel.query.OpenChannelListQuery
import com.sendbird.android.collection.BaseMessageCollection
import com.sendbird.android.handler.BaseMessagesHandler
import com.sendbird.android.handler.CompletionHandler
import com.sendbird.android.handler.FeedChannelChangeLogsHandler
import com.sendbird.android.handler.FriendChangeLogsByTokenHandler
import com.sendbird.android.handler.GroupChannelChangeLogsHandler
import com.sendbird.android.handler.GroupChannelGetMyPushTriggerOptionHandler
import com.sendbird.android.handler.MembersChangeLogsHandler
import com.sendbird.android.handler.OpenChannelCallbackHandler
import com.sendbird.android.handler.OpenChannelsCallbackHandler
import com.sendbird.android.handler.PinnedMessagesHandler
import com.sendbird.android.handler.PollOptionHandler
import com.sendbird.android.handler.PollVoterListQueryResultHandler
import com.sendbird.android.handler.PollsHandler
import com.sendbird.android.handler.PushRequestCompleteHandler
import com.sendbird.android.handler.PushTokensHandler
import com.sendbird.android.handler.RestrictedUsersHandler
import com.sendbird.android.handler.ThreadedMessagesHandler
import com.sendbird.android.handler.UserHandler
import com.sendbird.android.handler.UsersHandler
import com.sendbird.android.internal.NetworkReceiver
import com.sendbird.android.internal.caching.BaseDataSource
import com.sendbird.android.internal.caching.MessageDataSourceImpl
import com.sendbird.android.internal.caching.db.MessageDao
import com.sendbird.android.internal.caching.sync.BaseSync
import com.sendbird.android.internal.caching.sync.ChannelChangeLogsResult
import com.sendbird.android.internal.caching.sync.MessageChangeLogsResult
import com.sendbird.android.internal.caching.sync.MessageSyncParams
import com.sendbird.android.internal.caching.sync.MessageSyncResult
import com.sendbird.android.internal.channel.ChannelManager
import com.sendbird.android.internal.channel.ChannelSyncManagerImpl
import com.sendbird.android.internal.message.MessageRepository
import com.sendbird.android.internal.message.MessageSyncManagerImpl
import com.sendbird.android.internal.network.client.ResponseHandler
import com.sendbird.android.internal.poll.PollManager
import com.sendbird.android.internal.user.CurrentUserManager
import com.sendbird.android.internal.user.FriendManager
import com.sendbird.android.internal.user.PushDeviceInfo
import com.sendbird.android.internal.user.PushManager
import com.sendbird.android.internal.user.UserManager
import com.sendbird.android.internal.utils.Response
import com.sendbird.android.internal.utils.TimeoutScheduler
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.ReactionEvent
import com.sendbird.android.message.SendingStatus
import com.sendbird.android.message.ThreadInfoUpdateEvent
import com.sendbird.android.message.query.MessageSearchQuery
import com.sendbird.android.message.query.PinnedMessageListQuery
import com.sendbird.android.message.query.PreviousMessageListQuery
import com.sendbird.android.poll.PollUpdateEvent
import com.sendbird.android.poll.PollVoteEvent
import com.sendbird.android.poll.query.PollListQuery
import com.sendbird.android.poll.query.PollVoterListQuery
import com.sendbird.android.push.SendbirdPushHelper
import com.sendbird.android.scheduled.query.ScheduledMessageListQuery
import com.sendbird.android.user.User
import com.sendbird.android.user.query.ApplicationUserListQuery
import com.sendbird.android.user.query.BannedUserListQuery
import com.sendbird.android.user.query.BlockedUserListQuery
import com.sendbird.android.user.query.FriendListQuery
import com.sendbird.webrtc.handler.CaptureVideoViewHandler
import com.sendbird.webrtc.internal.pc.PeerConnectionClient
import com.skydoves.powermenu.PowerMenu

import java.io.FileNotFoundException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import java.util.Arrays
import java.util.Date

import kotlin.jvm.internal.Ref

import org.webrtc.EglRenderer

/**
 * One callback object serves many interfaces. Each method casts first and second to the types its
 * branch expects, and kind picks the branch. The same kind means different things in different
 * methods: 17 builds text tracks in create but handles threaded messages in onResult. A mismatched
 * kind or argument type therefore fails with ClassCastException when the callback runs, not at
 * construction.
 */
class MultiHandler : ActivityResultCallback<Any?>, ProductDetailsResponseListener, OnFailureListener, MenuItemClickListener, GuardedSection, IterationFinishedListener, ListenerEvent, TrackInfoFactory, FirebaseInAppMessagingDisplay, Continuation<Any?, Any?>, TimeoutScheduler.TimeoutEventHandler, BaseSync.RunLoopHandler<Any?>, EglRenderer.FrameListener, ResponseHandler<Any?>, BaseDataSource.DBJob<Any?>, OnCompleteListener<Any?> {
    val kind: Int
    val first: Any?
    val second: Any?

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Argument order is swapped in this constructor: the value passed as first is stored in second
     * and the other way round, so callers of this form pass the two values in reverse of the field
     * names.
     */
    constructor(first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        this.second = first
        this.first = second
    }

    override fun create(rendererIndex: Int, group: FormatGroup, formatSupports: IntArray): ImmutableSequence {
        when (kind) {
            17->{
                val parameters = first as SelectionParameters
                val selectedLanguage  = second as String
                val ordering = TrackSelector.formatOrdering
                val emptyIterator = ImmutableArrayList.emptyIterator
                Checks.checkNonNegative(4, "initialCapacity")
                var objArr = arrayOfNulls<Any>(4)
                var size = 0
                var newSize = 0
                for (index in 0 until group.length) {
                    val trackInfo = TextTrackInfo(rendererIndex, group, index, parameters, formatSupports[index], selectedLanguage)
                    newSize++
                    if (objArr.size < newSize) {
                        // The list starts at capacity 4 and grows only when a fifth item arrives.
                        // size and newSize always move together, so fromArray receives exactly the
                        // filled count. An empty group yields an empty list.
                        objArr = Arrays.copyOf(objArr, ArraySizing.expandedCapacity(objArr.size, newSize))
                    }
                    objArr[size] = trackInfo
                    size++
                }
                return ImmutableArrayList.fromArray(size, objArr)
            }
            else->{
                val parameters = first as SelectionParameters
                val mixedMimeTypeSupports  = second as IntArray
                val ordering = TrackSelector.formatOrdering
                val adaptiveSupport = mixedMimeTypeSupports[rendererIndex]
                val viewportWidth = parameters.viewportWidth
                // Smallest pixel count among formats that still cover 98% of the viewport
                var maxPixels: Int
                // A viewport side of Int.MAX_VALUE means no limit. maxPixels then stays
                // Int.MAX_VALUE and every format is within size. Formats with a non-positive width
                // or height never set the limit.
                if (viewportWidth != Int.MAX_VALUE && parameters.viewportHeight != Int.MAX_VALUE) {
                    val viewportHeight = parameters.viewportHeight
                    maxPixels = Int.MAX_VALUE
                    for (index in 0 until group.length) {
                        val format = group.formats[index]
                        val width = format.width
                        if (width > 0) {
                            val height = format.height
                            if (height > 0) {
                                val maxWidth: Int
                                val maxHeight: Int
                                // Rotation applies only when it is allowed and the orientations
                                // differ. A square format or a square viewport counts as portrait
                                // here.
                                if (parameters.viewportOrientationMayChange && (width > height) != (viewportWidth > viewportHeight)) {
                                    // The viewport is rotated to match the format's orientation
                                    maxHeight = viewportWidth
                                    maxWidth = viewportHeight
                                } else {
                                    maxWidth = viewportWidth
                                    maxHeight = viewportHeight
                                }
                                // Cross-multiplying compares aspect ratios without dividing. For a
                                // 1920x1080 viewport: a 3840x2160 format gives 4147200 on both
                                // sides, so the point is 1920x1080 and it passes the 98% test with
                                // 8294400 pixels. A 1920x1080 format passes with 2073600, which
                                // becomes maxPixels. A 1280x720 format fails because 1280 < 1881.
                                // The result is that 1080p and smaller are within size and 4K is
                                // not.
                                val scaledWidth = width * maxHeight
                                val scaledHeight = height * maxWidth
                                val point: Point
                                if (scaledWidth >= scaledHeight) {
                                    // (a + b - 1) / b rounds the division up, so the fitted side
                                    // is never below the exact value. For 1280x720 in 1920x1080:
                                    // (1382400 + 1279) / 1280 = 1080.
                                    point = Point(maxWidth, (scaledHeight + width - 1) / width)
                                } else {
                                    point = Point((scaledWidth + height - 1) / height, maxHeight)
                                }
                                val formatWidth = format.width
                                val pixels = formatWidth * height
                                // The 2% slack lets a format a few pixels short of the fitted size
                                // still count. 0.98 * 1920 truncates to 1881 and 0.98 * 1080 to
                                // 1058.
                                if (formatWidth >= (point.x * 0.98f).toInt() && height >= (point.y * 0.98f).toInt() && pixels < maxPixels) {
                                    maxPixels = pixels
                                }
                            }
                        }
                    }
                } else {
                    maxPixels = Int.MAX_VALUE
                }
                val emptyIterator = ImmutableArrayList.emptyIterator
                Checks.checkNonNegative(4, "initialCapacity")
                var objArr2 = arrayOfNulls<Any>(4)
                var size = 0
                var newSize = 0
                for (index in 0 until group.length) {
                    val pixelCount = group.formats[index].pixelCount()
                    // When a limit exists, a format with an unknown pixel count (-1) is treated as
                    // over the limit. Without a limit, every format passes.
                    val withinMaxSize = maxPixels == Int.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixels
                    val trackInfo = VideoTrackInfo(rendererIndex, group, index, parameters, formatSupports[index], adaptiveSupport, withinMaxSize)
                    newSize++
                    if (objArr2.size < newSize) {
                        objArr2 = Arrays.copyOf(objArr2, ArraySizing.expandedCapacity(objArr2.size, newSize))
                    }
                    objArr2[size] = trackInfo
                    size++
                }
                return ImmutableArrayList.fromArray(size, objArr2)
            }
        }
    }

    override fun onItemClick(position: Int, item: Any?) {
        val fragment = first as RoomListFragment
        val powerMenu = second as PowerMenu
        // Positions 0 and 1 differ only in the flag, the label and the logged suffix. Any other
        // position changes nothing before the final menu call.
        when (position) {
            0->{
                fragment.wasSelected = true
                (fragment.viewModel as FragmentRoomListBinding).sortText.text = fragment.getString(R.string.p00243)
                fragment.fetchList(true)

                // The shared logger is created lazily under the class lock, so at most one
                // instance exists even across threads.
                synchronized(ActivityLogger::class)
                {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val logger: ActivityLogger = ActivityLogger.instance!!

                // If the bookmark URL is missing or malformed, URL throws and the scheme-and-host
                // stays empty. The event is still logged.
                var url = ""
                try {
                    url = URL(CircleActivity.bookmarkItem?.url ?: "").protocol + "://" + URL(
                        CircleActivity.bookmarkItem?.url ?: ""
                    ).host
                } catch (e: Exception) {
                }
                logger.logRoomEvent(RoomInfoCache.current(), CircleActivity.webStageInfo, url , fragment.arg_room_info.id ?: "" ,""+ "fromNew" )
            }
            1->{
                fragment.wasSelected = false
                (fragment.viewModel as FragmentRoomListBinding).sortText.text = fragment.getString(R.string.p00244)
                fragment.fetchList(true)

                synchronized(ActivityLogger::class)
                {
                    if (ActivityLogger.instance == null) {
                        ActivityLogger.instance = ActivityLogger()
                    }
                }
                val logger: ActivityLogger = ActivityLogger.instance!!

                var url = ""
                try {
                    url = URL(CircleActivity.bookmarkItem?.url ?: "").protocol + "://" + URL(
                        CircleActivity.bookmarkItem?.url ?: ""
                    ).host
                } catch (e: Exception) {
                }
                logger.logRoomEvent(RoomInfoCache.current(), CircleActivity.webStageInfo, url , fragment.arg_room_info.id ?: "" ,"" + "fromOld" )
            }
        }
        powerMenu.f()
    }

    /**
     * This runs once per batch of flagged player events. Session bookkeeping for every flag comes
     * first. Metrics then follow in a fixed order: timeline, DRM type, underruns, pending error,
     * removed tracks, pending formats, network, state, and finally release. Because release
     * handling comes last, the earlier steps in the same batch still see live sessions.
     */
    override fun onIterationFinished(o: Any?, flags: FlagSet) {
        val hub = first as AnalyticsHub
        val player = second as PlayerImpl
        val listener = o as AnalyticsListener

        val events = EventSet(flags, hub.eventTimes)
        val collector = listener as MetricsCollector

        if ((events.flags as FlagSet).size() != 0) {

            for (i in 0 until (events.flags as FlagSet).size()) {
                val eventType = (events.flags as FlagSet).get(i)
                val eventTime = (events.eventMap as SparseArray<*>).get(eventType) as EventTime

                // On a timeline change, a session survives only if it maps onto the new timeline
                // and is not finished at this event. A removed session that was created is
                // reported finished, and if it was current, the current id is cleared before the
                // report.
                if (eventType == 0) {
                    val manager = collector.sessionManager
                    synchronized(manager) {
                        // A session listener must be attached: the !! throws before any session is
                        // touched.
                        manager.listener!!
                        val previousTimeline = manager.timeline
                        manager.timeline = eventTime.timeline
                        val iterator = manager.sessions.values.iterator()
                        while (iterator.hasNext()) {
                            val session = iterator.next() as SessionDescriptor
                            if (session.resolveTimeline(previousTimeline, manager.timeline) && !session.isFinishedAt(eventTime)) {
                                continue
                            }
                            iterator.remove()
                            if (session.isCreated) {
                                if (session.sessionId == manager.currentSessionId) {
                                    manager.currentSessionId = null
                                }
                                (manager.listener as MetricsCollector).onSessionFinished(eventTime, session.sessionId)
                            }
                        }
                        // The refresh runs after removal, so it only sees the sessions that
                        // remain.
                        manager.refreshCurrentSession(eventTime)
                    }
                } else if (eventType == 11) {
                    val manager = collector.sessionManager
                    val reason = collector.discontinuityReason
                    synchronized(manager) {
                        manager.listener!!
                        // Reason 0 marks an automatic transition. Only sessions finished at this
                        // event are removed, whatever the reason.
                        val isAutoTransition = reason == 0
                        val iterator = manager.sessions.values.iterator()
                        while (iterator.hasNext()) {
                            val session = iterator.next() as SessionDescriptor
                            if (session.isFinishedAt(eventTime)) {
                                iterator.remove()
                                if (session.isCreated) {
                                    val isCurrent = session.sessionId == manager.currentSessionId
                                    if (isAutoTransition && isCurrent) {
                                        session.isActive
                                    }
                                    if (isCurrent) {
                                        manager.currentSessionId = null
                                    }
                                    (manager.listener as MetricsCollector).onSessionFinished(eventTime, session.sessionId)
                                }
                            }
                        }
                        manager.refreshCurrentSession(eventTime)
                    }
                } else {
                    collector.sessionManager.updateSessions(eventTime)
                }
            }

            // One timestamp is taken for the whole batch, so every event reported below carries
            // the same time since creation.
            val elapsedRealtime = SystemClock.elapsedRealtime()
            if (events.contains(0)) {
                val eventTime = (events.eventMap as SparseArray<*>).get(0) as EventTime
                if (collector.metricsBuilder != null) {
                    collector.updateTimelineMetrics(eventTime.timeline, eventTime.mediaPeriodId)
                }
            }

            if (events.contains(2) && collector.metricsBuilder != null) {
                val groupIterator = player.currentTracks().groups.listIterator(0)
                var drmData: DrmSchemeData? = null
                // This searches all track groups for the first selected format carrying DRM init
                // data. If none is found, no DRM type is set.
                loop2@
                while (true) {
                    if (!groupIterator.hasNext()) {
                        drmData = null
                        break
                    }
                    val trackGroup = groupIterator.next() as TrackGroupInfo
                    for (index in 0 until trackGroup.length) {
                        if (trackGroup.selected[index]) {
                            drmData = trackGroup.group.formats[index].drmInitData
                            if (drmData != null) {
                                break@loop2
                            }
                        }
                    }
                }

                if (drmData != null) {
                    val builder = collector.metricsBuilder as PlaybackMetrics.Builder
                    // The first known scheme decides the DRM type, 1 if none is known
                    var drmType = 1
                    for (schemeIndex in 0 until drmData.schemeCount) {
                        val uuid = drmData.schemes[schemeIndex].uuid
                        if (uuid == DrmSchemes.widevineUuid) {
                            drmType = 3
                            break
                        } else if (uuid == DrmSchemes.playreadyUuid) {
                            drmType = 2
                            break
                        } else if (uuid == DrmSchemes.clearkeyUuid) {
                            drmType = 6
                            break
                        }
                    }
                    MetricsApi.setDrmType(builder, drmType)
                }
            }

            if (events.contains(1011)) {
                collector.underrunCount++
            }

            val error = collector.pendingError
            if (error != null) {
                val loadTypeMatches = collector.loadDataType == 4
                val errorInfo: ErrorCodePair
                // Error code 1001 is mapped before the cause is read. Every other error must carry
                // a cause, or cause!! throws NullPointerException.
                if (error.errorCode == 1001) {
                    errorInfo = ErrorCodePair(20, 0)
                } else {
                    var isRendererError = false
                    var formatSupport = 0
                    if (error is RendererError) {
                        isRendererError = error.type == 1
                        formatSupport = error.formatSupport
                    }
                    val cause = error.cause!!
                    // The order of these checks matters. HTTP status, content-type and parse
                    // failures are tested before the network branch. Error code 1002 is checked
                    // only for IO causes that none of those match, so it never overrides them.
                    if (cause is IOException) {
                        if (cause is HttpStatusException) {
                            errorInfo = ErrorCodePair(5, cause.statusCode)
                        } else if (cause is ContentTypeException) {
                            // Content-type and parse failures share one mapping, chosen by whether
                            // loadDataType is 4.
                            errorInfo = ErrorCodePair(if (loadTypeMatches) 10 else 11, 0)
                        } else if (cause is ContentParseException) {
                            errorInfo = ErrorCodePair(if (loadTypeMatches) 10 else 11, 0)
                        } else if (cause is HttpIoException || cause is SocketIoException) {
                            val executor = NetworkTypeObserver.getInstance(collector.context)
                            val networkType = synchronized(executor.lock) { executor.networkType }
                            // With network type 1, the error maps to 3 whatever the inner cause.
                            // Only on other network types are unknown host and socket timeout told
                            // apart.
                            if (networkType == 1) {
                                errorInfo = ErrorCodePair(3, 0)
                            } else {
                                val innerCause = cause.cause
                                errorInfo = if (innerCause is UnknownHostException) {
                                    ErrorCodePair(6, 0)
                                } else if (innerCause is SocketTimeoutException) {
                                    ErrorCodePair(7, 0)
                                } else {
                                    if (cause is HttpIoException && cause.kind == 1) {
                                        ErrorCodePair(4, 0)
                                    } else {
                                        ErrorCodePair(8, 0)
                                    }
                                }
                            }
                        } else if (error.errorCode == 1002) {
                            errorInfo = ErrorCodePair(21, 0)
                        } else if (cause is DrmSessionError) {
                            val innerCause = cause.cause!!
                            // Each SDK check keeps a platform exception class from being
                            // referenced on levels that lack it. MediaDrmStateException needs API
                            // 21, MediaDrmResetException 23, and NotProvisionedException and
                            // DeniedByServerException 18.
                            val sdkInt = PlatformUtil.sdkInt
                            errorInfo = if (sdkInt >= 21 && innerCause is MediaDrm.MediaDrmStateException) {
                                val subCode = PlatformUtil.parseErrorCode(innerCause.diagnosticInfo)
                                val code = MetricsCollector.drmErrorCode(subCode)
                                ErrorCodePair(code, subCode)
                            } else if (sdkInt >= 23 && innerCause is MediaDrmResetException) {
                                ErrorCodePair(27, 0)
                            } else if (sdkInt >= 18 && innerCause is NotProvisionedException) {
                                ErrorCodePair(24, 0)
                            } else if (sdkInt >= 18 && innerCause is DeniedByServerException) {
                                ErrorCodePair(29, 0)
                            } else if (innerCause is UnsupportedDrmException) {
                                ErrorCodePair(23, 0)
                            } else if (innerCause is KeysExpiredException) {
                                ErrorCodePair(28, 0)
                            } else {
                                ErrorCodePair(30, 0)
                            }
                        } else if (cause is FileSourceException && cause.cause is FileNotFoundException) {
                            val innerCause = cause.cause!!
                            val rootCause = innerCause.cause
                            // ErrnoException needs API 21. EACCES at the root of a
                            // FileNotFoundException maps to 32; any other root maps to 31.
                            errorInfo = if (PlatformUtil.sdkInt >= 21 && rootCause is ErrnoException && rootCause.errno == OsConstants.EACCES) {
                                ErrorCodePair(32, 0)
                            } else {
                                ErrorCodePair(31, 0)
                            }
                        } else {
                            errorInfo = ErrorCodePair(9, 0)
                        }
                    } else if (isRendererError && (formatSupport == 0 || formatSupport == 1)) {
                        errorInfo = ErrorCodePair(35, 0)
                    } else if (isRendererError && formatSupport == 3) {
                        errorInfo = ErrorCodePair(15, 0)
                    } else if (isRendererError && formatSupport == 2) {
                        errorInfo = ErrorCodePair(23, 0)
                    } else if (cause is DecoderInitException) {
                        val subCode = PlatformUtil.parseErrorCode(cause.diagnosticInfo)
                        errorInfo = ErrorCodePair(13, subCode)
                    } else if (cause is DecoderError) {
                        val subCode = PlatformUtil.parseErrorCode(cause.diagnosticInfo)
                        errorInfo = ErrorCodePair(14, subCode)
                    } else if (cause is OutOfMemoryError) {
                        errorInfo = ErrorCodePair(14, 0)
                    } else if (cause is AudioInitException) {
                        errorInfo = ErrorCodePair(17, cause.errorCode)
                    } else if (cause is AudioWriteException) {
                        errorInfo = ErrorCodePair(18, cause.errorCode)
                    } else {
                        // CryptoException needs API 16. Its own error code becomes the sub code.
                        errorInfo = if (PlatformUtil.sdkInt >= 16 && cause is MediaCodec.CryptoException) {
                            val errorCode = cause.errorCode
                            val code = MetricsCollector.drmErrorCode(errorCode)
                            ErrorCodePair(code, errorCode)
                        } else {
                            ErrorCodePair(22, 0)
                        }
                    }
                }
                // The error is reported once and then cleared, and metricsDirty marks the metrics
                // as changed.
                val playbackErrorEvent: PlaybackErrorEvent = MetricsApi.newPlaybackErrorEventBuilder().setTimeSinceCreatedMillis((elapsedRealtime - collector.startTimeMs)).setErrorCode(errorInfo.code).setSubErrorCode(errorInfo.subCode).setException(error).build()
                collector.playbackSession.reportPlaybackErrorEvent(playbackErrorEvent)
                collector.metricsDirty = true
                collector.pendingError = null
            }

            // Missing track types are cleared only when the current tracks contain at least one of
            // video, audio or text. An empty track set leaves the current formats as they are.
            if (events.contains(2)) {
                val tracks = player.currentTracks()
                val hasVideo = tracks.containsType(2)
                val hasAudio = tracks.containsType(1)
                val hasText = tracks.containsType(3)
                if (hasVideo || hasAudio || hasText) {
                    if (!hasVideo && !PlatformUtil.areEqual(collector.currentVideoFormat, null)) {
                        val reason = if (collector.currentVideoFormat == null) 1 else 0
                        collector.currentVideoFormat = null
                        collector.reportTrackChange(1, elapsedRealtime, null, reason)
                    }
                    if (!hasAudio && !PlatformUtil.areEqual(collector.currentAudioFormat, null)) {
                        val reason = if (collector.currentAudioFormat == null) 1 else 0
                        collector.currentAudioFormat = null
                        collector.reportTrackChange(0, elapsedRealtime, null, reason)
                    }
                    if (!hasText && !PlatformUtil.areEqual(collector.currentTextFormat, null)) {
                        val reason = if (collector.currentTextFormat == null) 1 else 0
                        collector.currentTextFormat = null
                        collector.reportTrackChange(2, elapsedRealtime, null, reason)
                    }
                }
            }

            if (collector.isPendingValid(collector.pendingVideoFormat)) {
                val pending = collector.pendingVideoFormat
                val format = pending.value as TrackFormat
                // A pending video format with unknown height (-1) stays pending. invoke fills in
                // its size from the video size, and it is applied on a later batch.
                if (format.height != -1) {
                    val reason = pending.reason
                    if (!PlatformUtil.areEqual(collector.currentVideoFormat, format)) {
                        // A reason of 0 is reported as 1 when no format of this kind has been
                        // reported yet.
                        val changeReason = if (collector.currentVideoFormat == null && reason == 0) 1 else reason
                        collector.currentVideoFormat = format
                        collector.reportTrackChange(1, elapsedRealtime, format, changeReason)
                    }
                    collector.pendingVideoFormat = null
                }
            }

            // Pending audio and text formats are applied without any height check.
            if (collector.isPendingValid(collector.pendingAudioFormat)) {
                val pending = collector.pendingAudioFormat
                val format = pending.value as TrackFormat
                val reason = pending.reason
                if (!PlatformUtil.areEqual(collector.currentAudioFormat, format)) {
                    val changeReason = if (collector.currentAudioFormat == null && reason == 0) 1 else reason
                    collector.currentAudioFormat = format
                    collector.reportTrackChange(0, elapsedRealtime, format, changeReason)
                }
                collector.pendingAudioFormat = null
            }

            if (collector.isPendingValid(collector.pendingTextFormat)) {
                val pending = collector.pendingTextFormat
                val format = pending.value as TrackFormat
                val reason = pending.reason
                if (!PlatformUtil.areEqual(collector.currentTextFormat, format)) {
                    val changeReason = if (collector.currentTextFormat == null && reason == 0) 1 else reason
                    collector.currentTextFormat = format
                    collector.reportTrackChange(2, elapsedRealtime, format, changeReason)
                }
                collector.pendingTextFormat = null
            }

            val executor = NetworkTypeObserver.getInstance(collector.context)
            val networkType = synchronized(executor.lock) { executor.networkType }

            // Maps the observed network type to the media metrics network type
            val metricsNetworkType = when(networkType) {
                0 -> 0
                1 -> 9
                2 -> 2
                3 -> 4
                4 -> 5
                5 -> 6
                7 -> 3
                9 -> 8
                10 -> 7
                else -> 1
            }

            // A network event is sent only when the mapped type changes.
            if (metricsNetworkType != collector.networkType) {
                collector.networkType = metricsNetworkType
                val networkEvent: NetworkEvent = MetricsApi.newNetworkEventBuilder().setNetworkType(metricsNetworkType).setTimeSinceCreatedMillis((elapsedRealtime - collector.startTimeMs)).build()
                collector.playbackSession.reportNetworkEvent(networkEvent)
            }

            var newState = 10
            if (player.playbackState != 2) {
                collector.isSeeking = false
            }

            // hasFatalError clears as soon as the player has no error. It is set only when event
            // 10 is in this batch, so an error without event 10 keeps the previous value.
            if (player.playerError() == null) {
                collector.hasFatalError = false
            } else if (events.contains(10)) {
                collector.hasFatalError = true
            }

            // Precedence runs seeking, then fatal error, then playback state. isSeeking is cleared
            // whenever playbackState is not 2, so seeking only carries through buffering.
            val playbackState = player.playbackState
            if (collector.isSeeking) {
                newState = 5
            } else if (collector.hasFatalError) {
                newState = 13
            } else if (playbackState == 4) {
                newState = 11
            } else if (playbackState == 2) {
                val previousState = collector.state
                // Buffering straight after state 0 or 2 stays at 2. Otherwise it becomes 7 when
                // paused, 6 when playing and unsuppressed, and keeps the default 10 when playing
                // but suppressed.
                if (previousState != 0 && previousState != 2) {
                    if (!player.playWhenReady()) {
                        newState = 7
                    } else if (player.suppressionReason() == 0) {
                        newState = 6
                    }
                } else {
                    newState = 2
                }
            } else if (playbackState == 3) {
                if (!player.playWhenReady()) {
                    newState = 4
                } else {
                    newState = if (player.suppressionReason() != 0) 9 else 3
                }
            } else if (playbackState != 1 || collector.state == 0) {
                newState = collector.state
            } else {
                newState = 12
            }

            // A state event is sent only when the state changes.
            if (collector.state != newState) {
                collector.state = newState
                collector.metricsDirty = true
                val playbackStateEvent = StateEventFactory.newBuilder().setState(collector.state).setTimeSinceCreatedMillis((elapsedRealtime - collector.startTimeMs)).build()
                collector.playbackSession.reportPlaybackStateEvent(playbackStateEvent)
            }

            // Event 1028 drops every session and clears the current id. Here the listener may be
            // null and is checked, unlike the earlier branches.
            if (events.contains(1028)) {
                val manager = collector.sessionManager
                val eventTime = (events.eventMap as SparseArray<*>).get(1028) as EventTime
                synchronized(manager) {
                    manager.currentSessionId = null
                    val iterator = manager.sessions.values.iterator()
                    while (iterator.hasNext()) {
                        val session = iterator.next() as SessionDescriptor
                        iterator.remove()
                        if (session.isCreated) {
                            val sessionListener = manager.listener
                            if (sessionListener != null) {
                                (sessionListener as MetricsCollector).onSessionFinished(eventTime, session.sessionId)
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Kinds 0 to 4 select a specific message update. Any other kind takes the reaction-event path.
     * The DAO always arrives as the argument.
     */
    override fun call(o: Any?): Any? {
        return when (kind) {
            0 ->{
                val String  = first as String
                val PollVoteEvent  = second as PollVoteEvent
                val dao = o as MessageDao
                MessageDataSourceImpl.e(String,PollVoteEvent,dao)
            }
            1 ->{
                val String  = first as String
                val sendingStatus  = second as SendingStatus
                val dao = o as MessageDao
                MessageDataSourceImpl.u(String,sendingStatus,dao)
            }
            2 ->{
                val messages  = first as MutableList<BaseMessage>
                val status = second as SendingStatus
                val dao = o as MessageDao
                MessageDataSourceImpl.q(messages, status, dao)
            }
            3 ->{
                val String  = first as String
                val PollUpdateEvent  = second as PollUpdateEvent
                val dao = o as MessageDao
                MessageDataSourceImpl.n(String,PollUpdateEvent,dao)
            }
            4 ->{
                val String  = first as String
                val ThreadInfoUpdateEvent  = second as ThreadInfoUpdateEvent
                val dao = o as MessageDao
                MessageDataSourceImpl.m(String,ThreadInfoUpdateEvent,dao)
            }

            else->{
                val String  = first as String
                val ReactionEvent  = second as ReactionEvent
                val dao = o as MessageDao
                MessageDataSourceImpl.c(String,ReactionEvent,dao)
            }
        }
    }

    override fun displayMessage(message: InAppMessage, callbacks: FirebaseInAppMessagingDisplayCallbacks) {
        val activity = second as Activity
        val  firebaseInAppMessagingDisplay = first as com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplay
        com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplay.a(firebaseInAppMessagingDisplay, activity, message, callbacks)
    }

    override fun execute(): Any? {
        when (kind) {
            5->{
                val uploader = first as EventUploader
                val list = second as Iterable<*>
                val store = uploader.eventStore as EventStore
                if (list.iterator().hasNext()) {
                    val idList = EventStore.joinIds(list)
                    // An empty list issues no statement at all. The ids are joined into the SQL
                    // text rather than bound.
                    store.database().compileStatement("DELETE FROM events WHERE _id in $idList").execute()
                }
            }

            else->{
                // For any kind but 5, each map entry records its count as dropped with reason
                // INVALID_PAYLOD, one transaction per entry. Values must be Int and keys String.
                val uploader = first as EventUploader
                val map    = second as Map<*, *>
                for (mutableEntry in map.entries) {
                    val count = (mutableEntry.value as Int).toLong()
                    val reason = DropReason.INVALID_PAYLOD
                    val key = mutableEntry.key as String
                    val store = uploader.healthStore as EventStore
                    store.inTransaction(DroppedEventRecorder(key, count, reason))
                }
            }
        }
        return null
    }

    override fun invoke(o: Any?) {
        when (kind) {
            // These kinds accept the event and do nothing with it.
            7, 8, 9, 11, 12, 13, 14, 15->{
                val listener = o as AnalyticsListener
                return
            }

            else->{
                val videoSize = second as VideoDimensions
                val collector = o as MetricsCollector

                // Only a pending format with unknown height (-1) is rebuilt, taking width and
                // height from the video size and keeping the reason and tag. A known height is
                // never overwritten.
                val pending = collector.pendingVideoFormat
                if (pending != null) {
                    val format = pending.value as TrackFormat
                    if (format.height == -1) {
                        val builder = TrackFormatBuilder(format)
                        builder.width = videoSize.width
                        builder.height = videoSize.height
                        collector.pendingVideoFormat = PendingValue(TrackFormat(builder), pending.reason, pending.tag as String?, 3)
                    }
                }

                val width = videoSize.width

            }
        }
    }

    /**
     * The launcher held in the ref is handled before the result is forwarded. A null element is
     * skipped.
     */
    override fun onActivityResult(result: Any?) {
        val check = first as Ref.ObjectRef<*>
        val activity = second as ActivityResultCallback<Any?>
        val launcher = check.element
        (launcher as androidx.activity.result.ActivityResultLauncher<*>?)?.unregister()
        activity.onActivityResult(result)
    }

    override fun onComplete(task: Task<Any?>) {

        when (kind) {
            0->{
                val transaction = second as TranslationQueue
                val item = first as ChatMessage
                // A failed translation still delivers the item, with its translated text
                // unchanged.
                if (task.isSuccessful) {
                    DebugLog.log("translate success, = " + task.result, "dev")
                    item.translatedText = task.result as String?
                } else {
                    DebugLog.log("translate fail, " + task.exception, "dev")
                }
                transaction.deliver(item, true)
                return
            }
            1->{
                val transaction = second as Transaction
                TransactionRunner.a(first as TransactionRunner, transaction, task)
                return
            }

            else->{
                TransactionRunner.b(first as TransactionRunner, second as Task<*>, task)
                return
            }
        }
    }

    override fun onFailure(e: Exception) {
        val queue = first as TranslationQueue
        val item = second as ChatMessage
        DebugLog.log("translate" + "- Language identification error = " + e, "dev")
        // Under the queue lock, the callback runs, the item leaves pending and the next item
        // starts, so a language identification failure does not stall the queue. The callback runs
        // while the lock is held.
        synchronized(queue.lock ){
            val callback = item.onTranslated
            if (callback != null) {
                callback.invoke(item)
            }
            queue.pending.remove(item)
            queue.processNext()
        }
    }

    override fun onFrame(bitmap: Bitmap?) {
        val  frameRef = first as Ref.ObjectRef<*>
        val captureVideoViewHandler  = second as CaptureVideoViewHandler
        PeerConnectionClient.e(frameRef,captureVideoViewHandler,bitmap)
    }

    /**
     * Kinds 25 and 26 handle change-log results. Any other kind handles a message sync result.
     */
    override fun onNext(o: Any?) {
        when (kind) {
            25->{
                val channelChangeLogsResult = o as ChannelChangeLogsResult
                val groupChannelListQueryOrder = second as GroupChannelListQueryOrder
                val channelSyncManagerImpl = first as ChannelSyncManagerImpl
                ChannelSyncManagerImpl.d(channelSyncManagerImpl, groupChannelListQueryOrder, channelChangeLogsResult)
            }
            26->{
                val repositoryImpl = first as MessageRepository
                val messageChangeLogsHandler = second as MessageRepository.MessageChangeLogsHandler
                MessageRepository.b(repositoryImpl, messageChangeLogsHandler, o as MessageChangeLogsResult?)
            }
            else->{
                val syncParams = first as MessageSyncParams
                val manager = second as MessageSyncManagerImpl
                MessageSyncManagerImpl.a(syncParams, manager, o as MessageSyncResult?)
            }
        }
    }

    override fun onProductDetailsResponse(result: BillingResult, list: List<ProductDetails>) {
        val  manager = first as IapPaymentManager
        val item = second as IAPItem
        DebugLog.log("queryProductDetailsAsync " + result.responseCode + " / " + result.debugMessage + " / " + list.size, "biling")

        // A non-empty list launches the purchase flow with the full product list. An empty list
        // answers the item with IAP_ERROR_PRODUCTID_NOT_FOUND and clears currentItem.
        if (list.size >0) {
            CoroutineLauncher.launch(kotlin.jvm.internal.j_2.x(manager.lifecycleOwner), null, PurchaseFlowLauncher(manager, list, item, null), 3)

        } else {
            item.setResponse(false)
            item.setResponseErrorType("IAP_ERROR_PRODUCTID_NOT_FOUND")
            manager.resultSender.sendResultIAP(item)
            manager.currentItem = null
        }
    }

    /**
     * Kinds 0 to 28 each forward the response to their owner. Any other kind goes to
     * FriendListQuery.
     */
    override fun onResult(response: Response<Any?>) {


        when (kind) {


            0->{
                val completionHandler = first as CompletionHandler
                val source = second as String
                SendbirdChat.K(completionHandler,source,response)

            }
            1->{
                val completionHandler = first as CompletionHandler
                val baseChannel = second as BaseChannel
                BaseChannel.c(completionHandler,baseChannel,response)

            }
            2->{
                val handler = first as GroupChannel
                val getMyPushTriggerOptionHandler = second as GroupChannelGetMyPushTriggerOptionHandler
                GroupChannel.b0(handler,getMyPushTriggerOptionHandler,response)

            }
            3->{
                val channelListQuery = first as OpenChannelListQuery
                val callbackHandler = second as OpenChannelsCallbackHandler
                OpenChannelListQuery.a(channelListQuery,callbackHandler,response)

            }
            4->{
                val processor = first as ChannelManager
                val handler = second as FeedChannelChangeLogsHandler
                ChannelManager.a(processor,handler,response)

            }
            5->{
                val processor = first as ChannelManager
                val handler = second as GroupChannelChangeLogsHandler
                ChannelManager.d(processor,handler,response)

            }
            6->{
                val result = first as ChannelManager
                val callbackHandler = second as OpenChannelCallbackHandler
                ChannelManager.b(result,callbackHandler,response)

            }
            7->{
                val resultAction = first as ResultAction
                val channelManager = second as ChannelManager
                ChannelManager.c(resultAction,channelManager,response)

            }
            8->{
                val cmdProcessor = first as PollManager
                val optionHandler = second as PollOptionHandler
                PollManager.d(cmdProcessor,optionHandler,response)

            }
            9->{
                val userManager = first as CurrentUserManager
                val userHandler = second as UserHandler
                CurrentUserManager.d(userManager,userHandler,response)

            }
            10->{
                val friendManager = second as FriendManager
                val changeLogsHandler = first as FriendChangeLogsByTokenHandler
                FriendManager.c(changeLogsHandler,friendManager,response)

            }
            11->{
                val usersHandler = first as UsersHandler
                val friendManager = second as FriendManager
                FriendManager.e(usersHandler,friendManager,response)

            }
            12->{
                val pushManager = first as PushManager
                val pushDeviceInfo = second as PushDeviceInfo
                PushManager.c(pushManager,pushDeviceInfo,response)

            }
            13->{
                val pushManager = first as PushManager
                val handler = second as PushTokensHandler
                PushManager.e(pushManager,handler,response)

            }
            14->{
                val completionHandler = first as CompletionHandler
                val pushManager = second as PushManager
                PushManager.d(pushManager,completionHandler,response)

            }
            15->{
                val userManager = first as UserManager
                val changeLogsHandler = second as MembersChangeLogsHandler
                UserManager.a(userManager,changeLogsHandler,response)

            }
            16->{
                val completionHandler = first as CompletionHandler
                val message = second as BaseMessage
                BaseMessage.b(message,completionHandler,response)

            }
            17->{
                val message = first as BaseMessage
                val threadedMessagesHandler = second as ThreadedMessagesHandler
                BaseMessage.a(message,threadedMessagesHandler,response)

            }
            18->{
                val query = first as MessageSearchQuery
                val messagesHandler = second as BaseMessagesHandler
                MessageSearchQuery.a(query,messagesHandler,response)

            }
            19->{
                val query = first as PinnedMessageListQuery
                val pinnedHandler = second as PinnedMessagesHandler
                PinnedMessageListQuery.a(query,pinnedHandler,response)

            }
            20->{
                val query = first as PreviousMessageListQuery
                val messagesHandler = second as BaseMessagesHandler
                PreviousMessageListQuery.a(query,messagesHandler,response)

            }
            21->{
                val query = first as PollListQuery
                val pollsHandler = second as PollsHandler
                PollListQuery.a(query,pollsHandler,response)

            }
            22->{
                val query = first as PollVoterListQuery
                val resultHandler = second as PollVoterListQueryResultHandler
                PollVoterListQuery.a(query,resultHandler,response)

            }
            23->{
                val pushRequestCompleteHandler = first as PushRequestCompleteHandler
                val token = second as String
                SendbirdPushHelper.b(token,pushRequestCompleteHandler,response)

            }
            24->{
                val query = first as ScheduledMessageListQuery
                val messagesHandler = second as BaseMessagesHandler
                ScheduledMessageListQuery.a(query,messagesHandler,response)

            }
            25->{
                val completionHandler = first as CompletionHandler
                val user = second as User
                User.c(user,completionHandler,response)

            }
            26->{
                val query = first as ApplicationUserListQuery
                val usersHandler = second as UsersHandler
                ApplicationUserListQuery.a(query,usersHandler,response)

            }
            27->{
                val userManager = second as RestrictedUsersHandler
                val query = first as BannedUserListQuery
                BannedUserListQuery.a(query,userManager,response)

            }
            28->{
                val query = first as BlockedUserListQuery
                val userManager = second as UsersHandler
                BlockedUserListQuery.a(query,userManager,response)

            }

            else->{
                val friendListQuery = second as UsersHandler
                val query = first  as FriendListQuery
                FriendListQuery.a(query,friendListQuery,response)

            }
        }
    }

    /**
     * Kind 23 goes to the message collection. Any other kind goes to the network receiver with its
     * context.
     */
    override fun onTimeout(o: Any?) {
        when (kind) {

            23->{
                val timeoutEventHandler = second as TimeoutScheduler.TimeoutEventHandler
                val collection = first as BaseMessageCollection
                BaseMessageCollection.i(collection,timeoutEventHandler,o)

            }
            else->{
                val ctx = second as Context
                val receiver = first as NetworkReceiver
                NetworkReceiver.a(receiver,ctx,o)

            }
        }

    }

    /**
     * Kinds 20 and 21 go to ConfigFetchHandler with a date or a string map. Any other kind goes to
     * the realtime client.
     */
    override fun then(task: Task<Any?>): Any? {

        return when (kind) {

            20->{
                val handler = first as ConfigFetchHandler
                val date = second as Date
                ConfigFetchHandler.d(handler,date,task)
            }

            21->{
                val result = second as Map<String, String>
                val handler = first as ConfigFetchHandler
                ConfigFetchHandler.e(handler,result,task)
            }

            else->{
                val client = first as ConfigRealtimeHttpClient
                val httpTask = second as Task<*>
                ConfigRealtimeHttpClient.a(client,httpTask,task)
            }
        }
    }
}
