package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

import app.webbridge.WebViewManager;

/**
 * Listener of the splash logo pulse (kind 2): when one pulse ends and the splash still shows, the
 * pulse starts again. A cancelled pulse (resetSplashAnimation) stays stopped.
 */
public final class AnimationListener extends AnimatorListenerAdapter {

    public final WebViewManager manager;
    public final int kind;
    public final AnimatorSet animator;
    private boolean cancelled;

    public AnimationListener(WebViewManager manager, int kind, AnimatorSet animator) {
        this.manager = manager;
        this.kind = kind;
        this.animator = animator;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // The end callback also runs after a cancel, so this flag keeps a cancelled pulse from
        // restarting.
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Restarts only while this set is still the current splash animator; a replaced set ends
        // for good.
        if (!cancelled && manager.splashAnimator == animator
                && manager.splashView.getVisibility() == View.VISIBLE) {
            animator.start();
        }
    }
}
