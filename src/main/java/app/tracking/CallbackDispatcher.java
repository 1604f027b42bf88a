/*
 * One class serves many single-method callback interfaces, each instance holding a target, a
 * payload and a kind that its methods cast to the types they expect. Where an interface method has
 * several branches, kind chooses between them, so a caller must pair each kind with matching
 * target and payload types or a ClassCastException follows. The roles include creating components,
 * loading a batch of stored events with their metadata from SQLite, and clearing or filling Sentry
 * scope state. Others wrap file stream reads and writes, read JSON numbers, format ids, start
 * completer work on an executor and forward received user ids. Instances keep no mutable state of
 * their own.
 */
package app.tracking;

import app.components.ComponentFactory;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;

import common.ValueHolder;

import kotlin.Unit;

import com.google.android.datatransport.runtime.EventInternal;
import support.IntentHandler;
import support.RequestRegistry;
import support.ApplyScopeCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Trace;

import com.google.firebase.FirebaseCommonRegistrar;

import io.sentry.SentryTracer;
import io.sentry.IScope;
import io.sentry.ITransaction;
import io.sentry.instrumentation.file.SentryFileInputStream;
import io.sentry.Scope;
import io.sentry.JsonObjectDeserializer;
import io.sentry.ScopeCallback;
import io.sentry.SentryOptions;
import io.sentry.JsonObjectReader;

import ir.dorravo.analytics.UserIdListener;
import ir.dorravo.analytics.webbridge.MetrixBridgeInstance;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import persistence.EventStore;
import persistence.Function;
import persistence.Metadata;
import persistence.PersistedEvent;
import persistence.StoreConfig;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection;

import futures.Completer;
import futures.CompleterFuture;
import futures.Resolver;

import androidx.work.DirectExecutor;
import execution.FlagTask;

import compat.ApplicationInfoCompat;

import transport.TransportContext;

import com.google.android.datatransport.Priority;

import scheduling.Uploader;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import dispatch.CompletionTask;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import androidx.collection.SimpleArrayMap;

import platform.BridgeContext;
import platform.LibraryVersion;

public final class CallbackDispatcher implements UserIdListener, ir.dorravo.attribution.UserIdListener, OnCompleteListener, Continuation, com.google.firebase.components.ComponentFactory, ScopeCallback, Scope.IWithTransaction, JsonObjectDeserializer.NextValue, io.sentry.instrumentation.file.FileIOSpanManager.FileIOCallable, io.sentry.util.LazyEvaluator.Evaluator, Scope.IWithPropagationContext, CriticalSection, Function, Resolver {
    /**
     * Holds the secondary argument of the callback, such as a section name, transport context,
     * buffer, key, intent or options.
     */
    public final Object payload;
    /**
     * Holds the primary object the callback acts on; its type depends on the method and kind.
     */
    public final Object target;
    /**
     * Selects the branch in methods that switch on it; methods without a switch ignore it.
     */
    public final int kind;

