// Stand-in for androidx.transition.Transition, whose captureValues, runAnimators, start and end (called by the copied
// TransitionManager and ChildTransitionListener) are not public. It records the values it captures and tells its
// listeners when it starts and ends; it runs no animators of its own.
package app.transition;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class Transition implements Cloneable {
    ArrayList<TransitionListenerAdapter> listeners = new ArrayList<>();
    ArrayList<TransitionValues> startValues = new ArrayList<>();
    ArrayList<TransitionValues> endValues = new ArrayList<>();
    int numInstances;

    public Transition addListener(TransitionListenerAdapter listener) {
        listeners.add(listener);
        return this;
    }

    public Transition removeListener(TransitionListenerAdapter listener) {
        listeners.remove(listener);
        return this;
    }

    /** Records the scene root's values for the start scene or the end scene. */
    void captureValues(ViewGroup sceneRoot, boolean start) {
        (start ? startValues : endValues).add(new TransitionValues(sceneRoot));
    }

    /** Pauses the running animators; this stand-in runs none, so there is nothing to pause. */
    public void pause(View sceneRoot) {
    }

    /** With no animators to run, the transition starts and ends at once. */
    protected void runAnimators() {
        start();
        end();
    }

    protected void start() {
        if (numInstances++ == 0) {
            for (TransitionListenerAdapter listener : new ArrayList<>(listeners)) {
                listener.onTransitionStart(this);
            }
        }
    }

    protected void end() {
        if (--numInstances == 0) {
            for (TransitionListenerAdapter listener : new ArrayList<>(listeners)) {
                listener.onTransitionEnd(this);
            }
        }
    }

    /** A copy that tells the same listeners, with none of the values captured so far. */
    @Override
    public Transition clone() {
        try {
            Transition clone = (Transition) super.clone();
            clone.listeners = new ArrayList<>(listeners);
            clone.startValues = new ArrayList<>();
            clone.endValues = new ArrayList<>();
            clone.numInstances = 0;
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
