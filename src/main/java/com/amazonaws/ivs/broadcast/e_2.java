/*
 * One callback class implementing many unrelated interfaces, where the int e chosen at
 * construction selects what each interface method does. Most methods switch on e and forward their
 * argument, cast to the type they expect, to a static helper; the provide methods, run and b
 * ignore e. The same e value means different things in different methods: 9 returns 403 in
 * then(Task) but calls InAppMessageStreamManager.i in accept. An instance is therefore meaningful
 * only through the interface its consumer calls, and any value not listed in a switch takes that
 * switch's default branch.
 */
package com.amazonaws.ivs.broadcast;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.inappmessaging.internal.DisplayCallbacksImpl;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.firebase.inappmessaging.internal.InstallationIdResult;
import com.google.firebase.inappmessaging.internal.injection.modules.TransportClientModule;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.sendbird.android.internal.caching.BaseDataSource;
import com.sendbird.android.internal.caching.ChannelDataSourceImpl;
import com.sendbird.android.internal.caching.DB;
import com.sendbird.android.internal.caching.MessageDataSourceImpl;
import com.sendbird.android.internal.caching.db.BaseChannelDao;
import com.sendbird.android.internal.caching.db.MessageDao;
import com.sendbird.android.internal.di.ApiClientProvider;
import com.sendbird.android.internal.di.DBProvider;
import com.sendbird.android.internal.di.RequestQueueProvider;
import com.sendbird.android.internal.di.SendbirdChatMainProviderKt;
import com.sendbird.android.internal.di.WebSocketClientProvider;
import com.sendbird.android.internal.main.SendbirdContext;
import com.sendbird.android.internal.main.SessionInterface;
import com.sendbird.android.internal.network.RequestQueue;
import com.sendbird.android.internal.network.client.ApiClient;
import com.sendbird.android.internal.network.client.CommandRouter;
import com.sendbird.android.internal.network.ws.WebSocketClient;
import com.sendbird.android.internal.stats.StatCollector;
import com.sendbird.android.params.InitParams;

import f8.k_2;

public final class e_2
        implements
        Builder,
        jc.b_2,
        jc.c_2,
        jc.d_2,
        jc.a_2,
        s5.e_2,
        Continuation,
        SuccessContinuation,
        WebSocketClientProvider, RequestQueueProvider, ApiClientProvider, DBProvider, rb.c_2, BaseDataSource.DBJob,
        k_2 {

    public e_2(int kind) {
        // Only the kind is stored.
        this.e = kind;
    }
    /**
     * owner and the middle int are not stored; only kind is kept.
     */
    public e_2(g6.b_2 owner, int ignored, int kind) {
        this.e = kind;
    }

    /**
     * Set once by either constructor and read by every method that switches.
     */
    public final int e;

    @Override
    public DB provide(InitParams params) {
        return SendbirdChatMainProviderKt.c(params);
    }

    @Override
    public WebSocketClient provide(SendbirdContext context) {
        WebSocketClient ret = SendbirdChatMainProviderKt.a(context);
        return ret;
    }

    @Override
    public RequestQueue provide(SendbirdContext context, CommandRouter router, SessionInterface session) {
        RequestQueue ret = SendbirdChatMainProviderKt.b(context, router, session);
        return ret;
    }

    @Override
    public ApiClient provide(SendbirdContext context, String value, StatCollector collector) {
        return SendbirdChatMainProviderKt.d(context, value, collector);
    }

    @Override
    public Task then(Object obj) {
        switch (this.e) {
            case 12:
                return FirebaseRemoteConfig.e((ConfigContainer) obj);
            case 13:
                return FirebaseRemoteConfig.a((ConfigFetchHandler.FetchResponse) obj);
            default:
                return FirebaseRemoteConfig.c((ConfigFetchHandler.FetchResponse) obj);
        }
    }

    @Override
    public Object then(Task task) {
        switch (this.e) {
            // FcmBroadcastProcessor's two outlined continuations (private in the served
            // firebase-messaging): 403 after the service was bound because starting it was
            // refused, -1 once a binding completes.
            case 9:
                return Integer.valueOf(403);
            default:
                return Integer.valueOf(-1);
        }
    }

    @Override
    public void accept(Object obj) {
        int kind = this.e;

        switch (kind) {
            case 0:
                DisplayCallbacksImpl.b((Throwable) obj);
                break;
            case 1:
                DisplayCallbacksImpl.d((Throwable) obj);
                break;
            case 2:
                InAppMessageStreamManager.r((fa.j_2) obj);
                break;
            case 3:
                InAppMessageStreamManager.j((Throwable) obj);
                break;
            case 4:
                InAppMessageStreamManager.p((Throwable) obj);
                break;
            case 5:
                InAppMessageStreamManager.z((Boolean) obj);
                break;
            case 6:
                InAppMessageStreamManager.v((Throwable) obj);
                break;
            case 7:
                InAppMessageStreamManager.g((fa.j_2) obj);
                break;
            case 8:
                InAppMessageStreamManager.y((Throwable) obj);
                break;
            case 9:
                InAppMessageStreamManager.i((String) obj);
                break;
            default:
                InAppMessageStreamManager.x((Throwable) obj);
                break;
        }
    }

    @Override
    public boolean test(Object obj) {
        int kind = this.e;

        switch (kind) {
            case 3:
                return InAppMessageStreamManager.A((Boolean) obj);
            case 6:
                return InAppMessageStreamManager.d((InstallationIdResult) obj);
            default:
                return InAppMessageStreamManager.E((Boolean) obj);
        }
    }

    @Override
    public void run() {
        InAppMessageStreamManager.D();
    }

    @Override
    public Object apply(Object obj) {
        int kind = this.e;
        switch (kind) {
            case 0:
                return ((fa.b_2) obj).getCampaignId();
            case 1:
                return InAppMessageStreamManager.m((ea.e_2) obj);
            case 5:
                return InAppMessageStreamManager.F((Throwable) obj);
            case 8:
                return TransportClientModule.a((byte[]) obj);
            default:
                return ((MessagingClientEventExtension) obj).toByteArray();
        }
    }

    @Override
    public void invoke(Object obj) {
        int kind = this.e;
        switch (kind) {
            case 0:
                ((g6.c_2) obj).getClass();
                break;
            case 1:
                ((g6.c_2) obj).getClass();
                break;
            case 2:
                ((g6.c_2) obj).getClass();
                break;
            case 3:
                ((g6.c_2) obj).getClass();
                break;
            default:
                ((g6.c_2) obj).getClass();
                break;
        }
    }

    @Override
    public void b(int i, Object obj) {
    }

    @Override
    public Object op(Object obj) {
        int kind = this.e;

        switch (kind) {
            case 0:
                return Presets.Configuration.i((BroadcastConfiguration) obj);
            case 1:
                return Presets.Configuration.g((BroadcastConfiguration) obj);
            case 2:
                return Presets.Configuration.c((BroadcastConfiguration) obj);
            case 3:
                return Presets.Configuration.a((BroadcastConfiguration) obj);
            default:
                return Presets.Configuration.e((BroadcastConfiguration) obj);
        }
    }

    @Override
    public Object call(Object obj) {
        int kind = this.e;
        switch (kind) {
            case 0:
                return ChannelDataSourceImpl.f((BaseChannelDao) obj);
            case 1:
                return MessageDataSourceImpl.s((MessageDao) obj);
            case 2:
                return MessageDataSourceImpl.k((MessageDao) obj);
            default:
                return MessageDataSourceImpl.i((MessageDao) obj);
        }
    }
}
