// Stand-in for androidx.transition.Fade inside the copied transition framework: mode 1 fades in, 2 fades out
// (Fade.IN, Fade.OUT). Like the stand-in Transition it runs no animator.
package app.transition;

public class Fade extends Transition {
    public final int mode;

    public Fade(int mode) {
        // Any mode is stored unchecked, unlike androidx, which throws for flags other than IN and
        // OUT.
        this.mode = mode;
    }
}
