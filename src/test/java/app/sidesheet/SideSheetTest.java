/*
 * Lays out one right-gravity child, 300 wide with a 16 right margin, in a 1080 × 1920
 * CoordinatorLayout. It then checks the expanded offset, hidden offset and interpolation reported
 * by the SideSheetDelegate built with 1 over that child's SideSheetBehavior.
 */
package app.sidesheet;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SideSheetTest {
    @Test
    public void rightSheetOffsetsFollowTheLaidOutSheet() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light);
        CoordinatorLayout parent = new CoordinatorLayout(context);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(300, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.RIGHT;
        params.rightMargin = 16;
        SideSheetBehavior<View> behavior = new SideSheetBehavior<>();
        params.setBehavior(behavior);
        parent.addView(new View(context), params);
        // Measuring and laying out first gives the behavior real child and parent sizes, which the
        // offsets below are computed from.
        parent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 1080, 1920);
        SideSheetDelegate right = new SideSheetDelegate(behavior, 1);
        // 764 = 1080 − 300 − 16: the sheet's left edge when fully shown against its right margin.
        assertEquals(764, right.getExpandedOffset());
        // Hidden means the left edge sits at the parent's right edge, fully off screen.
        assertEquals(1080, right.getHiddenOffset());
        // Interpolation runs from 1 at the expanded offset to 0 at the hidden offset.
        assertEquals(1f, right.getInterpolation(764), 0f);
        assertEquals(0f, right.getInterpolation(1080), 0f);
    }
}
