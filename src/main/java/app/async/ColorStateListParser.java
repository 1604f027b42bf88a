/*
 * Builds an Android ColorStateList from a compiled XML color resource. parse moves the pull parser
 * to the first start tag and hands off to parseSelector, which walks the direct item children of a
 * selector element. For each item it resolves a base color, following a referenced nested color
 * state list back through parse. It then applies an optional alpha multiplier and an optional L*
 * target, found by a two-level bisection over a CAM color model, and collects the item's remaining
 * boolean attributes as a state spec. Specs and colors are kept in parallel growable arrays,
 * trimmed to the item count and handed to the ColorStateList constructor in document order.
 */
package app.async;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import java.io.IOException;
import java.lang.reflect.Array;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import styleable.StyleableAttrs;
import androidx.core.math.MathUtils;

public abstract class ColorStateListParser {

    /**
     * One TypedValue per thread, reused by every item that references a resource so that resolving
     * it does not allocate; being thread-local, concurrent parses on different threads never share
     * the instance.
     */
    public static final ThreadLocal typedValueCache = new ThreadLocal();

    /**
     * Skips whatever comes before the root element and throws XmlPullParserException if the
     * document ends first; parseSelector then requires that root to be a selector.
     */
    public static ColorStateList parse(Resources res,
                                       XmlResourceParser parser, Resources.Theme theme) throws IOException, XmlPullParserException {

        // The attribute set is a view over the parser itself, so it reflects whichever element the
        // parser is on; parseSelector reads it while positioned on each item.
        AttributeSet attrs = Xml.asAttributeSet(parser);
        int next = 0;
        while (next != XmlPullParser.START_TAG && next != XmlPullParser.END_DOCUMENT) {
            next = parser.next();
        }

        if (next != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        return parseSelector(res, parser, attrs, theme);
    }

    /**
     * Expects the parser to be on a selector start tag; returns one entry per direct item child,
     * or an empty list when there are none.
     */
    public static ColorStateList parseSelector(Resources res,
                                               XmlResourceParser parser, AttributeSet attrs,
                                               Resources.Theme theme) throws IOException, XmlPullParserException {

        final String name = parser.getName();
        if (!name.equals("selector")) {
            throw new XmlPullParserException(parser.getPositionDescription()
                    + ": invalid color state list tag " + name);
        }
        // Items must sit exactly one level below the selector; anything deeper is skipped.
        final int innerDepth = parser.getDepth() + 1;
        int depth;
        int type;
        // Starting capacity; colors and stateSpecs hold the same item at the same index, so
        // listSize counts both.
        int listAllocated = 20;
        int listSize = 0;
        int[][] stateSpecs = new int[listAllocated][];
        int[] colors = new int[listAllocated];

        // Stops at end of document or at the first END_TAG shallower than the items, which is the
        // selector's own closing tag; everything nested inside it is consumed.
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && ((depth = parser.getDepth()) >= innerDepth
                || type != XmlPullParser.END_TAG)) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }

            if (depth > innerDepth || !parser.getName().equals("item")) {
                continue;
            }

            TypedArray typedArray;
            // With a theme, themed attribute references in the item can resolve; without one only
            // plain resource values are read.
            if (theme != null) {
                typedArray = theme.obtainStyledAttributes(attrs, StyleableAttrs.COLOR_STATE_LIST_ITEM, 0, 0);
            } else {
                typedArray = res.obtainAttributes(attrs, StyleableAttrs.COLOR_STATE_LIST_ITEM);
            }

