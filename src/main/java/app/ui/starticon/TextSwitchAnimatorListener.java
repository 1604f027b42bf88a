/*
 * Animator listener that swaps two text views in the host controller. At start it shows the
 * incoming view fully transparent. At end it stores the target state on the host, clears the
 * host's running animator, hides the outgoing view and leaves the incoming view at its resting
 * position and full opacity.
 */
package app.ui.starticon;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

public final class TextSwitchAnimatorListener extends AnimatorListenerAdapter {
    public final IndicatorController host;
    public final int targetState;
    public final TextView outView;
    public final int mode;
    public final TextView inView;

    public TextSwitchAnimatorListener(IndicatorController host, int targetState, TextView outView, int mode, TextView inView) {
        this.host = host;
        this.targetState = targetState;
        this.outView = outView;
        this.mode = mode;
        this.inView = inView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        host.indicatorState = targetState;
        host.currentAnimator = null;
        if (outView != null) {
            outView.setVisibility(View.INVISIBLE);
            // In mode 1, hiding the outgoing view also empties the host's caption view.
            if (mode == 1) {
                TextView captionView = host.captionView;
                if (captionView != null) {
                    captionView.setText(null);
                }
            }
        }
        // Animator also calls onAnimationEnd after a cancel, so these resets leave the incoming
        // view fully shown even if the animation stopped early.
        if (inView != null) {
            inView.setTranslationY(0f);
            inView.setAlpha(1f);
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if (inView != null) {
            inView.setVisibility(View.VISIBLE);
            inView.setAlpha(0f);
        }
    }
}
