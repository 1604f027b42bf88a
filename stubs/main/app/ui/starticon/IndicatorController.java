// Stand-in for Material's package-private textfield.IndicatorViewController, whose fields are private: the text input
// layout it serves, the caption state shown, the running caption animator and the error caption view, which the
// copied caption listeners read and write.
package app.ui.starticon;

import android.animation.Animator;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

public class IndicatorController {
    public final TextInputLayout textInputLayout;
    public int indicatorState;
    public Animator currentAnimator;
    public TextView captionView;

    public IndicatorController(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }
}
