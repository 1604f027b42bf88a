/*
 * Runs an OtpLauncher coroutine only while the observed lifecycle is started. Each onStart builds
 * a new main-thread scope backed by a SupervisorJob and launches one OtpLauncher with this
 * manager. onStop cancels that scope and clears the field, so a start, stop, start sequence gets a
 * fresh scope each time. The view model is built lazily by OtpViewModelFactory on first access,
 * and the activity and onOtpCode callback are held for the code that receives this manager.
 */
package com.galdetor.app.otp;

import kotlin.Lazy;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.galdetor.app.MainActivity;

import config.ActivityCallback;

import factories.OtpViewModelFactory;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

import otpjobs.OtpLauncher;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;

public final class OtpManager implements DefaultLifecycleObserver {
    public final MainActivity activity;
    public final ActivityCallback onOtpCode;

    /**
     * Nothing is built at construction; the factory runs on the first getValue call and receives
     * this manager.
     */
    public final Lazy viewModel = LazyKt.lazy(new OtpViewModelFactory(13, this));
    /**
     * Null before the first onStart and after each onStop; replaced by a new scope on every
     * onStart.
     */
    public CoroutineScope job;

    public OtpManager(MainActivity mainActivity, ActivityCallback onOtpCode) {
        this.activity = mainActivity;
        this.onOtpCode = onOtpCode;
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        CompletableJob supervisorJob = SupervisorKt.SupervisorJob(null);

        // With a SupervisorJob, a failing child does not cancel the scope's other children;
        // Dispatchers.getMain() runs launched work on the main thread.
        this.job = CoroutineScopeKt.CoroutineScope(supervisorJob.plus(Dispatchers.getMain()));
        BuildersKt.launch(this.job, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OtpLauncher(this, null));
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        CoroutineScope currentJob;
        if (this.job != null && (currentJob = this.job) != null) {
            // Cancelling the scope cancels the coroutine launched in onStart and anything else
            // started in that scope.
            CoroutineScopeKt.cancel(currentJob, null);
        }
        // Clearing the field leaves a cancelled scope unreachable, so only the next onStart
        // supplies a usable one.
        this.job = null;
    }
}
