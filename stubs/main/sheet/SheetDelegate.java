// Stand-in for Material's package-private sidesheet.SheetDelegate (R8 merged it with other classes, told apart by
// kind): the sheet geometry that a left or right side sheet supplies to its behaviour.
package sheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class SheetDelegate {
    public final int kind;

    public SheetDelegate(int kind) {
        this.kind = kind;
    }

    public abstract int getMinOffset();

    public abstract int getOuterEdge(View child);

    public abstract int getParentEdge(CoordinatorLayout parent);

    public abstract int getSettleDirection();

    public abstract boolean isVelocityTowardsEdge(float xvel);

    public abstract boolean shouldHide(View child);

    public abstract boolean isFlingDismiss(float xvel, float yvel);

    public abstract boolean shouldHideOnRelease(View child, float xvel);

    public abstract void updateMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int sideSheetLeft, int leftMargin);

    public abstract int getMargin(ViewGroup.MarginLayoutParams marginLayoutParams);

    public abstract float getInterpolation(int currentPosition);

    public abstract int getExpandedOffset();

    public abstract int getHiddenOffset();

    public abstract int getInnerMargin();
}
