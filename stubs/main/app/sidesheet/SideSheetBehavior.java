// Stand-in for the sheet geometry that Material's SideSheetBehavior keeps in private fields (childWidth, parentWidth,
// parentInnerEdge, innerMargin), which the copied SideSheetDelegate reads. It is Material's behaviour; after each
// layout of the sheet it records them as the library does.
package app.sidesheet;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class SideSheetBehavior<V extends View> extends com.google.android.material.sidesheet.SideSheetBehavior<V> {
    public int childWidth;
    public int parentWidth;
    public int parentInnerEdge;
    public int innerMargin;

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        boolean handled = super.onLayoutChild(parent, child, layoutDirection);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        boolean left = Gravity.getAbsoluteGravity(((CoordinatorLayout.LayoutParams) params).gravity, layoutDirection) == Gravity.LEFT;
        childWidth = child.getWidth();
        parentWidth = parent.getWidth();
        parentInnerEdge = left ? parent.getLeft() : parent.getRight();
        innerMargin = left ? params.leftMargin : params.rightMargin;
        return handled;
    }
}
