// Stand-in for androidx.transition.ChangeBounds, the middle step of the copied TransitionManager's default transition
// (fade out, change bounds, fade in, as in AutoTransition). Like the stand-in Transition it runs no animator.
package app.transition;

public class ChangeBounds extends Transition {
}
