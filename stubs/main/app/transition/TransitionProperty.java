// Stand-in for androidx.transition.ViewUtils' two anonymous Property objects, merged under one name and told apart
// by kind: 5 is the view's transition alpha, 6 its clip bounds.
package app.transition;

import android.util.Property;
import android.view.View;

public class TransitionProperty extends Property<View, Object> {
    public final int kind;

    public TransitionProperty(Class type, String name, int kind) {
        super(type, name);
        this.kind = kind;
    }

    /**
     * No set here, so writing throws, unlike androidx's properties, which set the value.
     */
    @Override
    public Object get(View view) {
        return kind == 5 ? (Object) view.getTransitionAlpha() : view.getClipBounds();
    }
}
