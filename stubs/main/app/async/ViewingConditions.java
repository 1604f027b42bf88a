// Stand-in for androidx.core's package-private ViewingConditions: only DEFAULT, backed by Material's public one.
package app.async;

public final class ViewingConditions {
    public static final ViewingConditions DEFAULT =
            new ViewingConditions(com.google.android.material.color.utilities.ViewingConditions.DEFAULT);

    final com.google.android.material.color.utilities.ViewingConditions conditions;

    private ViewingConditions(com.google.android.material.color.utilities.ViewingConditions conditions) {
        this.conditions = conditions;
    }
}
