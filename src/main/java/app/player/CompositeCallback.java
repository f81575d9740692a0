/*
 * One class serves as many small callbacks, each capturing a single target object. Methods that
 * belong to only one interface cast target and forward it, together with the argument, to a static
 * helper. Methods shared by several uses (test, handle, both then overloads, apply, onResult)
 * switch on kind first. Every method relies on the target having the type it expects, and a
 * mismatch throws ClassCastException. A few methods do real work themselves: convert computes a
 * sample index, getScore rates codec support, and onDisplayChanged derives vsync timing.
 */
package app.player;

import android.view.Display;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.database.android.AndroidAppCheckTokenProvider;
import com.google.firebase.database.android.AndroidAuthTokenProvider;
import com.google.firebase.firestore.core.Transaction;
import com.google.firebase.inappmessaging.internal.CampaignCacheClient;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.firebase.inappmessaging.internal.MetricsLoggerClient;
import com.google.firebase.inappmessaging.internal.ProgramaticContextualTriggers;
import com.google.firebase.inappmessaging.internal.ProxyAnalyticsConnector;
import com.google.firebase.inappmessaging.internal.RateLimitProto;
import com.google.firebase.inappmessaging.internal.RateLimiterClient;
import com.google.firebase.inappmessaging.internal.injection.modules.ProgrammaticContextualTriggerFlowableModule;
import com.google.firebase.inappmessaging.internal.injection.modules.TransportClientModule;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;
import com.sendbird.android.collection.GroupChannelCollection;
import com.sendbird.android.collection.MessageCollection;
import com.sendbird.android.exception.SendbirdNotSupportedException;
import com.sendbird.android.internal.channel.ChannelManager;
import com.sendbird.android.internal.channel.ChannelRepository;
import com.sendbird.android.internal.message.MessageRepository;
import com.sendbird.android.internal.utils.Either;
import com.sendbird.android.internal.utils.TimeoutScheduler;

import java.util.concurrent.CountDownLatch;
import java.util.regex.Pattern;

import app.cache.CachedCampaigns;
import app.campaign.CampaignContent;
import app.display.DisplayListener;
import app.drm.DrmEventDispatcher;
import app.extractor.SampleInfo;
import app.extractor.TimeConverter;
import app.mediacodec.CodecInfo;
import app.mediacodec.CodecUtil;
import app.mediacodec.QueryException;
import app.mediacodec.ScoreProvider;
import app.rx.Emitter;
import app.rx.Filter;
import app.rx.SourceSubscriber;
import app.rx.Transform;
import app.rxinternal.SerializedEmitter;
import app.transport.EventTransport;
import app.transport.PayloadEncoder;
import app.util.ListenerEvent;
import app.util.Logger;
import app.util.Util;
import app.util.ValueConsumer;
import app.video.FrameReleaseHelper;
import app.video.FrameSize;

/** Shared callback whose behaviour is chosen by {@link #kind}; {@link #target} is the captured object. */
public final class CompositeCallback implements ListenerEvent, ValueConsumer, TimeConverter, ScoreProvider, DisplayListener, Deferred.DeferredHandler, Continuation, Filter, Transform, ProgramaticContextualTriggers.Listener, SourceSubscriber, MetricsLoggerClient.EngagementMetricsLoggerInterface, SuccessContinuation, PayloadEncoder, ChannelRepository.ChannelChangeLogsHandler, MessageRepository.PollChangeLogsHandler, TimeoutScheduler.TimeoutEventHandler {
    /**
     * Values the switches read: 9, 10, 13 and 14 in handle; 11, 12 and 15 in then(Task); 16 in
     * test; 19 in apply; 27 in onResult. Any other value takes the default branch of whichever
     * switch runs.
     */
    public final int kind;
    public final Object target;

    public CompositeCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final long convert(long timeUs) {
        SampleInfo sampleInfo = (SampleInfo) this.target;
        // Turns a time into a sample index, clamped to [0, totalSamples - 1]. Example: 44100 Hz
        // and 500000 us give 22050, but with totalSamples 10000 the result is 9999.
        return Util.constrain(timeUs * sampleInfo.sampleRate / 1000000L, 0L, sampleInfo.totalSamples - 1L);
    }

    @Override
    public final void invoke(Object obj) {
        // The captured frame size is delivered unchanged to each PlayerListener this event is
        // invoked on.
        FrameSize frameSize = (FrameSize) this.target;
        ((PlayerListener) obj).onVideoSizeChanged(frameSize);
    }

    @Override
    public final boolean test(Object obj) {
        // Kind 16 filters cached campaigns through CampaignCacheClient; any other kind treats the
        // target as a String and filters campaign content.
        int i = this.kind;
        Object captured = this.target;
        switch (i) {
            case 16:
                return CampaignCacheClient.c((CampaignCacheClient) captured, (CachedCampaigns) obj);
            default:
                return InAppMessageStreamManager.k((String) captured, (CampaignContent) obj);
        }
    }

    @Override
    public final void onEventTrigger(String str) {
        // Hands each triggered event name to the captured emitter's helper.
        ProgrammaticContextualTriggerFlowableModule.b((Emitter) this.target, str);
    }

