/*
 * Ends or starts transitions in one of two modes chosen by the constructor. In set mode it starts
 * the set on the first child start, using the set's started flag to avoid repeats. It counts
 * currentListeners down as children end and ends the set when the count reaches 0. In chaining
 * mode it runs the held transition's animators. Either way, an end callback removes the listener
 * from the transition that ended.
 */
package app.transition;

/**
 * Mode 1 tracks the children of a TransitionSet; mode 0 runs the given
 * transition once the observed one ends.
 */
public final class ChildTransitionListener extends TransitionListenerAdapter {
    public final int mode;
    public Transition transition;

    public ChildTransitionListener() {
        // transition stays null here, so it must be given a TransitionSet before any callback,
        // since both mode 1 branches read its fields.
        this.mode = 1;
    }

    public ChildTransitionListener(Transition transition) {
        this.mode = 0;
        this.transition = transition;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        switch (this.mode) {
            case 0:
            default:
                this.transition.runAnimators();
                transition.removeListener(this);
                return;
            case 1:
                TransitionSet transitionSet = (TransitionSet) this.transition;
                int remaining = transitionSet.currentListeners - 1;
                transitionSet.currentListeners = remaining;
                // Example: with three children the count goes 3, 2, 1, 0; only the third end
                // clears started and ends the set, so the set can be started again later.
                if (remaining == 0) {
                    transitionSet.started = false;
                    transitionSet.end();
                }
                transition.removeListener(this);
                return;
        }
    }

    @Override
    public void onTransitionStart(Transition transition) {
        switch (this.mode) {
            case 1:
                TransitionSet transitionSet = (TransitionSet) this.transition;
                if (!transitionSet.started) {
                    transitionSet.start();
                    transitionSet.started = true;
                    return;
                }
                return;
            default:
                return;
        }
    }
}
