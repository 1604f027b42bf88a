/*
 * Accessibility delegate that marks the view's node as labeled by the EditText of the host
 * controller's text input layout whenever the node info is built.
 */
package app.ui.starticon;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

public final class LabelAccessibilityDelegate extends View.AccessibilityDelegate {
    public final IndicatorController host;

    public LabelAccessibilityDelegate(IndicatorController host) {
        this.host = host;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        EditText editText = this.host.textInputLayout.getEditText();
        // The layout may have no EditText yet; in that case no label is set.
        if (editText != null) {
            info.setLabeledBy(editText);
        }
    }
}
