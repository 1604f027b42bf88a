package com.galdetor.app;

import android.app.Application;

import timber.log.Timber;

/** The app's process: plants the one log tree that every Timber call of the app writes to. */
public final class GaldetorApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Without this check, a second onCreate would plant another DebugTree and every message
        // would be logged twice.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
    }
}
