package chart;

/**
 * A small helper of the widget panels' sparkline drawing.
 */
public abstract class ChartMath {

    /**
     * The y of a point at fraction t of the price range (0 lowest, 1 highest): with top 1 the
     * highest price sits at the padding's edge and the lowest one band further down.
     */
    public static float lerp(float top, float t, float band, float padding) {
        // Example: top 1, t 0.25, band 100, padding 8 gives 8 + 0.75 × 100 = 83.
        return padding + (top - t) * band;
    }
}
