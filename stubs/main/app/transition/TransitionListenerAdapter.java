// Stand-in for androidx.transition.TransitionListenerAdapter inside the copied transition framework: empty callbacks
// that a listener overrides.
package app.transition;

public class TransitionListenerAdapter {
    public void onTransitionStart(Transition transition) {
    }

    public void onTransitionEnd(Transition transition) {
    }
}
