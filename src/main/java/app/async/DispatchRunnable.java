/*
 * Packs many small deferred actions into one Runnable type: the int kind picks the action in run,
 * and target and argument carry the objects that action works on, cast to whatever that branch
 * expects. The fields are final, so an instance performs the same action each time it is executed.
 * Most branches forward to one call. Several others add their own handling: a lock-guarded
 * handoff, result or exception delivery into a completer, logging in place of throwing, or a
 * finally step that keeps a serial queue moving. Kinds 22 and 27 also have dedicated constructors,
 * and every kind without its own case, negative ones included, falls to the default branch.
 */
package app.async;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.StrictMode;
import android.view.Choreographer;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.messaging.FirebaseMessaging;

import io.sentry.SentryTracer;
import io.sentry.SpanContext;
import io.sentry.ILogger;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.SpotlightIntegration;
import io.sentry.android.core.AnrIntegration;
import io.sentry.android.core.AppState;
import io.sentry.android.core.AppState.LifecycleObserver;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.android.replay.ScreenshotRecorder;
import io.sentry.ISentryExecutorService;
import io.sentry.ndk.NativeScope;
import io.sentry.protocol.SentryId;
import io.sentry.Scopes;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

import providers.OptionalProvider;
import providers.LazySet;
import androidx.core.content.res.ResourcesCompat;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.utils.CancelWorkRunnable;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import io.sentry.DateUtils;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class DispatchRunnable implements Runnable {
    /**
     * Chooses the branch in run; if target or argument does not have the runtime type that branch
     * casts to, run throws ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Parameter order is target, kind, argument, which differs from the field order.
     */
    public DispatchRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Under the set's lock: before values exist the source is queued, afterwards it is resolved
     * right away. The lock keeps the check and the add together.
     */
    private final void deliverPending() {
        LazySet lazySet = (LazySet) this.target;
        Provider pending = (Provider) this.argument;
        synchronized (lazySet) {
            if (lazySet.values == null) {
                lazySet.pendingProviders.add(pending);
            } else {
                // pending.get() runs while the set's lock is held, so the provider is resolved
                // inside the synchronized block.
                lazySet.values.add(pending.get());
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Hands the retrieved typeface to the font callback on whichever thread runs this.
            case 0:
                ((ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.argument);
                return;
            case 1:
                // getState is called once per listener, so each listener receives the tracker's
                // state as of its own notification.
                for (ConstraintListener listener : (List<ConstraintListener>) this.target) {
                    listener.onConstraintChanged(((ConstraintTracker) this.argument).getState());
                }
                return;
            case 2:
                OptionalProvider deferred = (OptionalProvider) this.target;
                Provider provider = (Provider) this.argument;

                // UNSET means no provider has been given yet. Reading and clearing the handler and
                // setting the delegate happen in one synchronized block, so no thread sees the new
                // delegate paired with the old handler; the handler itself runs outside the lock.
                if (deferred.delegate == OptionalProvider.UNSET) {
                    Deferred.DeferredHandler handler = null;
                    synchronized (deferred) {
                        handler = deferred.handler;
                        deferred.handler = null;
                        deferred.delegate = provider;
                    }

                    // The handler that waited gets the provider; a null handler throws NullPointerException.
                    handler.handle(provider);

                    return;
                }

                // A delegate already set means a provider was supplied before for this deferred.
                throw new IllegalStateException("provide() can be called only once.");

            case 3:
                this.deliverPending();
                return;
            case 4:
                // Applies the factory's priority and, when configured, its StrictMode policy to
                // the current thread before running the task, so both settings only affect the
                // thread that executes this runnable.
                executors.CustomThreadFactory threadFactory = (executors.CustomThreadFactory) this.target;
                android.os.Process.setThreadPriority(threadFactory.priority);
                StrictMode.ThreadPolicy threadPolicy = threadFactory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                ((Runnable) this.argument).run();
                return;
            case 5:
                Callable callable = (Callable) this.target;
                // The call's return value or its exception goes to the completer; each run invokes
                // exactly one of set and setException.
                futures.SettableResult completer =
                        (executors.PendingResult) ((tasks.ResultCarrier) this.argument).result;
                try {
                    completer.set(callable.call());
                    return;
                } catch (Exception e) {
                    completer.setException(e);
                    return;
                }
            case 6:
                String id = ((UUID) this.argument).toString();
                Intrinsics.checkNotNullExpressionValue(id, "id.toString()");
                // Builds the cancellation runnable for this work id and runs it synchronously on
                // the current thread.
                CancelWorkRunnable.forId((UUID) this.argument, (WorkManagerImpl) this.target).run();
                return;
            case 7:
                ir.dorravo.m.SerialExecutor.runThenScheduleNext((Runnable) this.target, (ir.dorravo.m.SerialExecutor) this.argument);
                return;
            case 8:
                ((messaging.IntentHandler) this.target).handle((Intent) this.argument);
                return;
            case 9:
                // blockingGetToken waits on the current thread; its token or its exception
                // completes the task source, so a failed fetch does not escape run.
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                TaskCompletionSource tokenCompletion = (TaskCompletionSource) this.argument;
                try {
                    tokenCompletion.setResult(firebaseMessaging.blockingGetToken());
                    return;
                } catch (Exception e) {
                    tokenCompletion.setException(e);
                    return;
                }
            case 10:
                // Same completion pattern as kind 9, applied to the token source's fetch.
                messaging.TokenSource tokenSource = (messaging.TokenSource) this.target;
                TaskCompletionSource fetchCompletion = (TaskCompletionSource) this.argument;
                try {
                    fetchCompletion.setResult(tokenSource.fetch());
                    return;
                } catch (Exception e) {
                    fetchCompletion.setException(e);
                    return;
                }
            case 11:
                work.SerialRunner serialRunner = (work.SerialRunner) this.target;
                Runnable task = (Runnable) this.argument;
                serialRunner.getClass();
                try {
                    // The finally step schedules the next task even when this one throws, so one
                    // failing task does not stall the queue; the exception still propagates out of
                    // run.
                    task.run();
                    return;
                } finally {
                    serialRunner.scheduleNext();
                }
            case 12:
                ((io.sentry.DefaultCompositePerformanceCollector) this.target).stop((SentryTracer) this.argument);
                return;
            case 13:
                // Waits at most the configured shutdown timeout for the executor to close.
                long shutdownTimeoutMillis = ((Scopes) this.target).getOptions().getShutdownTimeoutMillis();
                ((ISentryExecutorService) this.argument).close(shutdownTimeoutMillis);
                return;
            case 14:
                io.sentry.SentryEnvelope envelope = (io.sentry.SentryEnvelope) this.argument;
                SpotlightIntegration spotlightIntegration = (SpotlightIntegration) this.target;
                try {
                    SentryOptions spotlightOptions = spotlightIntegration.options;
                    // Missing options raise an exception that the outer catch logs, so this branch
                    // only logs and never throws.
                    if (spotlightOptions == null) {
                        throw new IllegalArgumentException("SentryOptions are required to send envelopes.");
                    }
                    // Uses the configured connection URL when one is set, otherwise a built-in
                    // local default that differs on Android.
                    HttpURLConnection connection = SpotlightIntegration.createConnection(spotlightOptions.getSpotlightConnectionUrl() != null ? spotlightIntegration.options.getSpotlightConnectionUrl() : io.sentry.util.Platform.isAndroid ? "http://10.0.2.2:8969/stream" : "http://localhost:8969/stream");
                    // Resources close in reverse order, so the gzip stream writes its trailer
                    // before the connection's output stream closes.
                    try (OutputStream outputStream = connection.getOutputStream();
                         OutputStream gzip = new GZIPOutputStream(outputStream)) {
                        spotlightIntegration.options.getSerializer().serialize(envelope, gzip);
                    } catch (Throwable th) {
                        spotlightIntegration.logger.log(SentryLevel.ERROR, "An exception occurred while submitting the envelope to the Sentry server.", th);
                    } finally {
                        // Reading the response code completes the request, even after a
                        // serialization error, before the connection is closed.
                        int responseCode = connection.getResponseCode();
                        spotlightIntegration.logger.log(SentryLevel.DEBUG, "Envelope sent to spotlight: %d", Integer.valueOf(responseCode));
                        SpotlightIntegration.closeAndDisconnect(connection);
                    }
                } catch (Exception e) {
                    spotlightIntegration.logger.log(SentryLevel.ERROR, "An exception occurred while creating the connection to spotlight.", e);
                }
                return;
            case 15:
                SentryAndroidOptions sentryAndroidOptions = (SentryAndroidOptions) this.argument;
                AnrIntegration anrIntegration = (AnrIntegration) this.target;
                // The start lock covers both the isClosed check and the watchdog start, so a
                // concurrent close cannot come between them. On any throwable the lock is
                // released, a failure to release is attached as suppressed, and the original is
                // rethrown.
                io.sentry.ISentryLifecycleToken lock = anrIntegration.startLock.acquire();
                try {
                    if (!anrIntegration.isClosed) {
                        anrIntegration.startAnrWatchdog(sentryAndroidOptions);
                    }
                } catch (Throwable th) {
                    try {
                        lock.close();
                    } catch (Throwable suppressed) {
                        th.addSuppressed(suppressed);
                    }
                    throw th;
                }
                lock.close();
                return;
            case 16:
                ((AppState) this.target).addObserverInternal((ILogger) this.argument);
                return;
            case 17:
                AppState appState = (AppState) this.target;
                appState.getClass();
                LifecycleObserver lifecycleObserver = (LifecycleObserver) this.argument;
                // Does nothing for a null observer; otherwise it is removed from the process
                // lifecycle.
                if (lifecycleObserver != null) {
                    ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);
                    return;
                }
                return;
            case 18:
                io.sentry.android.core.internal.util.SentryFrameMetricsCollector frameCollector = (io.sentry.android.core.internal.util.SentryFrameMetricsCollector) this.target;
                frameCollector.getClass();
                try {
                    // Choreographer.getInstance throws on a thread without a Looper; that failure
                    // is logged and the choreographer field is left unchanged.
                    frameCollector.choreographer = Choreographer.getInstance();
                    return;
                } catch (Throwable th) {
                    ((io.sentry.android.core.AndroidLogger) this.argument).log(SentryLevel.ERROR, "Error retrieving Choreographer instance. Slow and frozen frames will not be reported.", th);
                    return;
                }
            case 19:
                io.sentry.android.ndk.NdkScopeObserver observer = (io.sentry.android.ndk.NdkScopeObserver) this.target;
                observer.nativeScope.getClass();
                // Removes the extra with this key from the native scope.
                NativeScope.nativeRemoveExtra((String) this.argument);
                return;
            case 20:
                io.sentry.android.ndk.NdkScopeObserver scopeObserver = (io.sentry.android.ndk.NdkScopeObserver) this.target;
                SentryOptions options = scopeObserver.options;
                io.sentry.Breadcrumb breadcrumb = (io.sentry.Breadcrumb) this.argument;
                SentryLevel breadcrumbLevel = breadcrumb.level;
                // The level is passed as its lowercase name, or null when unset; the timestamp is
                // formatted by DateUtils.
                String levelName = breadcrumbLevel != null ? breadcrumbLevel.name().toLowerCase(Locale.ROOT) : null;
                String timestamp = DateUtils.getTimestamp(breadcrumb.getTimestamp());
                String data = null;
                try {
                    ConcurrentHashMap map = breadcrumb.data;
                    // Data is serialized only when the map is non-empty; if serialization fails
                    // the error is logged and the breadcrumb is still added with null data.
                    if (!map.isEmpty()) {
                        data = options.getSerializer().serialize(map);
                    }
                } catch (Throwable th) {
                    options.getLogger().log(SentryLevel.ERROR, th, "Breadcrumb data is not serializable.");
                }
                String message = breadcrumb.message;
                String category = breadcrumb.category;
                String type = breadcrumb.type;
                scopeObserver.nativeScope.getClass();
                NativeScope.nativeAddBreadcrumb(levelName, message, category, type, timestamp, data);
                return;
            case 21:
                io.sentry.android.ndk.NdkScopeObserver traceObserver = (io.sentry.android.ndk.NdkScopeObserver) this.target;
                SpanContext traceContext = (SpanContext) this.argument;
                // Both ids are handed to the native scope as strings.
                String traceId = traceContext.traceId.toString();
                String spanId = traceContext.spanId.toString();
                traceObserver.nativeScope.getClass();
                NativeScope.nativeSetTrace(traceId, spanId);
                return;
            case 22:
                ScreenshotRecorder recorder = (ScreenshotRecorder) this.target;
                ArrayList masked = new ArrayList();
                // Draws into the recorder's own screenshot bitmap through its prescaled matrix;
                // the traversal gives every node to the drawer, which shares the masked list and
                // this canvas.
                Canvas canvas = new Canvas(recorder.screenshot);
                canvas.setMatrix((Matrix) ((Lazy) recorder.prescaledMatrix).getValue());
                capture.NodeDrawer drawer = new capture.NodeDrawer(recorder, masked, canvas);
                ((io.sentry.android.replay.viewhierarchy.ViewHierarchyNode) this.argument).traverse(drawer);
                recorder.options.getReplayController().getClass();
                // After drawing, the callback receives the bitmap and the flags record a
                // successful capture with no pending content change.
                recorder.screenshotRecorderCallback.onScreenshotRecorded(recorder.screenshot);
                recorder.lastCaptureSuccessful.set(true);
                recorder.contentChanged.set(false);
                return;
            case 23:
                // Deletes the file tree first, then resets the capture strategy's current segment
                // to -1.
                files.FileUtils.deleteRecursively((File) this.target);
                ((io.sentry.android.replay.capture.BufferCaptureStrategy) this.argument).setCurrentSegment(-1);
                return;
            case 24:
                jobs.PendingTask runnable = (jobs.PendingTask) this.target;
                try {
                    // A failure of the task is logged at error level and not rethrown.
                    runnable.run();
                    return;
                } catch (Throwable th) {
                    ((SentryOptions) this.argument).getLogger().log(SentryLevel.ERROR, "Failed to execute task ReplayIntegration.finalize_previous_replay", th);
                    return;
                }
            case 25:
                ((io.sentry.cache.PersistingScopeObserver) this.target).store((SentryId) this.argument, "replay.json");
                return;
            case 26:
                io.sentry.cache.PersistingScopeObserver scopeCache = (io.sentry.cache.PersistingScopeObserver) this.target;
                SentryLevel newLevel = (SentryLevel) this.argument;
                // A null level deletes level.json rather than storing it.
                if (newLevel == null) {
                    scopeCache.delete("level.json");
                    return;
                } else {
                    scopeCache.store(newLevel, "level.json");
                    return;
                }
            case 27:
                List list = (List) this.argument;
                ((io.sentry.cache.PersistingScopeObserver) this.target).store(list, "fingerprint.json");
                return;
            case 28:
                io.sentry.Breadcrumb queuedBreadcrumb = (io.sentry.Breadcrumb) this.argument;
                io.sentry.cache.PersistingScopeObserver breadcrumbCache = (io.sentry.cache.PersistingScopeObserver) this.target;
                breadcrumbCache.getClass();
                try {
                    ((io.sentry.cache.tape.ObjectQueue) breadcrumbCache.breadcrumbsQueue.getValue()).add(queuedBreadcrumb);
                    return;
                } catch (IOException e) {
                    breadcrumbCache.options.getLogger().log(SentryLevel.ERROR, "Failed to add breadcrumb to file queue", e);
                    return;
                }
            // Every kind not matched above, negative ones included, stores the argument as
            // contexts.json.
            default:
                ((io.sentry.cache.PersistingScopeObserver) this.target).store((io.sentry.protocol.Contexts) this.argument, "contexts.json");
                return;
        }
    }

    /**
     * Fixes kind 22, so run draws this node tree into the recorder's screenshot.
     */
    public DispatchRunnable(ScreenshotRecorder target, io.sentry.android.replay.viewhierarchy.ViewHierarchyNode argument, View view) {
        this.kind = 22;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Fixes kind 27, so run stores the list in fingerprint.json.
     */
    public DispatchRunnable(io.sentry.cache.PersistingScopeObserver target, List list) {
        this.kind = 27;
        this.target = target;
        this.argument = list;
    }
}
