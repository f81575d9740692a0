/*
 * Bundles several unrelated callbacks into one class. The constructor stores a kind code and three
 * untyped arguments, and each interface method casts those arguments to the types it needs. apply
 * switches on kind: kinds 2 to 5 run SQLite work for the local event store (purging retried
 * events, loading queued events, building a drop-statistics snapshot, inserting one event), and
 * any other kind forwards to Firestore. then chooses between two Remote Config targets, with kind
 * 7 going to one of them. execute ties the store to the scheduler by running a kind 5 instance
 * inside the store's transaction. The remaining methods ignore kind and forward their arguments
 * unchanged.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Transaction;
import com.google.firebase.firestore.util.Function;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;
import com.sendbird.android.channel.query.GroupChannelListQueryOrder;
import com.sendbird.android.internal.caching.sync.BaseSync;
import com.sendbird.android.internal.caching.sync.ChannelSync;
import com.sendbird.android.internal.caching.sync.ChannelSyncResult;
import com.sendbird.android.internal.channel.ChannelSyncManagerImpl;

import androidx.appcompat.app.AppCompatActivity;
import androidx.activity.result.ActivityResultCallback;

import app.database.EventBuilder;
import app.database.SnapshotBuilder;
import callbacks.Callback;
import codec.PayloadEncoding;
import app.callback.Action;
import app.callback.ResultCallback;
import grouping.DropGroupBuilder;
import guard.GuardedWork;
import logging.Logger;
import metrics.DroppedEvents;
import metrics.DroppedGroup;
import metrics.EventDropReason;
import metrics.EventStoreSnapshot;
import metrics.RollupState;
import metrics.Storage;
import metrics.StorageBudget;
import persistence.Limits;
import persistence.LocalEventStore;
import persistence.QueuedEvent;
import persistence.RowConsumer;
import persistence.StoreFunction;
import persistence.UptimeQuery;
import priority.PriorityMapper;
import registry.RecorderRegistry;
import scheduling.ReportDrop;
import scheduling.Scheduler;
import time.TimeSource;
import transport.Destination;
import transport.EncodedEvent;
import transport.PayloadData;
import upload.EventPipeline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public final class TaskDispatcher implements ActivityResultCallback, GuardedWork, StoreFunction, Function, Continuation, OnSuccessListener, BaseSync.RunLoopHandler {
    /**
     * Only apply and then read kind. The arguments are cast when a method runs, so a mismatch with
     * the kind shows up there as ClassCastException.
     */
    public final int kind;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;

    public TaskDispatcher(int kind, Object arg0, Object arg1, Object arg2) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final Object apply(Object input) {
        try {
            Integer num = 0;
            switch (this.kind) {
                case 2: {
                    LocalEventStore store = (LocalEventStore) this.arg0;
                    String sql = (String) this.arg1;
                    String query = (String) this.arg2;
                    SQLiteDatabase db = (SQLiteDatabase) input;
                    // The given statement runs first. Then the query's rows go to a RowConsumer
                    // for the store, and only after that are events with 16 or more attempts
                    // deleted, so the consumer still sees those rows.
                    db.compileStatement(sql).execute();
                    LocalEventStore.withCursor(db.rawQuery(query, null), new RowConsumer(store, 1));
                    db.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                    return null;
                }
                case 3: {
                    LocalEventStore store = (LocalEventStore) this.arg0;
                    List list = (List) this.arg1;
                    Destination destination = (Destination) this.arg2;
                    // Expected columns: 0 event id, 1 transport name, 2 timestamp, 3 uptime, 4
                    // encoding name, 5 inline payload, 6 nullable code, 7 inline flag. The
                    // caller's list in arg1 is filled in place, and the case returns null.
                    Cursor cursor = (Cursor) input;
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        boolean isInlined = cursor.getInt(7) != 0;
                        EventBuilder eventBuilder = new EventBuilder(2);
                        // Metadata starts as an empty map and is not filled from this cursor.
                        eventBuilder.metadata = new HashMap<>();
                        eventBuilder.setTransportName(cursor.getString(1));
                        eventBuilder.eventMillis = cursor.getLong(2);
                        eventBuilder.uptimeMillis = cursor.getLong(3);
                        if (isInlined) {
                            String encodingName = cursor.getString(4);
                            // A NULL encoding column falls back to the store's default encoding.
                            // This is the same rule as the non-inlined branch.
                            eventBuilder.setPayload(new PayloadData(encodingName == null ? LocalEventStore.DEFAULT_ENCODING : new PayloadEncoding(encodingName),
                                    cursor.getBlob(5)));
                        } else {
                            // Payloads that were too large to inline are stored in chunks in event_payloads
                            String encodingName = cursor.getString(4);
                            // Chunks are read from event_payloads for this event id, ordered by
                            // sequence_num. That matches the 1-based numbering that case 5 writes,
                            // and the Callback result is used as the payload bytes.
                            eventBuilder.setPayload(new PayloadData(encodingName == null ? LocalEventStore.DEFAULT_ENCODING : new PayloadEncoding(encodingName),
                                    (byte[]) LocalEventStore.withCursor(store.getDatabase().query("event_payloads", new String[]{"bytes"}, "event_id = ?",
                                            new String[]{String.valueOf(id)}, null, null, "sequence_num"), new Callback(17))));
                        }
                        // code is left unset for a SQL NULL, because getInt cannot tell NULL apart
                        // from a real value.
                        if (!cursor.isNull(6)) {
                            eventBuilder.code = cursor.getInt(6);
                        }
                        EncodedEvent event = eventBuilder.build();
                        list.add(new QueuedEvent(id, destination, event));
                    }
                    return null;
                }
                case 4: {
                    LocalEventStore store = (LocalEventStore) this.arg0;
                    Map map = (Map) this.arg1;
                    SnapshotBuilder newBuilder = (SnapshotBuilder) this.arg2;
                    Cursor cursor = (Cursor) input;
                    // Expected columns: 0 log source name, 1 numeric drop reason, 2 dropped-event
                    // count.
                    while (cursor.moveToNext()) {
                        String backendName = cursor.getString(0);
                        int rawReason = cursor.getInt(1);
                        EventDropReason reason = EventDropReason.REASON_UNKNOWN;
                        // Codes 1 to 6 map to named reasons and 0 stays REASON_UNKNOWN. For
                        // example, 3 becomes PAYLOAD_TOO_BIG, while 9 logs a warning and is kept
                        // as REASON_UNKNOWN.
                        if (rawReason != 0) {
                            if (rawReason == 1) {
                                reason = EventDropReason.MESSAGE_TOO_OLD;
                            } else if (rawReason == 2) {
                                reason = EventDropReason.CACHE_FULL;
                            } else if (rawReason == 3) {
                                reason = EventDropReason.PAYLOAD_TOO_BIG;
                            } else if (rawReason == 4) {
                                reason = EventDropReason.MAX_RETRIES_REACHED;
                            } else if (rawReason == 5) {
                                reason = EventDropReason.INVALID_PAYLOD;
                            } else if (rawReason == 6) {
                                reason = EventDropReason.SERVER_ERROR;
                            } else {
                                Logger.warn("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", rawReason);
                            }
                        }
                        long eventCount = cursor.getLong(2);
                        // Rows with the same name add to one list in cursor order. The caller's
                        // map in arg1 is mutated, so it must be mutable.
                        if (!map.containsKey(backendName)) {
                            map.put(backendName, new ArrayList<>());
                        }
                        ((List) map.get(backendName)).add(new DroppedEvents(eventCount, reason));
                    }
                    // Each map entry becomes one DroppedGroup that holds an unmodifiable view of
                    // its list. These groups are appended to the builder's logSources.
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        DropGroupBuilder builder = new DropGroupBuilder(3, (Object) null);
                        builder.name = (String) entry.getKey();
                        builder.events = (List) entry.getValue();
                        DroppedGroup group = new DroppedGroup((String) builder.name, Collections.unmodifiableList((List) builder.events));
                        ((List) newBuilder.logSources).add(group);
                    }
                    long now = ((TimeSource) store.clock).now();
                    // The time window is computed in its own store transaction, using the clock's
                    // current time.
                    newBuilder.window = (RollupState) store.runInTransaction(new UptimeQuery(now, 0));
                    // The registry object serves only as a holder for the storage budget value.
                    RecorderRegistry defaultStorage = new RecorderRegistry(18, 0);
                    long pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                    // The size is page size times page count; for example, 4096-byte pages times
                    // 250 pages gives 1,024,000 bytes. The ceiling here comes from Limits.DEFAULT,
                    // while case 5 uses store.limits.
                    long dbSize = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                    long maxDbSize = Limits.DEFAULT.maxDbSize;
                    defaultStorage.value = new StorageBudget(dbSize, maxDbSize);
                    newBuilder.globalMetrics = new Storage((StorageBudget) defaultStorage.value);
                    newBuilder.namespace = (String) store.namespaceProvider.get();
                    return new EventStoreSnapshot((RollupState) newBuilder.window, Collections.unmodifiableList((List) newBuilder.logSources),
                            (Storage) newBuilder.globalMetrics, (String) newBuilder.namespace);
                }
                case 5: {
                    LocalEventStore store = (LocalEventStore) this.arg0;
                    EncodedEvent event = (EncodedEvent) this.arg1;
                    Destination destination = (Destination) this.arg2;
                    SQLiteDatabase db = (SQLiteDatabase) input;
                    long pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                    long dbSize = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                    Limits limits = store.limits;
                    Long rowId;
                    // The check uses >=, so a database exactly at the limit also refuses the
                    // event. A drop count of 1 is recorded, and -1 is returned as the row id.
                    if (dbSize >= limits.maxDbSize) {
                        // Database is full: record the drop instead of storing the event
                        store.runInTransaction(new ReportDrop(event.transportName, 1L, EventDropReason.CACHE_FULL));
                        rowId = -1L;
                    } else {
                        // An existing transport context row for this destination is reused.
                        // Otherwise a new row is inserted with next_request_ms 0, and its
                        // generated id links the event to it.
                        Long existingId = LocalEventStore.findContextId(db, destination);
                        long contextId;
                        if (existingId != null) {
                            contextId = existingId;
                        } else {
                            ContentValues values = new ContentValues();
                            values.put("backend_name", destination.backendName);
                            values.put("priority", Integer.valueOf(PriorityMapper.toInt(destination.priority)));
                            values.put("next_request_ms", num);
                            byte[] extras = destination.extras;
                            if (extras != null) {
                                // Flag 0 is Base64.DEFAULT. The column is left out entirely when
                                // extras is null.
                                values.put("extras", Base64.encodeToString(extras, 0));
                            }
                            contextId = db.insert("transport_contexts", null, values);
                        }
                        byte[] payloadBytes = event.payload.bytes;
                        int maxInline = limits.maxInlinePayloadSize;
                        // A payload exactly maxInline bytes long is still inlined. Non-inlined
                        // events keep an empty array in the payload column, and their bytes go to
                        // event_payloads.
                        boolean isInlined = payloadBytes.length <= maxInline;
                        ContentValues values2 = new ContentValues();
                        values2.put("context_id", Long.valueOf(contextId));
                        values2.put("transport_name", event.transportName);
                        values2.put("timestamp_ms", Long.valueOf(event.eventMillis));
                        values2.put("uptime_ms", Long.valueOf(event.uptimeMillis));
                        values2.put("payload_encoding", event.payload.encoding.name);
                        values2.put("code", event.code);
                        values2.put("num_attempts", num);
                        values2.put("inline", Boolean.valueOf(isInlined));
                        values2.put("payload", isInlined ? payloadBytes : new byte[0]);
                        long insert = db.insert("events", null, values2);
                        if (!isInlined) {
                            // Split the payload into chunks of at most maxInline bytes
                            int chunks = (int) Math.ceil((double) payloadBytes.length / maxInline);
                            // For example, 2500 bytes with maxInline 1000 gives ceil(2.5) = 3
                            // chunks: bytes 0–999, 1000–1999 and 2000–2499, with sequence numbers
                            // 1, 2 and 3.
                            for (int i2 = 1; i2 <= chunks; i2++) {
                                byte[] items = Arrays.copyOfRange(payloadBytes, (i2 - 1) * maxInline, Math.min(i2 * maxInline, payloadBytes.length));
                                ContentValues row2 = new ContentValues();
                                row2.put("event_id", Long.valueOf(insert));
                                row2.put("sequence_num", Integer.valueOf(i2));
                                row2.put("bytes", items);
                                db.insert("event_payloads", null, row2);
                            }
                        }
                        // Each metadata entry becomes one event_metadata row keyed by the new
                        // event's row id.
                        for (Iterator iterator = Collections.unmodifiableMap(event.metadata).entrySet().iterator(); iterator.hasNext();) {
                            Map.Entry entry2 = (Map.Entry) iterator.next();
                            ContentValues row3 = new ContentValues();
                            row3.put("event_id", Long.valueOf(insert));
                            row3.put("name", (String) entry2.getKey());
                            row3.put("value", (String) entry2.getValue());
                            db.insert("event_metadata", null, row3);
                        }
                        // On success the new events row id is returned. execute unboxes this
                        // value.
                        rowId = insert;
                    }
                    return rowId;
                }
                default:
                    // Every other kind forwards its three fields and the input, unchanged, to the
                    // Firestore static helper.
                    return FirebaseFirestore.c((FirebaseFirestore) this.arg0, (Executor) this.arg1, (Transaction.Function) this.arg2,
                            (com.google.firebase.firestore.core.Transaction) input);
            }
        } catch (Throwable th) {
            // Any failure leaves apply through rethrow, including SQLite errors and checked
            // exceptions from the Firestore path, and it is never wrapped.
            throw rethrow(th);
        }
    }

    @Override
    public final Object execute() {
        EventPipeline pipeline = (EventPipeline) this.arg0;
        Destination destination = (Destination) this.arg1;
        EncodedEvent event = (EncodedEvent) this.arg2;
        LocalEventStore store = (LocalEventStore) pipeline.eventStore;
        // The event is stored by a kind 5 dispatcher inside the store's transaction, and the row
        // id it returns is discarded. The scheduler is then called with arguments 1 and false,
        // even when the database was full and -1 came back.
        String tag = Logger.tagFor("SQLiteEventStore");
        // Level 3 is DEBUG. The check avoids building the message when debug logging is off for
        // this tag.
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, String.format("Storing event with priority=%s, name=%s for destination %s",
                    destination.priority, event.transportName, destination.backendName));
        }
        ((Long) store.runInTransaction(new TaskDispatcher(5, store, event, destination))).longValue();
        ((Scheduler) pipeline.scheduler).schedule(destination, 1, false);
        return null;
    }

    @Override
    public final void onActivityResult(Object result) {
        Action onGranted = (Action) this.arg0;
        Context context = (Context) this.arg1;
        ResultCallback onDenied = (ResultCallback) this.arg2;
        // The result maps each permission name to its granted Boolean. An empty map has no refused
        // entries, so onGranted runs.
        Map map = (Map) result;
        LinkedHashMap refused = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (!(Boolean) entry.getValue()) {
                refused.put(entry.getKey(), entry.getValue());
            }
        }
        ArrayList<String> permissions = new ArrayList<>(refused.size());
        for (Map.Entry entry : (Set<Map.Entry>) refused.entrySet()) {
            permissions.add((String) entry.getKey());
        }
        if (!permissions.isEmpty()) {
            // Group refused permissions by whether a rationale should still be shown
            LinkedHashMap<String, List<String>> groups = new LinkedHashMap<>();
            for (String permission : permissions) {
                String group = "EXPLAINED";
                // The context must be an AppCompatActivity, or this cast throws. Permissions that
                // still warrant a rationale go to DENIED, and the rest go to EXPLAINED.
                if (((AppCompatActivity) context).shouldShowRequestPermissionRationale(permission)) {
                    group = "DENIED";
                }
                List<String> members = groups.get(group);
                if (members == null) {
                    members = new ArrayList<>();
                    groups.put(group, members);
                }
                members.add(permission);
            }
            // Both callbacks can fire, FALSE first. For example, one refused permission with a
            // rationale and one without give onDenied(FALSE) and then onDenied(TRUE).
            if (groups.get("DENIED") != null) {
                onDenied.invoke(Boolean.FALSE);
            }
            if (groups.get("EXPLAINED") != null) {
                onDenied.invoke(Boolean.TRUE);
            }
            return;
        }
        onGranted.invoke();
    }

    @Override
    public final void onNext(Object result) {
        // Forwards all three fields plus the sync result, unchanged, to the static helper on the
        // channel sync manager.
        ChannelSyncManagerImpl.e((ChannelSyncManagerImpl) this.arg0, (GroupChannelListQueryOrder) this.arg1, (ChannelSync) this.arg2,
                (ChannelSyncResult) result);
    }

    @Override
    public final void onSuccess(Object result) {
        // Forwards all three fields plus the config container, unchanged, to the static helper on
        // the rollouts subscriptions handler.
        RolloutsStateSubscriptionsHandler.c((RolloutsStateSubscriptionsHandler) this.arg0, (Task) this.arg1,
                (RolloutsStateSubscriber) this.arg2, (ConfigContainer) result);
    }

    @Override
    public final Object then(Task task) {
        // Kind 7 forwards to the FirebaseRemoteConfig helper, and any other kind to the
        // ConfigRealtimeHttpClient helper. Both receive the fields plus the completed task.
        switch (this.kind) {
            case 7:
                return FirebaseRemoteConfig.g((FirebaseRemoteConfig) this.arg0, (Task) this.arg1, (Task) this.arg2, task);
            default:
                return ConfigRealtimeHttpClient.b((ConfigRealtimeHttpClient) this.arg0, (Task) this.arg1, (Task) this.arg2, task);
        }
    }

    // Rethrows any throwable unchecked
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged
        // whether or not it is checked. The RuntimeException return type only lets callers write
        // throw rethrow(th).
        throw (T) thrown;
    }
}
