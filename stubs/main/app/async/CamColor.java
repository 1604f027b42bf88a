// Stand-in for androidx.core's package-private CamColor (CAM16 under default viewing conditions), backed by
// Material's public Cam16: lightness = J, chroma = C, hue in degrees, jStar/aStar/bStar = CAM16-UCS coordinates.
package app.async;

import com.google.android.material.color.utilities.Cam16;

public final class CamColor {
    public final float hue;
    public final float chroma;
    public final float lightness;
    public final float jStar;
    public final float aStar;
    public final float bStar;
    private final Cam16 cam;

    private CamColor(Cam16 cam) {
        this.cam = cam;
        hue = (float) cam.getHue();
        chroma = (float) cam.getChroma();
        lightness = (float) cam.getJ();
        jStar = (float) cam.getJstar();
        aStar = (float) cam.getAstar();
        bStar = (float) cam.getBstar();
    }

    public static CamColor fromColor(int argb) {
        return new CamColor(Cam16.fromInt(argb));
    }

    /** J, C and h turned into CAM16-UCS J*, a*, b* (M = C * F_L^0.25). */
    public static CamColor fromJch(float j, float c, float h) {
        double flRoot = ViewingConditions.DEFAULT.conditions.getFlRoot();
        double jstar = (1.0 + 100.0 * 0.007) * j / (1.0 + 0.007 * j);
        double mstar = Math.log1p(0.0228 * c * flRoot) / 0.0228;
        double radians = Math.toRadians(h);
        return new CamColor(Cam16.fromUcs(jstar, mstar * Math.cos(radians), mstar * Math.sin(radians)));
    }

    /** Only the default viewing conditions exist, so this is the sRGB color of this appearance. */
    public int toColor(ViewingConditions conditions) {
        // The argument is ignored here; androidx's CamColor converts in the conditions it is
        // given.
        return cam.toInt();
    }
}
