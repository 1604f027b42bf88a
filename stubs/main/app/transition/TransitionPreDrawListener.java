// Stand-in for androidx.transition.TransitionManager's package-private MultiListener: on the scene root's next
// pre-draw it captures the end values and runs the transition that beginDelayedTransition prepared, keeping it in
// the running list until it ends; a detach drops the pending transition.
package app.transition;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.collection.ArrayMap;

import java.util.ArrayList;

public class TransitionPreDrawListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public Transition transition;
    public ViewGroup sceneRoot;

    private void removeListeners() {
        sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
        sceneRoot.removeOnAttachStateChangeListener(this);
    }

    @Override
    public boolean onPreDraw() {
        removeListeners();
        if (!TransitionManager.pendingTransitions.remove(sceneRoot)) {
            return true;
        }
        ArrayMap runningTransitions = TransitionManager.getRunningTransitions();
        ArrayList<Transition> running = (ArrayList<Transition>) runningTransitions.get(sceneRoot);
        if (running == null) {
            running = new ArrayList<>();
            runningTransitions.put(sceneRoot, running);
        }
        running.add(transition);
        ArrayList<Transition> list = running;
        transition.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(Transition ended) {
                list.remove(ended);
                ended.removeListener(this);
            }
        });
        // Transitions already running on this root are not resumed, unlike androidx, which resumes
        // them before this one plays.
        transition.captureValues(sceneRoot, false);
        transition.runAnimators();
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        removeListeners();
        TransitionManager.pendingTransitions.remove(sceneRoot);
    }
}
