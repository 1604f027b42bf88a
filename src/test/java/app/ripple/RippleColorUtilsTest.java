/*
 * Checks sanitizeRippleColor: null becomes a list whose default colour is transparent, and a
 * non-null list comes back as the very same instance rather than a copy.
 */
package app.ripple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.res.ColorStateList;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RippleColorUtilsTest {
    @Test
    public void noColorBecomesTransparentAndAColorComesBackAsGiven() {
        assertEquals(Color.TRANSPARENT, RippleColorUtils.sanitizeRippleColor(null).getDefaultColor());
        ColorStateList red = ColorStateList.valueOf(Color.RED);
        assertSame(red, RippleColorUtils.sanitizeRippleColor(red));
    }
}
