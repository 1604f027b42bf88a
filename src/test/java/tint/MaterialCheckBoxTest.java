/*
 * Robolectric test of MaterialCheckBox's theme tinting: with Material theme colors on, the button
 * tint picks a theme color by enabled and checked state, and turning them off leaves no button
 * tint list.
 */
package tint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.res.ColorStateList;
import android.view.ContextThemeWrapper;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaterialCheckBoxTest {
    @Test
    public void themeColorsTintTheButtonByStateAndTurningThemOffClearsTheTint() {
        // The Material Components theme wrapper supplies colorSurface, colorOnSurface and
        // colorControlActivated, which the expected colors are read from.
        MaterialCheckBox box = new MaterialCheckBox(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light), null);
        int surface = MaterialColors.getColor(box, R.attr.colorSurface);
        int onSurface = MaterialColors.getColor(box, R.attr.colorOnSurface);
        box.setUseMaterialThemeColors(true);
        ColorStateList tint = box.getButtonTintList();
        int enabled = android.R.attr.state_enabled;
        int checked = android.R.attr.state_checked;
        assertEquals(MaterialColors.getColor(box, R.attr.colorControlActivated), tint.getColorForState(new int[] {enabled, checked}, 0));
        // Enabled but unchecked gives colorOnSurface layered over colorSurface at 0.54 opacity,
        // and the next state set, checked with no enabled, is the disabled case at 0.38.
        assertEquals(MaterialColors.layer(surface, onSurface, 0.54f), tint.getColorForState(new int[] {enabled}, 0));
        assertEquals(MaterialColors.layer(surface, onSurface, 0.38f), tint.getColorForState(new int[] {checked}, 0));
        box.setUseMaterialThemeColors(false);
        assertNull(box.getButtonTintList());
    }
}
