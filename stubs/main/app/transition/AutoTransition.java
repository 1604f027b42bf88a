// Stand-in for the ChangeBounds step of androidx.transition.AutoTransition (fade out, change bounds, fade in), under
// the name the copied TransitionManager gives it. Like the stand-in Transition it runs no animator.
package app.transition;

public class AutoTransition extends Transition {
}