            int baseColor;
            // Index 0 holds the color. When it names a resource, the resolved type decides: a
            // color literal is read directly, anything else is opened as XML and parsed as another
            // color state list whose default color becomes the base. Magenta is the fallback when
            // no color can be read.
            int resourceId = typedArray.getResourceId(0, -1);
            if (resourceId != -1) {
                TypedValue value = (TypedValue) typedValueCache.get();
                if (value == null) {
                    value = new TypedValue();
                    typedValueCache.set(value);
                }
                // Resolving references fully (true) makes the type tested below that of the final
                // value.
                res.getValue(resourceId, value, true);
                if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                    baseColor = typedArray.getColor(0, Color.MAGENTA);
                } else {
                    // If the nested XML cannot be opened or parsed, the exception is swallowed and
                    // the plain getColor result is used instead.
                    try (XmlResourceParser nested = res.getXml(resourceId)) {
                        baseColor = parse(res, nested, theme).getDefaultColor();
                    } catch (Exception e) {
                        baseColor = typedArray.getColor(0, Color.MAGENTA);
                    }
                }
            } else {
                baseColor = typedArray.getColor(0, Color.MAGENTA);
            }


            // Alpha multiplier from index 1, else from index 3; 1.0 means no change.
            float alphaMod = 1.0f;
            if (typedArray.hasValue(1)) {
                alphaMod = typedArray.getFloat(1, 1.0f);
            } else if (typedArray.hasValue(3)) {
                alphaMod = typedArray.getFloat(3, 1.0f);
            }

            float lstarMod;

            // On API 31 and later index 2 is preferred when present; otherwise index 4 is read.
            // The default -1 lies outside 0..100, which later turns off the L* step.
            lstarMod =
                    android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S
                            && typedArray.hasValue(2)
                            ? typedArray.getFloat(2, -1.0f)
                            : typedArray.getFloat(4, -1.0f);

            // Recycling here is possible because the attribute loop below reads only attrs, not
            // the typed array.
            typedArray.recycle();

            // Parse all unrecognized attributes as state specifiers.
            int j = 0;
            final int numAttributes = attrs.getAttributeCount();
            // Sized for the case where every attribute is a state; j counts the states actually
            // written. Example: an item with a color, state_pressed="false" and
            // state_enabled="true" gives j = 2 and the spec {-pressed, +enabled}.
            int[] stateSpec = new int[numAttributes];
            for (int i = 0; i < numAttributes; i++) {
                final int stateResId = attrs.getAttributeNameResource(i);
                switch (stateResId) {
                    case android.R.attr.color:
                    case android.R.attr.alpha:
                    case androidx.core.R.attr.alpha:
                    case androidx.core.R.attr.lStar:
                        // Recognized style attributes.
                        break;
                    default:
                        // Unrecognized attributes are treated as boolean state
                        // specs. State is negated to indicate a "false" value.
                        stateSpec[j++] = attrs.getAttributeBooleanValue(i, false)
                                ? stateResId
                                : -stateResId;
                }
            }
            // Shrinks the spec to its j entries; an item with no state attributes gets an empty
            // spec, which matches any state.
            stateSpec = StateSet.trimStateSet(stateSpec, j);

            // Apply alpha modifier.
            if (alphaMod != 1.0f || (0.0 <= lstarMod && lstarMod <= 100.0)) {
                // Scales the existing alpha, rounds to nearest and clamps to 0..255. Example:
                // alpha 200 with multiplier 0.5 gives (int)(100 + 0.5) = 100; multiplier 2 gives
                // 400, clamped to 255.
                int alpha = MathUtils.clamp((int) (Color.alpha(baseColor) * alphaMod + 0.5f), 0, 255);
                if (0.0 <= lstarMod && lstarMod <= 100.0) {
                    // Search for a color with the requested L*, keeping the hue and as much chroma as possible.
                    lstarSearch:
                    {
                        // The labeled block lets a first-pass success jump past the fallback
                        // assignments below.
                        CamColor baseCam = CamColor.fromColor(baseColor);
                        ViewingConditions conditions = ViewingConditions.DEFAULT;
                        float maxChroma = baseCam.chroma;
                        // Base colors with chroma below 1, or targets that round to 0 or 100, skip
                        // the search and take argbFromLstar directly.
                        if (!(maxChroma < 1.0) && !(Math.round(lstarMod) <= 0.0) && !(Math.round(lstarMod) >= 100.0)) {
                            float baseHue = baseCam.hue;
                            float hue;
                            // Hue is clamped to 0..360 before building candidate colors.
                            if (baseHue < 0.0f) {
                                hue = 0.0f;
                            } else {
                                hue = Math.min(360.0f, baseHue);
                            }
                            float lowChroma = 0.0f;
                            float chroma = maxChroma;
                            boolean firstPass = true;
                            CamColor best = null;
                            // Outer loop bisects chroma between lowChroma and maxChroma until the
                            // window is under 0.4; the first pass tries the full base chroma.
                            while (Math.abs(lowChroma - maxChroma) >= 0.4f) {
                                float bestDelta = 1000.0f;
                                float high = 100.0f;
                                float low = 0.0f;
                                float bestDistance = 1000.0f;
                                CamColor candidate = null;
                                // Inner loop bisects the J input of fromJch over 0..100 until the
                                // interval is within 0.01, moving up or down by whether the
                                // produced color's L* is below or above the target.
                                while (Math.abs(low - high) > 0.01f) {
                                    float mid = (high - low) / 2.0f + low;
                                    int color = CamColor.fromJch(mid, chroma, hue).toColor(ViewingConditions.DEFAULT);
                                    float red = CamUtils.linearized(Color.red(color));
                                    float green = CamUtils.linearized(Color.green(color));
                                    float blue = CamUtils.linearized(Color.blue(color));
                                    // Relative luminance Y is the dot product of the linearized
                                    // RGB channels with the second row of the RGB-to-XYZ matrix,
                                    // divided by 100 to bring it into 0..1.
                                    float[] row = CamUtils.rgbToXyz[1];
                                    float redPart = red * row[0];
                                    float greenPart = green * row[1] + redPart;
                                    float y = (blue * row[2] + greenPart) / 100.0f;
                                    float lstar;
                                    // CIE L* from Y: linear below the 0.008856 threshold, cube
                                    // root above it. Example: Y = 0.5 gives 0.7937 × 116 − 16 ≈
                                    // 76.1; Y = 0.001 gives about 0.903.
                                    if (y <= 0.008856452f) {
                                        lstar = y * 903.2963f;
                                    } else {
                                        lstar = (float) Math.cbrt(y) * 116.0f - 16.0f;
                                    }
                                    float delta = Math.abs(lstarMod - lstar);
                                    // A color becomes the candidate only if its L* is within 0.2
                                    // of the target and, rebuilt at its own lightness and chroma
                                    // with the requested hue, it lies within distance 1.0 in
                                    // J*a*b* space. A later passing color replaces an earlier one.
                                    if (delta < 0.2f) {
                                        CamColor found = CamColor.fromColor(color);
                                        CamColor reference = CamColor.fromJch(found.lightness, found.chroma, hue);
                                        float dj = found.jStar - reference.jStar;
                                        float da = found.aStar - reference.aStar;
                                        float db = found.bStar - reference.bStar;
                                        float distance = (float) (Math.pow(Math.sqrt(db * db + (da * da + dj * dj)),
                                                0.63) * 1.41);
                                        if (distance <= 1.0f) {
                                            bestDistance = distance;
                                            bestDelta = delta;
                                            candidate = found;
                                        }
                                    }
                                    // Stops the inner search early only on an exact match of both
                                    // L* and hue distance.
                                    if (bestDelta == 0.0f && bestDistance == 0.0f) {
                                        break;
                                    }
                                    if (lstar < lstarMod) {
                                        low = mid;
                                    } else {
                                        high = mid;
                                    }
                                }
                                // A candidate at full chroma is used at once; otherwise the search
                                // drops to the midpoint between lowChroma and maxChroma.
                                if (firstPass) {
                                    if (candidate != null) {
                                        baseColor = candidate.toColor(conditions);
                                        break lstarSearch;
                                    }
                                    chroma = (maxChroma - lowChroma) / 2.0f + lowChroma;
                                    firstPass = false;
                                } else {
                                    // A failed chroma becomes the new upper bound, while a
                                    // successful one is kept as best and becomes the lower bound,
                                    // so the loop converges on the highest chroma that still
                                    // reaches the target L*. Example: maxChroma 40 failing tries
                                    // 20; success there tries 30; failure there tries 25.
                                    if (candidate == null) {
                                        maxChroma = chroma;
                                    } else {
                                        best = candidate;
                                        lowChroma = chroma;
                                    }
                                    chroma = (maxChroma - lowChroma) / 2.0f + lowChroma;
                                }
                            }
                            // If no reduced chroma ever produced a candidate, argbFromLstar
                            // supplies the color.
                            if (best == null) {
                                baseColor = CamUtils.argbFromLstar(lstarMod);
                            } else {
                                baseColor = best.toColor(conditions);
                            }
                        } else {
                            baseColor = CamUtils.argbFromLstar(lstarMod);
                        }
                    }
                }

                // Replaces only the alpha byte and keeps the RGB from the base color or the L*
                // search. It runs only when a modifier applies, so an untouched color keeps its
                // own alpha.
                baseColor = (baseColor & 0x00FFFFFF) | (alpha << 24);

            }
            // Grow the backing arrays when they are full.
            final int N = colors.length;
            // Growth rule: 8 slots while listSize is at most 4, otherwise double. With the
            // starting capacity of 20, the first growth happens at the 21st item and gives 40.
            int nextSize = 8;

            if (listSize + 1 > N) {

                final int n = listSize <= 4 ? 8 : listSize * 2;
                final int[] newColors = new int[n];
                System.arraycopy(colors, 0, newColors, 0, listSize);
                colors = newColors;
            }

            colors[listSize] = baseColor;

            // stateSpecs grows separately under the same rule, so both arrays always hold listSize
            // entries.
            if (listSize + 1 > stateSpecs.length) {


                if (listSize > 4) {
                    nextSize = listSize * 2;
                }
                final int n = nextSize;

                // Array.newInstance with the array's component type makes a new int[][] of length
                // n; the existing rows are copied by reference.
                final Object o = stateSpecs;

                Class<?> componentType = o.getClass().getComponentType();
                Object newInstance = Array.newInstance(componentType, n);
                System.arraycopy(o, 0, newInstance, 0, listSize);
                final int[][] newSpecs = (int[][]) newInstance;
                stateSpecs = newSpecs;
            }
            stateSpecs[listSize] = stateSpec;
            ++listSize;
        }

        // Trims to listSize. ColorStateList checks the specs in this order, so the first item
        // whose spec matches wins.
        int[] colorArray = new int[listSize];
        int[][] stateSpecArray = new int[listSize][];
        System.arraycopy(colors, 0, colorArray, 0, listSize);
        System.arraycopy(stateSpecs, 0, stateSpecArray, 0, listSize);
        return new ColorStateList(stateSpecArray, colorArray);
    }

}
