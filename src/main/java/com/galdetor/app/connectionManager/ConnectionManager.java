/*
 * Ties connection watching to the activity's start and stop. onStart registers the monitor and
 * launches a coroutine in the activity's lifecycle scope that collects the monitor's state flow.
 * onStop cancels that job and unregisters the monitor. The callback hears a state only when it
 * differs from the last one seen, starting from the state read at start.
 */
package com.galdetor.app.connectionManager;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import com.galdetor.app.MainActivity;

import connectivity.ConnectionState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Watches the connection while the activity is started and tells the callback of each change of
 * state after the first.
 */
public final class ConnectionManager implements DefaultLifecycleObserver {

    public final MainActivity activity;
    public final Function1 callback;
    public final ConnectionMonitor monitor;
    public Job job;

    public ConnectionManager(MainActivity activity, Function1 callback) {
        this.activity = activity;
        this.callback = callback;
        this.monitor = new ConnectionMonitor(activity);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        monitor.start();
        // This is read after start() has refreshed the flow, so the flow's first emission equals
        // it and is not passed on. It is a one-element array because the lambda may only capture
        // effectively final locals yet must update it.
        final ConnectionState[] last = {monitor.stateFlow.getValue()};
        FlowCollector<ConnectionState> collector = (ConnectionState state, Continuation<? super Unit> completion) -> {
            if (state != last[0]) {
                last[0] = state;
                callback.invoke(state);
            }
            return Unit.INSTANCE;
        };
        job = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, completion) -> monitor.stateFlow.collect(collector, (Continuation) completion));
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        if (job != null) {
            // The job is cancelled and cleared, so a later onStart runs exactly one new collector.
            job.cancel(null);
            job = null;
        }
        monitor.stop();
    }
}
