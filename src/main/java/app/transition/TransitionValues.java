/*
 * Holds the values captured for one view during a transition, in a map keyed by string, along with
 * a list of targeted transitions. Equality and hashing use only the view's identity and the map
 * contents, so the targeted list never affects them.
 */
package app.transition;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class TransitionValues {
    public final HashMap values = new HashMap();
    public final View view;
    public final ArrayList targetedTransitions = new ArrayList();

    public TransitionValues(View view) {
        this.view = view;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TransitionValues)) {
            return false;
        }
        TransitionValues transitionValues = (TransitionValues) obj;
        // Views are compared by reference, so two records for equal but distinct views are unequal
        // even with the same values.
        if (this.view != transitionValues.view || !this.values.equals(transitionValues.values)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals, since the same view and equal maps give the same sum; a null
        // view makes this throw.
        return this.values.hashCode() + (this.view.hashCode() * 31);
    }

    @Override
    public final String toString() {
        String header = "TransitionValues@"
                + Integer.toHexString(hashCode()) + ":\n";
        String result = header + "    view = " + this.view + "\n" + "    values:";
        Iterator it = this.values.keySet().iterator();
        while (it.hasNext()) {
            // Each key is cast to String, so a map holding any other key type makes toString
            // throw.
            String key = (String) it.next();
            result = result + "    " + key + ": " + this.values.get(key) + "\n";
        }
        return result;
    }
}
