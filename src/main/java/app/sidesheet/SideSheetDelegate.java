/*
 * Supplies the side-specific geometry for a side sheet. Each override switches on edge, with
 * left-side formulas for 0 and mirrored right-side formulas for any other value. All of them read
 * child width, parent width, inner margin and parent inner edge from the shared SideSheetBehavior.
 * Expanded and hidden offsets are the two ends of the sheet's travel. getInterpolation, shouldHide
 * and getMinOffset are all derived from those two offsets, so a change to either one moves all
 * three.
 */
package app.sidesheet;

import sheet.SheetDelegate;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

// Edge 0 places the sheet against the left side, any other value against the right side.
public final class SideSheetDelegate extends SheetDelegate {
    public final int edge;
    public final SideSheetBehavior behavior;

    public SideSheetDelegate(SideSheetBehavior behavior, int edge) {
        super(28);
        this.edge = edge;
        this.behavior = behavior;
    }

    @Override
    public final int getMinOffset() {
        switch (edge) {
            case 0:
                // A left sheet may slide until its full child width is off the parent's left side.
                // A right sheet's minimum is its expanded position.
                return -behavior.childWidth;
            default:
                return getExpandedOffset();
        }
    }

    @Override
    public final int getOuterEdge(View child) {
        switch (edge) {
            case 0:
                // The outer edge includes the sheet inner margin, so the drag stops at the visible
                // boundary and not at the view bounds.
                return child.getRight() + behavior.innerMargin;
            default:
                return child.getLeft() - behavior.innerMargin;
        }
    }

    @Override
    public final int getParentEdge(CoordinatorLayout parent) {
        switch (edge) {
            case 0:
                return parent.getLeft();
            default:
                return parent.getRight();
        }
    }

    @Override
    public final int getSettleDirection() {
        switch (edge) {
            case 0:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public final boolean isVelocityTowardsEdge(float xvel) {
        switch (edge) {
            case 0:
                return xvel > 0;
            default:
                return xvel < 0;
        }
    }

    @Override
    public final boolean shouldHide(View child) {
        switch (edge) {
            case 0:
                // With child width 300, inner margin 20 and parent inner edge 0, expanded is 20
                // and hidden is -320. The threshold is (20 + 320) / 2 = 170, so the sheet hides
                // once its right side is left of 170.
                return child.getRight() < (getExpandedOffset() - getHiddenOffset()) / 2;
            default:
                // Right edge: hides once the left side passes the midpoint between expanded and
                // the whole parent width.
                return child.getLeft() > (getExpandedOffset() + behavior.parentWidth) / 2;
        }
    }

    @Override
    public final boolean isFlingDismiss(float xvel, float yvel) {
        switch (edge) {
            case 0:
                // Both sides use the same test: the horizontal speed must dominate the vertical
                // speed and exceed 500.
                if (Math.abs(xvel) > Math.abs(yvel)) {
                    float x = Math.abs(xvel);
                    behavior.getClass();
                    if (x > 500) {
                        return true;
                    }
                }
                return false;
            default:
                if (Math.abs(xvel) > Math.abs(yvel)) {
                    float x = Math.abs(xvel);
                    behavior.getClass();
                    if (x > 500) {
                        return true;
                    }
                }
                return false;
        }
    }

    @Override
    public final boolean shouldHideOnRelease(View child, float xvel) {
        switch (edge) {
            case 0:
                // Projects the release position ahead by velocity times hideFriction before comparing with
                // the threshold.
                float drawerLeft = child.getLeft() + (behavior.getHideFriction() * xvel);
                behavior.getClass();
                return Math.abs(drawerLeft) > (float) 0.5;
            default:
                // The right-side sheet projects its right side forward in the same way.
                float drawerRight = child.getRight() + (behavior.getHideFriction() * xvel);
                behavior.getClass();
                return Math.abs(drawerRight) > (float) 0.5;
        }
    }

    @Override
    public final void updateMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int sideSheetLeft, int leftMargin) {
        switch (edge) {
            case 0:
                // Margins are updated only while the sheet lies inside the whole parent width.
                if (sideSheetLeft <= behavior.parentWidth) {
                    marginLayoutParams.leftMargin = leftMargin;
                }
                return;
            default:
                if (sideSheetLeft <= behavior.parentWidth) {
                    // The right margin is the gap between the sheet's left position and the
                    // parent's right side. For example, parent width 1080 and sheetLeft 760 give
                    // 320. The leftMargin argument is not used on this side.
                    marginLayoutParams.rightMargin = behavior.parentWidth - sideSheetLeft;
                }
                return;
        }
    }

    @Override
    public final int getMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch (edge) {
            case 0:
                return marginLayoutParams.leftMargin;
            default:
                return marginLayoutParams.rightMargin;
        }
    }

    @Override
    public final float getInterpolation(int currentPosition) {
        switch (edge) {
            case 0:
                // Maps the position linearly from hidden (0) to expanded (1). With hidden -320 and
                // expanded 20, position -150 gives 170 / 340 = 0.5. The numerator is cast to
                // float, so a zero span yields infinity or NaN rather than an exception.
                return (float) (currentPosition - getHiddenOffset()) / (getExpandedOffset() - getHiddenOffset());
            default:
                // With parent width 1080 and expanded 760, position 920 gives 160 / 320 = 0.5.
                // Position 1080 gives 0, and position 760 gives 1.
                return (float) (behavior.parentWidth - currentPosition) / (behavior.parentWidth - getExpandedOffset());
        }
    }

    @Override
    public final int getExpandedOffset() {
        switch (edge) {
            case 0:
                // The result is clamped at 0, so a negative parent inner edge cannot place the
                // expanded sheet to the left of the parent.
                return Math.max(0, behavior.parentInnerEdge + behavior.innerMargin);
            default:
                // The right sheet sits flush against the right side, minus the inner margin. The
                // result is clamped at 0 when the child plus the margin is wider than the parent.
                return Math.max(0, behavior.parentWidth - behavior.childWidth - behavior.innerMargin);
        }
    }

    @Override
    public final int getHiddenOffset() {
        switch (edge) {
            case 0:
                return -behavior.childWidth - behavior.innerMargin;
            default:
                return behavior.parentWidth;
        }
    }

    @Override
    public final int getInnerMargin() {
        switch (edge) {
            case 0:
                return behavior.innerMargin;
            default:
                return behavior.parentWidth;
        }
    }
}
