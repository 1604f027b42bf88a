/*
 * Drives an app-update check and its dialog across the activity lifecycle. onStart builds a fresh
 * main-thread scope and launches an UpdateLauncher with this manager. onStop cancels that scope
 * and, unless the view model state is UpdateChecking, dismisses and drops the dialog. onDestroy
 * deletes downloaded .apk files when the activity is finishing, cancels the version checker's
 * check and retry jobs, resets its flags and checkOnStartPending, and dismisses the dialog. The
 * view model and version checker are both created lazily on first use.
 */
package com.galdetor.app.updateManager;

import android.app.Dialog;

import kotlin.Lazy;

import android.os.Environment;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.galdetor.app.MainActivity;

import config.ActivityCallback;

import kotlin.jvm.internal.Intrinsics;

import dialogs.UpdateDialog;

import kotlin.LazyKt;

import java.io.File;
import java.util.ArrayList;

import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScopeKt;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import suppliers.VersionCheckerFactory;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;

import timber.log.Timber;

import app.update.UpdateActionProvider;
import app.update.UpdateChecking;
import app.update.UpdateDismissed;
import app.update.UpdateIdle;
import app.update.UpdateLauncher;
import app.update.UpdateViewModel;
import app.update.VersionChecker;


public final class UpdateManager implements DefaultLifecycleObserver {
    public final MainActivity activity;
    public final ActivityCallback proceedToApp;

    /**
     * Holds the UpdateViewModel built by UpdateActionProvider; getViewModel casts its value on
     * every call.
     */
    public final Lazy lazyViewModel;
    /**
     * Dismissed and set to null in onDestroy, and in onStop unless the state is UpdateChecking.
     */
    public UpdateDialog dialog;
    public boolean checkOnStartPending;
    /**
     * Holds the VersionChecker, built on first access from this manager and the package name
     * passed to the constructor.
     */
    public final Lazy versionChecker;
    /**
     * Null before the first onStart and after each onStop; each onStart replaces it with a new
     * scope.
     */
    public CoroutineScope job;

    /**
     * packageName is not stored on this manager; it only reaches the version checker factory.
     */
    public UpdateManager(MainActivity mainActivity, String packageName, ActivityCallback proceedToApp) {
        this.activity = mainActivity;
        this.proceedToApp = proceedToApp;

        this.lazyViewModel = LazyKt.lazy(new UpdateActionProvider(this, 4));
        this.versionChecker = LazyKt.lazy(new VersionCheckerFactory(this, 4, packageName));

        // Starts as true, and onDestroy sets it back to true, so a fresh or destroyed manager
        // has a version check pending on start.
        this.checkOnStartPending = true;
    }

    public final UpdateViewModel getViewModel() {
        return (UpdateViewModel) this.lazyViewModel.getValue();
    }

    /**
     * True only when the update is forced and the update state is neither UpdateDismissed nor
     * UpdateIdle. The state is read afresh for each test.
     */
    public final boolean isBlocking() {
        return getViewModel().forceUpdate && !(getViewModel().updateState.getValue() instanceof UpdateDismissed)
                && !(getViewModel().updateState.getValue() instanceof UpdateIdle);
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        File downloadsDir;
        // Remove leftover downloaded APKs once the activity is finishing for good.
        if (this.activity.isFinishing() && (downloadsDir = getViewModel().appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)) != null) {
            // listFiles returns null when the directory cannot be listed, and then nothing is
            // deleted.
            File[] files = downloadsDir.listFiles();
            if (files != null) {
                // Matching files are collected in a first pass and deleted in a second.
                ArrayList<File> apkFiles = new ArrayList<>();
                for (File entry : files) {
                    if (entry.isFile()) {
                        String name = entry.getName();
                        // Compares the text after the last dot case-insensitively, so "update.APK"
                        // matches while "update.apk.tmp" does not.
                        if (StringsKt.substringAfterLast(name, '.', "").equalsIgnoreCase("apk")) {
                            apkFiles.add(entry);
                        }
                    }
                }
                for (File apkFile : apkFiles) {
                    // A failed delete is only logged as a warning; the loop goes on with the
                    // remaining files.
                    if (apkFile.delete()) {
                        Timber.Forest logger = Timber.Forest;
                        logger.tag("UpdateDownloader");
                        logger.d("Deleted downloaded APK: " + apkFile.getName());
                    } else {
                        Timber.Forest logger = Timber.Forest;
                        logger.tag("UpdateDownloader");
                        logger.w("Failed to delete downloaded APK: " + apkFile.getName());
                    }
                }
            }
        }
        // Creates the checker here if it has not been used yet, so the reset below always runs on
        // a real instance.
        VersionChecker versionChecker = (VersionChecker) this.versionChecker.getValue();
        Job checkJob = versionChecker.checkJob;
        if (checkJob != null) {
            checkJob.cancel(null);
        }
        Job retryJob = versionChecker.retryJob;
        if (retryJob != null) {
            retryJob.cancel(null);
        }
        // After both jobs are cancelled, the checker is reset with no jobs, checkDone false and
        // startCheckPending true.
        versionChecker.checkJob = null;
        versionChecker.retryJob = null;
        versionChecker.checkDone = false;
        versionChecker.startCheckPending = true;
        // Put back to true alongside the checker's flags, as a fresh manager has it.
        this.checkOnStartPending = true;
        UpdateDialog currentDialog = this.dialog;
        if (currentDialog != null) {
            ((Dialog) currentDialog.dialog).dismiss();
        }
        this.dialog = null;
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
        // Same scope setup as in OtpManager: a SupervisorJob on the main dispatcher, rebuilt on
        // every start.
        this.job = CoroutineScopeKt.CoroutineScope(supervisorJob.plus(Dispatchers.getMain()));
        BuildersKt.launch(this.job, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateLauncher(this, null));
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        CoroutineScope currentJob;
        if (this.job != null && (currentJob = this.job) != null) {
            // Cancels the UpdateLauncher coroutine started in onStart.
            CoroutineScopeKt.cancel(currentJob, null);
        }
        this.job = null;
        // While the state is UpdateChecking the dialog stays up across a stop; the scope has
        // already been cancelled either way.
        if (Intrinsics.areEqual(getViewModel().updateState.getValue(), UpdateChecking.INSTANCE))
            return;
        UpdateDialog currentDialog = this.dialog;
        if (currentDialog != null) {
            ((Dialog) currentDialog.dialog).dismiss();
        }
        this.dialog = null;
    }

    /** The version check (and its retries) is skipped once the activity is finishing or gone. */
    public final boolean shouldSkipVersionCheck() {
        return activity.isFinishing() || activity.isDestroyed();
    }
}
