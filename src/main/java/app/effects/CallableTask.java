/*
 * Defers one of many operations to whatever executor calls it. The kind field chooses the
 * operation, and target and argument are cast to the types that operation needs. Kinds 0 and 1
 * unload an effect from, or load an effect path into, an EffectPlayerView's effect manager. Kinds
 * 2 to 19 pass the pair straight to a static method of a Firebase or Sendbird class and return its
 * result, and every other kind goes to LoggingExecutorService.a. A kind paired with objects of the
 * wrong types fails with ClassCastException only when call runs, not when the task is built.
 */
package app.effects;

import android.content.Context;

import com.banuba.sdk.effect_player.Effect;
import com.banuba.sdk.effect_player.EffectManager;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.core.Query;
import com.google.firebase.firestore.model.DocumentKey;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.sendbird.android.SendbirdChat;
import com.sendbird.android.collection.BaseMessageCollection;
import com.sendbird.android.collection.GroupChannelCollection;
import com.sendbird.android.collection.MessageCollection;
import com.sendbird.android.exception.SendbirdException;
import com.sendbird.android.handler.CompletionHandler;
import com.sendbird.android.handler.DisconnectHandler;
import com.sendbird.android.handler.GroupChannelsCallbackHandler;
import com.sendbird.android.internal.channel.ChannelRepository;
import com.sendbird.android.internal.eventdispatcher.EventDispatcher;
import com.sendbird.android.internal.eventdispatcher.EventListener;
import com.sendbird.android.internal.main.SendbirdChatMain;
import com.sendbird.android.internal.message.MessageRepository;
import com.sendbird.android.internal.network.commands.Command;
import com.sendbird.android.internal.network.connection.ConnectionStateManager;
import com.sendbird.android.internal.stats.BaseStat;
import com.sendbird.android.internal.stats.StatCollector;
import com.sendbird.android.internal.utils.LoggingExecutorService;
import com.sendbird.android.message.BaseMessage;
import com.sendbird.android.params.InitParams;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class CallableTask implements Callable {
    /**
     * Selects the branch in call; values 0 to 19 each have their own case.
     */
    public final int kind;
    public final Object argument;
    /**
     * Its meaning depends on kind: usually the receiver passed first, but a Context for kind 7,
     * InitParams for kind 8, an EventListener for kind 13 and a String for the default branch.
     */
    public final Object target;

    /**
     * Parameters come in the order kind, target, argument, which differs from the field order.
     */
    public CallableTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object call() throws Exception {
        switch (kind) {
            case 0:
                Effect effect = (Effect)argument;
                EffectManager effectManager = ((EffectPlayerView)target).effectManager;
                // Fails with NullPointerException before unloading if the view has no effect
                // manager.
                Objects.requireNonNull(effectManager);
                effectManager.unload(effect);
                // Unloading yields no value, so the task returns null.
                return null;
            case 1:
                String path = (String)argument;
                EffectManager effectManager2 = ((EffectPlayerView)target).effectManager;
                Objects.requireNonNull(effectManager2);
                // Returns whatever load gives for the effect path.
                return effectManager2.load(path);
            case 2:
                // From here on each case only casts the pair and passes target first and argument
                // second.
                return UserMetadata.b((UserMetadata)target, (List)argument);
            case 3:
                return FirestoreClient.u((FirestoreClient)target, (DocumentKey)argument);
            case 4:
                return FirestoreClient.q((FirestoreClient)target, (Query)argument);
            case 5:
                return FirebaseRemoteConfig.b((FirebaseRemoteConfig)target, (FirebaseRemoteConfigSettings)argument);
            case 6:
                return ConfigCacheClient.a((ConfigCacheClient)target, (ConfigContainer)argument);
            case 7:
                return SendbirdChat.B((Context)target, (CompletionHandler)argument);
            case 8:
                return SendbirdChat.h0((InitParams)target, (SendbirdChatMain)argument);
            case 9:
                return BaseMessageCollection.k((BaseMessageCollection)target, (CompletionHandler)argument);
            case 10:
                return GroupChannelCollection.d((GroupChannelCollection)target, (GroupChannelsCallbackHandler)argument);
            case 11:
                return MessageCollection.z((MessageCollection)target, (BaseMessage)argument);
            case 12:
                return ChannelRepository.a((ChannelRepository)target, (ChannelRepository.ChannelChangeLogsHandler)argument);
            case 13:
                return EventDispatcher.a((EventListener)target, (Command)argument);
            case 14:
                return MessageRepository.a((MessageRepository)target, (MessageRepository.MessageChangeLogsHandler)argument);
            case 15:
                return MessageRepository.c((MessageRepository)target, (MessageRepository.PollChangeLogsHandler)argument);
            case 16:
                return ConnectionStateManager.a((ConnectionStateManager)target, (SendbirdException)argument);
            case 17:
                return ConnectionStateManager.b((ConnectionStateManager)target, (DisconnectHandler)argument);
            case 18:
                // The argument must be a boxed Long; an Integer, for example, fails the cast.
                return StatCollector.b((StatCollector)target, (Long)argument);
            case 19:
                return StatCollector.a((StatCollector)target, (BaseStat)argument);
            default:
                // Reached for negative kinds and for any kind above 19; target must be a String
                // and argument a Callable.
                return LoggingExecutorService.a((String)target, (Callable)argument);
        }
    }
}
