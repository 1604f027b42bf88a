// Stand-in for androidx.transition.TransitionSet, whose fields mTransitions, mStarted, mCurrentListeners,
// mChangeFlags and mPlayTogether (set by the copied TransitionManager and ChildTransitionListener) are not public.
// Children run together, or one after another, joined by the copied ChildTransitionListener as the library joins them.
package app.transition;

import android.view.ViewGroup;

import java.util.ArrayList;

public class TransitionSet extends Transition {
    public ArrayList<Transition> transitions = new ArrayList<>();
    public boolean started;
    public int currentListeners;
    public int changeFlags;
    public boolean playTogether = true;

    public TransitionSet addTransition(Transition transition) {
        transitions.add(transition);
        return this;
    }

    @Override
    void captureValues(ViewGroup sceneRoot, boolean start) {
        for (Transition transition : transitions) {
            transition.captureValues(sceneRoot, start);
        }
    }

    @Override
    protected void runAnimators() {
        if (transitions.isEmpty()) {
            super.runAnimators();
            return;
        }
        // Mode 1: counts the children down and ends the set after the last one.
        ChildTransitionListener setListener = new ChildTransitionListener();
        setListener.transition = this;
        for (Transition transition : transitions) {
            transition.addListener(setListener);
        }
        currentListeners = transitions.size();
        if (playTogether) {
            for (Transition transition : new ArrayList<>(transitions)) {
                transition.runAnimators();
            }
            return;
        }
        // Mode 0: each child starts the next one when it ends.
        for (int i = 1; i < transitions.size(); i++) {
            transitions.get(i - 1).addListener(new ChildTransitionListener(transitions.get(i)));
        }
        transitions.get(0).runAnimators();
    }

    @Override
    public TransitionSet clone() {
        TransitionSet clone = (TransitionSet) super.clone();
        clone.transitions = new ArrayList<>();
        for (Transition transition : transitions) {
            clone.transitions.add(transition.clone());
        }
        return clone;
    }
}
