// Stand-in for androidx.transition's package-private ViewUtilsApi19 (below API 29): sets a view's frame and its
// transition visibility through the public View calls available there.
package app.transition;

import android.view.View;

public class ViewUtilsImpl {
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }

    public void setTransitionVisibility(View view, int visibility) {
        // This is a full setVisibility; androidx writes only the visibility flag bits.
        view.setVisibility(visibility);
    }
}