    @Override
    public Object create(ComponentContainer container) {
        switch (this.kind) {
            case 4:
                Context context = (Context) container.get(Context.class);
                String value;
                // The reported value depends on the kind of the wrapped factory.
                switch (((ComponentFactory) this.target).kind) {
                    case 0: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        // A missing ApplicationInfo yields an empty string rather than null.
                        value = applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
                        break;
                    }
                    case 1: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        // The minimum SDK is only read on API 24 (N) and later; older devices
                        // report an empty string.
                        value = applicationInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                ? String.valueOf(ApplicationInfoCompat.getMinSdkVersion(applicationInfo)) : "";
                        break;
                    }
                    case 2: {
                        int sdkInt = Build.VERSION.SDK_INT;
                        // The features are checked in a fixed order and the first match wins, so a
                        // device reporting both television and watch gives "tv". The embedded
                        // check runs only on API 26 (O) and later.
                        value = context.getPackageManager().hasSystemFeature("android.hardware.type.television")
                                ? "tv"
                                : context.getPackageManager().hasSystemFeature("android.hardware.type.watch")
                                ? "watch"
                                : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")
                                ? "auto"
                                : sdkInt >= Build.VERSION_CODES.O && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")
                                ? "embedded" : "";
                        break;
                    }
                    default: {
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        // A null installer, as for sideloaded apps, yields an empty string;
                        // otherwise the name passes through safeValue.
                        value = installerPackageName != null ? FirebaseCommonRegistrar.safeValue(installerPackageName) : "";
                        break;
                    }
                }
                return new LibraryVersion((String) this.payload, value);
            default:
                // Wraps another component's factory in a systrace section named by the payload
                // string.
                String sectionName = (String) this.payload;
                Component component = (Component) this.target;
                try {
                    Trace.beginSection(sectionName);
                    return component.getFactory().create(container);
                } finally {
                    Trace.endSection();
                }
        }
    }

    @Override
    public Object apply(Object obj) {
        EventStore store = (EventStore) this.target;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        StoreConfig config = store.config;
        int limit = config.loadBatchSize;
        TransportContext context = (TransportContext) this.payload;
        // Loads up to loadBatchSize events for the context's own priority first.
        ArrayList events = store.loadEvents(database, context, limit);
        // Fill the remaining batch space with events of the other priorities.
        for (Priority priority : Priority.values()) {
            if (priority != context.priority) {
                int remaining = config.loadBatchSize - events.size();
                if (remaining <= 0) {
                    break;
                }
                ValueHolder builder = TransportContext.builder();
                builder.setFirst(context.backendName);
                if (priority == null) {
                    throw new NullPointerException("Null priority");
                }
                builder.third = priority;
                builder.second = context.extras;
                events.addAll(store.loadEvents(database, builder.build(), remaining));
            }
        }
        // Maps each event id to the set of its metadata name and value pairs.
        HashMap metadataById = new HashMap();
        // Builds the id filter from the loaded events, e.g. ids 4 and 9 give "event_id IN (4,9)".
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            sb.append(((PersistedEvent) events.get(i)).id);
            if (i < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                Set set = (Set) metadataById.get(eventId);
                if (set == null) {
                    set = new HashSet();
                    metadataById.put(eventId, set);
                }
                set.add(new Metadata(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            // The cursor is closed in finally so it is released even if reading a row throws.
            cursor.close();
        }
        // Rewrites the list in place through the iterator, keeping batch order. Events with no
        // metadata rows stay as loaded, and the others are replaced by a new PersistedEvent with
        // the same id and context whose event carries the added metadata.
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            PersistedEvent persisted = (PersistedEvent) listIterator.next();
            if (metadataById.containsKey(persisted.id)) {
                EventInternal.Builder eventBuilder = persisted.event.toBuilder();
                long id = persisted.id;
                for (Metadata metadata : (Set<Metadata>) metadataById.get(id)) {
                    eventBuilder.addMetadata(metadata.name, metadata.value);
                }
                listIterator.set(new PersistedEvent(id, persisted.context, eventBuilder.build()));
            }
        }
        return events;
    }

    @Override
    public void run(IScope scope) {
        // Kind 11 passes the gesture listener, the scope and the payload transaction to
        // withTransaction through an ApplyScopeCallback of mode 3.
        switch (this.kind) {
            case 11:
                io.sentry.android.core.internal.gestures.SentryGestureListener gestureListener = (io.sentry.android.core.internal.gestures.SentryGestureListener) this.target;
                gestureListener.getClass();
                scope.withTransaction(new ApplyScopeCallback(gestureListener, scope, (ITransaction) this.payload, 3));
                break;
            default:
                // Other kinds register a kind 18 dispatcher whose target is the scope and whose
                // payload is the options, which the ValueHolder accept method reads. The returned
                // holder is then stored on the BridgeContext.
                ValueHolder handle = scope.withPropagationContext(new CallbackDispatcher(scope, 18, (SentryOptions) this.payload));
                ((BridgeContext) this.target).scopeHandle = handle;
                break;
        }
    }

    @Override
    public Object call() throws IOException {
        switch (this.kind) {
            case 13:
                // Kind 13 reads into the payload buffer and returns the byte count, or -1 at end
                // of stream.
                return Integer.valueOf(((SentryFileInputStream) this.target).delegate.read((byte[]) this.payload));
            case 14:
                int read = ((SentryFileInputStream) this.target).delegate.read();
                ((AtomicInteger) this.payload).set(read);
                // Kind 14 reads one byte and stores it, or -1, in the AtomicInteger, returning 1
                // if a byte was read and 0 at end of stream.
                return Integer.valueOf(read != -1 ? 1 : 0);
            default:
                FileOutputStream outputStream = ((io.sentry.instrumentation.file.SentryFileOutputStream) this.target).delegate;
                // The default branch writes the whole payload and reports its full length as the
                // byte count.
                byte[] bytes = (byte[]) this.payload;
                outputStream.write(bytes);
                return Integer.valueOf(bytes.length);
        }
    }

    @Override
    public Object then(Task task) {
        RequestRegistry requests = (RequestRegistry) this.target;
        String key = (String) this.payload;
        // Locks on the registry object itself while the pending entry for the key is removed. The
        // same task is returned unchanged, so the chain continues with its result.
        synchronized (requests) {
            ((SimpleArrayMap) requests.pending).remove(key);
            return task;
        }
    }

    @Override
    public void accept(ITransaction candidate) {
        // Kind 7 compares against the tracer, kind 8 against the target transaction, and other
        // kinds against the gesture listener's active transaction.
        switch (this.kind) {
            case 7:
                SentryTracer tracer = (SentryTracer) this.target;
                tracer.getClass();
                // Each kind compares by identity against a different reference and calls clearTransaction() only
                // on a match.
                if (candidate == tracer) {
                    ((IScope) this.payload).clearTransaction();
                    break;
                }
                break;
            case 8:
                if (candidate == ((ITransaction) this.target)) {
                    ((IScope) this.payload).clearTransaction();
                }
                break;
            default:
                if (candidate == ((io.sentry.android.core.internal.gestures.SentryGestureListener) this.target).activeTransaction) {
                    ((IScope) this.payload).clearTransaction();
                    break;
                }
                break;
        }
    }

    @Override
    public Object execute() {
        switch (this.kind) {
            case 19:
                EventStore store = (EventStore) ((Uploader) this.target).eventStore;
                store.getClass();
                Iterable eventIds = (Iterable) this.payload;
                // The delete is skipped when there are no ids, so no statement is compiled for an
                // empty id list.
                if (eventIds.iterator().hasNext()) {
                    store.getDatabase().compileStatement("DELETE FROM events WHERE _id in " + EventStore.toInClause(eventIds)).execute();
                }
                return null;
            default:
                Uploader uploader = (Uploader) this.target;
                uploader.getClass();
                // Records one drop per map entry, with the key as the log source name and the
                // value as the number of events dropped, all under the invalid payload reason.
                Iterator it = ((HashMap) this.payload).entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    ((EventStore) uploader.healthStore).recordDrop(((Integer) entry.getValue()).intValue(), LogEventDropped.Reason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    @Override
    public Object nextValue() {
        JsonObjectReader source = (JsonObjectReader) this.payload;
        JsonObjectDeserializer reader = (JsonObjectDeserializer) this.target;
        reader.getClass();
        // Tries int, then double, then long, returning the first read that succeeds, e.g. a token
        // 42 gives Integer 42 and 4.5 gives Double 4.5.
        try {
            return ((io.sentry.vendor.gson.stream.JsonReader) source.jsonReader).nextInt();
        } catch (Exception e) {
            try {
                return ((io.sentry.vendor.gson.stream.JsonReader) source.jsonReader).nextDouble();
            } catch (Exception ignored) {
                return ((io.sentry.vendor.gson.stream.JsonReader) source.jsonReader).nextLong();
            }
        }
    }

    @Override
    public void onComplete(Task task) {
        ((IntentHandler) this.target).handle((Intent) this.payload);
    }

    @Override
    public void accept(ValueHolder holder) {
        io.sentry.Baggage baggage = (io.sentry.Baggage) holder.third;
        // Fills the baggage only while it is still mutable and then freezes it, so later calls
        // with the same holder do nothing.
        if (baggage.mutable) {
            IScope scope = (IScope) this.target;
            ValueHolder traceHolder = scope.getPropagationContext();
            io.sentry.protocol.SentryId replayId = scope.getReplayId();
            // The trace id comes from the first value of the scope's propagation context.
            baggage.set("sentry-trace_id", ((io.sentry.protocol.SentryId) traceHolder.first).toString());
            SentryOptions options = (SentryOptions) this.payload;
            baggage.set("sentry-public_key", options.retrieveParsedDsn().publicKey);
            baggage.set("sentry-release", options.getRelease());
            baggage.set("sentry-environment", options.getEnvironment());
            io.sentry.protocol.SentryId emptyId = io.sentry.protocol.SentryId.EMPTY_ID;
            // A replay id is added only when the scope holds a real one, not the empty id.
            if (!emptyId.equals(replayId)) {
                baggage.set("sentry-replay_id", replayId.toString());
            }
            // The transaction name, sample rate and sampled flag are cleared.
            baggage.set("sentry-transaction", null);
            if (baggage.mutable) {
                baggage.sampleRate = null;
            }
            baggage.set("sentry-sampled", null);
            baggage.mutable = false;
        }
    }

    @Override
    public Object evaluate() {
        String id = (String) this.payload;
        io.sentry.protocol.SentryId sentryId = (io.sentry.protocol.SentryId) this.target;
        sentryId.getClass();
        // The short form "0000-0000" is first replaced by the full dashed form, so it ends up as
        // the same 32-character string the long form would give. Other ids only lose their dashes,
        // e.g. "ab-cd" becomes "abcd".
        if (id.equals("0000-0000")) {
            id = "00000000-0000-0000-0000-000000000000";
        }
        return id.replace("-", "");
    }

    @Override
    public Object attachCompleter(Completer completer) {
        // The flag starts false and is handed both to the listener on the completer's future and
        // to the task run on the executor.
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        FlagTask flagTask = new FlagTask(atomicBoolean, 1);
        DirectExecutor directExecutor = DirectExecutor.INSTANCE;
        CompleterFuture future = completer.future;
        if (future != null) {
            // The listener runs on whichever thread completes the future, and is attached before
            // the work is queued so it is in place before the task can finish.
            future.addListener(flagTask, directExecutor);
        }
        ((Executor) this.target).execute(new CompletionTask(atomicBoolean, completer, (Function0) (Lambda) this.payload));
        // The work runs on the executor; this method only returns Unit.
        return Unit.INSTANCE;
    }

    @Override
    public void onUserIdReceived(String str) {
        Object bridge = this.target;
        switch (this.kind) {
            // Kind 0 forwards the payload and the received id to the analytics web bridge, and
            // other kinds forward them to the attribution web bridge.
            case 0:
                MetrixBridgeInstance.sendUserId((MetrixBridgeInstance) bridge, (String) this.payload, str);
                return;
            default:
                ir.dorravo.attribution.webbridge.MetrixBridgeInstance.sendUserId((ir.dorravo.attribution.webbridge.MetrixBridgeInstance) bridge, (String) this.payload, str);
                return;
        }
    }

    /**
     * General constructor used for most kinds, with the target first and the payload last.
     */
    public CallbackDispatcher(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Same fields as the other general constructor, in a different argument order for a string
     * payload.
     */
    public CallbackDispatcher(String payload, Object target, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Fixes kind 22 for completer work, although attachCompleter does not read kind.
     */
    public CallbackDispatcher(Executor executor, Function0 producer) {
        this.kind = 22;
        this.target = executor;
        this.payload = (Lambda) producer;
    }
}
