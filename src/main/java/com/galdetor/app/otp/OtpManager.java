package com.galdetor.app.otp;

import O3.l_2;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.galdetor.app.MainActivity;

import config.AppConfig;

import factories.LazyValueFactory;

import o4.D_2;
import o4.h0_2;
import o4.w_2;

import otpjobs.OtpLauncher;

import t4.c_2;
import t4.n_2;

import y0.s_2;

/**
 * Ties one job to the owner's start/stop cycle. Every start builds a new job and every stop clears
 * the field, so a restart never reuses a stopped job.
 */
public final class OtpManager implements DefaultLifecycleObserver {
    public final MainActivity activity;
    public final AppConfig config;

    public final l_2 lazyHelper = s_2.a0(new LazyValueFactory(13, this));
    public c_2 job;

    public OtpManager(MainActivity mainActivity, AppConfig appConfig) {
        this.activity = mainActivity;
        this.config = appConfig;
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
        h0_2 ioJob = new h0_2();
        v4.e_2 io = D_2.a;

        // This overwrites any existing job without touching it, so it relies on onStop having run
        // since the last start.
        this.job = w_2.a(s_2.g0(ioJob, n_2.a));
        w_2.k(this.job, null, null, new OtpLauncher(this, null), 3);
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        c_2 currentJob;
        if (this.job != null && (currentJob = this.job) != null) {
            w_2.b(currentJob);
        }
        // Cleared even when it was already null, so the next onStart always finds the field empty.
        this.job = null;
    }
}
