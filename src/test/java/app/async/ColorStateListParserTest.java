/*
 * Checks ColorStateListParser.parse against appcompat's switch-track selector under the app theme.
 * Each item's colour must come from a theme attribute with the item's alpha applied, and XML whose
 * root is not a selector must be rejected. The expected colours are worked out separately by
 * themeColor and withAlpha, so the test does not reuse the parser's own arithmetic.
 */
package app.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParserException;

@RunWith(RobolectricTestRunner.class)
public class ColorStateListParserTest {
    private Resources res;
    private Resources.Theme theme;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // The theme is set before it is read, so the selector's attribute references resolve to
        // AppTheme's colours.
        context.setTheme(com.galdetor.app.R.style.AppTheme);
        res = context.getResources();
        theme = context.getTheme();
    }

    /** appcompat's switch track: {-enabled} foreground at 0.1, {checked} activated at 0.3, else foreground at 0.3. */
    @Test
    public void selectorItemsGetThemeColorsWithTheirAlpha() throws Exception {
        ColorStateList list = ColorStateListParser.parse(res,
                res.getXml(androidx.appcompat.R.color.abc_tint_switch_track), theme);

        int foreground = themeColor(android.R.attr.colorForeground);
        int activated = themeColor(androidx.appcompat.R.attr.colorControlActivated);
        // An empty state set is not enabled, so it matches the first, disabled item at alpha 0.1.
        assertEquals(withAlpha(foreground, 0.1f), list.getColorForState(new int[0], 0));
        // Enabled and checked passes over the disabled item and stops at the checked one.
        assertEquals(withAlpha(activated, 0.3f), list.getColorForState(
                new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, 0));
        // Enabled but unchecked falls through to the last item, which has no states.
        assertEquals(withAlpha(foreground, 0.3f), list.getColorForState(new int[]{android.R.attr.state_enabled}, 0));
        // app:alpha is a style attribute, not a state
        assertTrue(list.toString(), list.toString().contains("mStateSpecs=[[-16842910], [16842912], []]"));
    }

    @Test(expected = XmlPullParserException.class)
    public void aFileThatIsNoSelectorIsRejected() throws Exception {
        // A layout file parses as XML but has no selector root, so parse has to throw.
        ColorStateListParser.parse(res, res.getXml(androidx.appcompat.R.layout.abc_action_menu_item_layout), theme);
    }

    private int themeColor(int attr) {
        TypedValue value = new TypedValue();
        theme.resolveAttribute(attr, value, true);
        // An attribute that points at a colour resource is read through getColor with the theme. A
        // literal colour is carried in data.
        return value.resourceId != 0 ? res.getColor(value.resourceId, theme) : value.data;
    }

    private static int withAlpha(int color, float alpha) {
        // Keeps the RGB bits and scales the existing alpha. For example, opaque 255 × 0.3 = 76.5
        // rounds to 77 (0x4D) in the top byte.
        return (color & 0xFFFFFF) | (Math.round(Color.alpha(color) * alpha) << 24);
    }
}
