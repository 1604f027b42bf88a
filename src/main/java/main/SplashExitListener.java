package main;

import android.window.SplashScreen;
import android.window.SplashScreenView;

/** Removes the system splash (API 31+) as soon as it ends: the app shows its own splash. */
public final class SplashExitListener implements SplashScreen.OnExitAnimationListener {

    @Override
    public void onSplashScreenExit(SplashScreenView view) {
        // Removing the view at once skips any exit animation.
        view.remove();
    }
}
