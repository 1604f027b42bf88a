package lambda;

import java.util.Comparator;

import app.widget.model.PricePoint;

/**
 * The sparkline's sort order: price points by time, oldest first. The id names which of the
 * merged lambdas this is; 9 is the only one used.
 */
public final class KeySelector implements Comparator<Object> {
    public KeySelector(int id) {
    }

    @Override
    public int compare(Object a, Object b) {
        // Long.compare avoids overflow from subtracting timestamps. A value that is not a
        // PricePoint throws ClassCastException.
        return Long.compare(((PricePoint) a).timestampMillis, ((PricePoint) b).timestampMillis);
    }
}
