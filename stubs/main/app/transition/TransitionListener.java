// Stand-in for androidx.transition.TransitionListenerAdapter (the copy's listeners extend it under this name):
// empty callbacks that a listener overrides.
package app.transition;

public class TransitionListener {
    public void onTransitionStart(Transition transition) {
    }

    public void onTransitionEnd(Transition transition) {
    }
}