    @Override
    public final void logEvent(byte[] bArr) {
        // Sends the encoded event bytes through the captured EventTransport's helper.
        TransportClientModule.b((EventTransport) this.target, bArr);
    }

    @Override
    public final Task then(Object obj) {
        // SuccessContinuation overload: pairs the captured fetch response with the incoming
        // ConfigContainer and returns the helper's Task.
        return ConfigFetchHandler.b((ConfigFetchHandler.FetchResponse) this.target, (ConfigContainer) obj);
    }

    @Override
    public final int getScore(Object obj) {
        // Scores a codec: 1 if it supports the captured format, 0 if not, and -1 if the query
        // throws QueryException.
        ItemKey itemKey = (ItemKey) this.target;
        CodecInfo codecInfo = (CodecInfo) obj;
        Pattern pattern = CodecUtil.PROFILE_PATTERN;
        try {
            return codecInfo.isFormatSupported(itemKey) ? 1 : 0;
        } catch (QueryException ignored) {
            return -1;
        }
    }

    public final void onDisplayChanged(Display display) {
        FrameReleaseHelper frameReleaseHelper = (FrameReleaseHelper) this.target;
        // Vsync duration is one second in nanoseconds divided by the refresh rate, and the offset
        // is 80% of it. Example: 60 Hz gives 16666666 ns and an offset of 13333332 ns.
        if (display != null) {
            long refreshRate = (long) (1.0E9d / display.getRefreshRate());
            frameReleaseHelper.vsyncDurationNs = refreshRate;
            frameReleaseHelper.vsyncOffsetNs = (refreshRate * 80) / 100;
            return;
        }
        Logger.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
        // Without a display, both fields get the same sentinel value after a warning is logged.
        frameReleaseHelper.vsyncDurationNs = -9223372036854775807L;
        frameReleaseHelper.vsyncOffsetNs = -9223372036854775807L;
    }

    @Override
    public final void handle(Provider provider) {
        // Kinds 9 and 10 go to Crashlytics proxies and 13 and 14 to the database token providers;
        // any other kind goes to the analytics connector.
        int i = this.kind;
        Object captured = this.target;
        switch (i) {
            case 9:
                CrashlyticsNativeComponentDeferredProxy.a((CrashlyticsNativeComponentDeferredProxy) captured, provider);
                return;
            case 10:
                RemoteConfigDeferredProxy.a((CrashlyticsRemoteConfigListener) captured, provider);
                return;
            case 13:
                AndroidAppCheckTokenProvider.d((AndroidAppCheckTokenProvider) captured, provider);
                return;
            case 14:
                AndroidAuthTokenProvider.a((AndroidAuthTokenProvider) captured, provider);
                return;
            default:
                ProxyAnalyticsConnector.a((ProxyAnalyticsConnector) captured, provider);
                return;
        }
    }

    @Override
    public final Object then(Task task) {
        // Continuation overload: kinds 11, 12 and 15 pick the helper, and the default expects the
        // target itself to be a Task.
        int i = this.kind;
        Object captured = this.target;
        switch (i) {
            case 11:
                return SessionReportingCoordinator.a((SessionReportingCoordinator) captured, task);
            case 12:
                return Utils.c((CountDownLatch) captured, task);
            case 15:
                return Transaction.b((Transaction) captured, task);
            default:
                return FirebaseRemoteConfig.h((Task) captured, task);
        }
    }

    @Override
    public final void accept(Object obj) {
        // The captured exception is reported to each DrmEventDispatcher this consumer receives.
        Exception exc = (Exception) this.target;
        ((DrmEventDispatcher) obj).onError(exc);
    }

    @Override
    public final Object apply(Object obj) {
        // Kind 19 maps rate limits through RateLimiterClient; any other kind maps session events
        // through EventGDTLogger.
        int i = this.kind;
        Object captured = this.target;
        switch (i) {
            case 19:
                return RateLimiterClient.g((RateLimiterClient) captured, (RateLimitProto.RateLimit) obj);
            default:
                return EventGDTLogger.a((EventGDTLogger) captured, (SessionEvent) obj);
        }
    }

    @Override
    public final void subscribe(Emitter emitter) {
        // The emitter is cast to SerializedEmitter, so any other Emitter type fails here.
        ProgrammaticContextualTriggerFlowableModule.a((ProgrammaticContextualTriggerFlowableModule) this.target, (SerializedEmitter) emitter);
    }

    @Override
    public final void onResult(Either either) throws SendbirdNotSupportedException {
        // Kind 27 forwards the result to a group channel collection; any other kind forwards it to
        // a message collection.
        switch (this.kind) {
            case 27:
                GroupChannelCollection.e((GroupChannelCollection) this.target, either);
                return;
            default:
                MessageCollection.w((MessageCollection) this.target, either);
                return;
        }
    }

    @Override
    public final void onTimeout(Object obj) {
        // Passes the timed-out event object to the captured ChannelManager.
        ChannelManager.e((ChannelManager) this.target, obj);
    }
}
