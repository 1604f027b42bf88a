package com.galdetor.app.updateManager;

import J4.a_2;

import O3.l_2;

import android.os.Environment;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.galdetor.app.MainActivity;

import config.AppConfig;

import d4.g;

import dialogs.UpdateDialog;

import f.f_2;

import java.io.File;
import java.util.ArrayList;

import l4.n_2;

import o4.D_2;
import o4.a0_2;
import o4.h0_2;
import o4.w_2;

import r4.K_2;

import suppliers.LazyArgFactory;

import t4.c_2;

import timber.log.Timber;

import app.update.UpdateActionProvider;
import app.update.UpdateChecking;
import app.update.UpdateDismissed;
import app.update.UpdateIdle;
import app.update.UpdateLauncher;
import app.update.UpdateState;
import app.update.UpdateViewModel;
import app.update.VersionChecker2;

import y0.s_2;

/**
 * Lives with the activity's lifecycle. onDestroy cleans up downloaded APKs and resets the version
 * checker. onStop may keep the update dialog while a check is running.
 */
public final class UpdateManager implements DefaultLifecycleObserver {
    public final MainActivity activity;
    public final AppConfig config;

    public final l_2 lazyState;
    public UpdateDialog dialog;
    public boolean dismissed;
    public final l_2 downloadSession;
    public c_2 job;

    public UpdateManager(MainActivity mainActivity, String currentVersion, AppConfig appConfig) {
        this.activity = mainActivity;
        this.config = appConfig;

        this.lazyState = s_2.a0(new UpdateActionProvider(this, 4));
        this.downloadSession = s_2.a0(new LazyArgFactory(this, 4, currentVersion));

        // Starts as true, and onDestroy sets it back to true, so a fresh or destroyed manager
        // counts as dismissed.
        this.dismissed = true;
    }

    public final UpdateViewModel getState() {
        return (UpdateViewModel) this.lazyState.getValue();
    }

    /**
     * True only when the update is forced and the repository state is neither UpdateDismissed nor
     * UpdateIdle. The state is read afresh for each test.
     */
    public final boolean canUpdate() {
        return getState().forceUpdate && !(((K_2) getState().updateRepository.state).h() instanceof UpdateDismissed)
                && !(((K_2) getState().updateRepository.state).h() instanceof UpdateIdle);
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        File downloadsDir;
        // Remove leftover downloaded APKs once the activity is finishing for good.
        if (this.activity.isFinishing() && (downloadsDir = getState().downloadTracker.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)) != null) {
            // listFiles returns null when the directory cannot be read, so that case deletes
            // nothing.
            File[] files = downloadsDir.listFiles();
            if (files != null) {
                // Matching files are gathered first and deleted afterwards, so nothing is removed
                // while the listing is still being walked.
                ArrayList<File> apkFiles = new ArrayList<>();
                for (File entry : files) {
                    if (entry.isFile()) {
                        String name = entry.getName();
                        // The match ignores case, so "APK" and "apk" are both treated as
                        // downloads.
                        if (n_2.M0(name, "").equalsIgnoreCase("apk")) {
                            apkFiles.add(entry);
                        }
                    }
                }
                for (File apkFile : apkFiles) {
                    if (apkFile.delete()) {
                        a_2 logger = Timber.a;
                        logger.k("UpdateDownloader");
                        logger.a("Deleted downloaded APK: " + apkFile.getName());
                    } else {
                        a_2 logger = Timber.a;
                        logger.k("UpdateDownloader");
                        logger.h("Failed to delete downloaded APK: " + apkFile.getName());
                    }
                }
            }
        }
        // This reset runs on every destroy, not only when the activity is finishing. It leaves the
        // checker idle and enabled for a later owner.
        VersionChecker2 versionChecker = (VersionChecker2) this.downloadSession.getValue();
        a0_2 checkJob = versionChecker.checkJob;
        if (checkJob != null) {
            checkJob.g(null);
        }
        a0_2 retryJob = versionChecker.retryJob;
        if (retryJob != null) {
            retryJob.g(null);
        }
        versionChecker.checkJob = null;
        versionChecker.retryJob = null;
        versionChecker.checkInProgress = false;
        versionChecker.checkEnabled = true;
        this.dismissed = true;
        UpdateDialog currentDialog = this.dialog;
        if (currentDialog != null) {
            ((f_2) currentDialog.dialog).dismiss();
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
        h0_2 ioJob = new h0_2();
        v4.e_2 io = D_2.a;
        this.job = w_2.a(s_2.g0(ioJob, t4.n_2.a));
        w_2.k(this.job, null, null, new UpdateLauncher(this, null), 3);
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        c_2 currentJob;
        if (this.job != null && (currentJob = this.job) != null) {
            // Like onDestroy, this also puts a fresh job in place at the next onStart.
            w_2.b(currentJob);
        }
        this.job = null;
        // When this test against UpdateChecking passes, the method returns early. The job is
        // already cleared, but the dialog stays open.
        if (g.a((UpdateState) ((K_2) getState().updateRepository.state).h(), UpdateChecking.INSTANCE))
            return;
        UpdateDialog currentDialog = this.dialog;
        if (currentDialog != null) {
            ((f_2) currentDialog.dialog).dismiss();
        }
        this.dialog = null;
    }
}
