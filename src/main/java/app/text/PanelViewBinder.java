/*
 * Fills price panel views from a WidgetPriceSnapshot and draws its history chart into a bitmap.
 * bindRow combines the smaller helpers: labelResId and tintForMetal map the metal to a label and
 * an icon colour, bindSizedText shows the formatted price with a styled tail and auto-sizing, and
 * bindChangeText shows the coloured percent change. formatSlot wraps values for both bindSizedText
 * and describeRow, and every price goes through NumberFormats.numberFormat. drawSparkline measures
 * an ImageView, renders into a new bitmap and sets it. The metal and tier mappings accept only the
 * ordinals they list and throw otherwise.
 */
package app.text;

import lambda.KeySelector;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


import app.widget.model.Metal;
import app.widget.model.PanelTier;
import app.widget.model.WidgetPriceSnapshot;

import kotlin.jvm.internal.Intrinsics;
import chart.ChartMath;
import androidx.core.widget.AutoSizeableTextView;
import kotlin.NoWhenBranchMatchedException;
import app.widget.model.PricePoint;

import com.galdetor.app.R;

public final class PanelViewBinder {
    public static final PanelViewBinder instance = new PanelViewBinder();

    /**
     * Finds the row's label, icon, value and change views by id and fills them. The size resources
     * are reordered here, since bindSizedText expects max and min before tail.
     */
    public static void bindRow(View root, Context context, WidgetPriceSnapshot snapshot, int appearanceRes, int tailSizeRes, int maxSizeRes, int minSizeRes) {
        ((TextView) root.findViewById(R.id.tvRowLabel)).setText(context.getString(labelResId(snapshot.metal)));
        View iconView = root.findViewById(R.id.ivRowIcon);
        Intrinsics.checkNotNullExpressionValue(iconView, "findViewById(...)");
        tintForMetal((ImageView) iconView, context, snapshot.metal);
        View valueView = root.findViewById(R.id.tvRowValue);
        Intrinsics.checkNotNullExpressionValue(valueView, "findViewById(...)");
        TextView valueText = (TextView) valueView;
        NumberFormat numberFormat = NumberFormats.numberFormat;
        String price = numberFormat.format(snapshot.currentPrice);
        Intrinsics.checkNotNullExpressionValue(price, "format(...)");
        bindSizedText(valueText, context, price, appearanceRes, maxSizeRes, minSizeRes, tailSizeRes);
        View changeView = root.findViewById(R.id.tvRowChange);
        Intrinsics.checkNotNullExpressionValue(changeView, "findViewById(...)");
        bindChangeText((TextView) changeView, context, snapshot);
    }

    /**
     * Builds one string for the whole row from a format resource with four arguments: the metal
     * label, the price wrapped by formatSlot, one of two marker characters picked by isPositive,
     * and the absolute percent change followed by ٪. For example, changePercent -1.5 is passed as
     * format(1.5) + "٪", and the marker carries the direction.
     */
    public static String describeRow(Context context, WidgetPriceSnapshot snapshot) {
        String label = context.getString(labelResId(snapshot.metal));
        Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
        NumberFormat numberFormat = NumberFormats.numberFormat;
        String price = numberFormat.format(snapshot.currentPrice);
        Intrinsics.checkNotNullExpressionValue(price, "format(...)");
        String description = context.getString(2131886385, label, formatSlot(context, price), snapshot.isPositive ? "\u25b2" : "\u25bc", Intrinsics.stringPlus(numberFormat.format(Math.abs(snapshot.changePercent)), "٪"));
        Intrinsics.checkNotNullExpressionValue(description, "getString(...)");
        return description;
    }

    /**
     * Formats value into a string resource together with a second string, the one bindSizedText
     * looks up as currency, so the two always appear together.
     */
    public static String formatSlot(Context context, String value) {
        String slot = context.getString(2131886382, value, context.getString(2131886364));
        Intrinsics.checkNotNullExpressionValue(slot, "getString(...)");
        return slot;
    }

    /**
     * Only the first two Metal ordinals are mapped; any other ordinal throws.
     */
    public static int labelResId(Metal metal) {
        int resId;
        int ordinal = metal.ordinal();
        if (ordinal == 0) {
            resId = 2131886374;
        } else {
            if (ordinal != 1) {
                throw new NoWhenBranchMatchedException();
            }
            resId = 2131886375;
        }
        return resId;
    }

    // Converts a dimension resource to scaled pixels, rounded to an int.
    public static int dimensionToSp(Context context, int dimenRes) {
        float sp;
        float converted;
        // getDimension returns pixels already scaled by the display density.
        float px = context.getResources().getDimension(dimenRes);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // From API 34 the conversion is handed to deriveDimension instead of dividing by
        // scaledDensity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            converted = TypedValue.deriveDimension(TypedValue.COMPLEX_UNIT_SP, px, displayMetrics);
        } else {
            float scaledDensity = displayMetrics.scaledDensity;
            // A zero scaledDensity yields 0 rather than a division by zero.
            if (scaledDensity == 0.0f) {
                sp = 0.0f;
                return kotlin.math.MathKt.roundToInt(sp);
            }
            // E.g. 42 px with scaledDensity 2.625 gives 16.0, rounded to 16.
            converted = px / scaledDensity;
        }
        sp = converted;
        return kotlin.math.MathKt.roundToInt(sp);
    }

    // Sets the value text, styling the part from the currency label on, and configures uniform auto-sizing.
    public static void bindSizedText(TextView view, Context context, String valueStr, int appearanceRes, int maxSizeRes, int minSizeRes, int tailSizeRes) {
        String currency = context.getString(2131886364);
        Intrinsics.checkNotNullExpressionValue(currency, "getString(...)");
        String text = formatSlot(context, valueStr);
        // If the currency string is absent, tailStart falls back to 0 and both spans cover the
        // whole text. E.g. a 10-character text with the currency string at index 6 gets both spans
        // on indices 6 to 10.
        int tailStart = text.indexOf(currency);
        if (tailStart < 0) {
            tailStart = 0;
        }
        SpannableString spannableString = new SpannableString(text);
        // Both spans cover the same range, and EXCLUSIVE_EXCLUSIVE keeps them from growing when
        // text is inserted at their edges.
        spannableString.setSpan(new TextAppearanceSpan(context, appearanceRes), tailStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The false flag makes the size raw pixels, read from tailSizeRes.
        spannableString.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(tailSizeRes), false), tailStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannableString);
        // The auto-size bounds are converted to whole sp, so each bound is rounded to the nearest
        // sp.
        int minSp = dimensionToSp(context, minSizeRes);
        int maxSp = dimensionToSp(context, maxSizeRes);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // The step between min and max is 1 sp. Below API 27, only views that implement
            // AutoSizeableTextView get auto-sizing; any other TextView keeps its fixed size.
            view.setAutoSizeTextTypeUniformWithConfiguration(minSp, maxSp, 1, TypedValue.COMPLEX_UNIT_SP);
        } else if (view instanceof AutoSizeableTextView) {
            ((AutoSizeableTextView) view).setAutoSizeTextTypeUniformWithConfiguration(minSp, maxSp, 1, TypedValue.COMPLEX_UNIT_SP);
        }
    }

    public static void tintForMetal(ImageView target, Context context, Metal metal) {
        int colorRes;
        int ordinal = metal.ordinal();
        // Ordinals 0 and 1 each pick their own colour resource, and any other ordinal throws
        // before the view changes.
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new NoWhenBranchMatchedException();
            }
            colorRes = 2131100637;
        } else {
            colorRes = 2131100633;
        }
        int color = context.getColor(colorRes);
        // SRC_IN keeps the image's alpha shape and replaces its colours with the tint. The list
        // holds one colour, so every view state gets the same tint.
        target.setImageTintMode(PorterDuff.Mode.SRC_IN);
        target.setImageTintList(ColorStateList.valueOf(color));
    }

    public static void bindChangeText(TextView textView, Context context, WidgetPriceSnapshot snapshot) {
        // Both the colour and the wording follow isPositive. The percent is shown as an absolute
        // value with ٪ appended and passed as the string's format argument.
        int color = context.getColor(snapshot.isPositive ? 2131100635 : 2131100634);
        int textRes = snapshot.isPositive ? 2131886362 : 2131886361;
        NumberFormat numberFormat = NumberFormats.numberFormat;
        textView.setText(context.getString(textRes, Intrinsics.stringPlus(numberFormat.format(Math.abs(snapshot.changePercent)), "٪")));
        textView.setTextColor(color);
    }

    // Draws the price history as a line with a gradient fill and a dashed line at the latest price.
    public static void drawSparkline(View root, Context context, WidgetPriceSnapshot snapshot, PanelTier panelTier) {
        int chartViewId;
        float lineWidth;
        // height keeps this 1 unless the measured height is at least 1.
        int height = 1;
        int tierOrdinal = panelTier.ordinal();
        // Tiers 0 and 1 share the tiny chart view, tier 2 uses the sparkline view, and any other
        // tier throws.
        if (tierOrdinal == 0 || tierOrdinal == 1) {
            chartViewId = R.id.ivTinyChart;
        } else {
            if (tierOrdinal != 2) {
                throw new NoWhenBranchMatchedException();
            }
            chartViewId = R.id.ivSparkline;
        }
        ImageView imageView = root.findViewById(chartViewId);
        // Measured sizes are 0 before layout, so both are clamped to at least 1 pixel to keep
        // createBitmap valid.
        int width = imageView.getMeasuredWidth();
        if (width < 1) {
            width = 1;
        }
        int measuredHeight = imageView.getMeasuredHeight();
        if (measuredHeight >= 1) {
            height = measuredHeight;
        }
        Resources resources = context.getResources();
        // Each of tiers 0 to 2 reads its own line width dimension.
        if (tierOrdinal != 0) {
            if (tierOrdinal != 1) {
                if (tierOrdinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                lineWidth = resources.getDimension(2131166219);
            } else {
                lineWidth = resources.getDimension(2131166239);
            }
        } else {
            lineWidth = resources.getDimension(2131166263);
        }
        List<PricePoint> points = snapshot.points;
        // The bitmap is always created and set, even with no points, which leaves a fully
        // transparent ARGB_8888 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        if (!points.isEmpty() && width > 0 && height > 0) {
            double minPrice;
            Canvas canvas = new Canvas(bitmap);
            boolean isPositive = snapshot.isPositive;
            int lineColor = context.getColor(isPositive ? 2131100635 : 2131100634);
            int baselineColor = context.getColor(2131100630);
            int fillColor = context.getColor(isPositive ? 2131100632 : 2131100631);
            float baselineWidth = context.getResources().getDimension(2131166216);
            // Points are ordered by the comparator from KeySelector(9). The first and last points
            // of that order supply the time span and the price for the dashed line.
            List<PricePoint> sorted = CollectionsKt.sortedWith(points, new KeySelector(9));
            ArrayList prices = new ArrayList(CollectionsKt.collectionSizeOrDefault(sorted, 10));
            for (PricePoint pricePoint : sorted) {
                prices.add(Double.valueOf(pricePoint.price));
            }
            // Min and max are found in two separate passes. Because points is non-empty here, the
            // 0.0 defaults are never reached.
            Iterator minIterator = prices.iterator();
            Double maxOrNull = null;
            if (minIterator.hasNext()) {
                double min = ((Number) minIterator.next()).doubleValue();
                while (minIterator.hasNext()) {
                    min = Math.min(min, ((Number) minIterator.next()).doubleValue());
                }
                minPrice = min;
            } else {
                minPrice = 0.0d;
            }
            Iterator maxIterator = prices.iterator();
            if (maxIterator.hasNext()) {
                double max = ((Number) maxIterator.next()).doubleValue();
                while (maxIterator.hasNext()) {
                    max = Math.max(max, ((Number) maxIterator.next()).doubleValue());
                }
                maxOrNull = Double.valueOf(max);
            }
            double maxPrice = maxOrNull != null ? maxOrNull.doubleValue() : 0.0d;
            // The range is at least 1.0, so a flat or near-flat series never divides by zero. For
            // example, prices 100 and 100.4 give a range of 1.0 and fractions 0 and 0.4 rather
            // than 0 and 1.
            double priceRange = Math.max(maxPrice - minPrice, 1.0d);
            double lastPrice = CollectionsKt.last(sorted).price;
            long firstTime = CollectionsKt.first(sorted).timestampMillis;
            long timeSpan = CollectionsKt.last(sorted).timestampMillis - firstTime;
            // Likewise, the time span is at least 1 ms.
            long timeRange = timeSpan >= 1 ? timeSpan : 1L;
            float chartHeight = height;
            // 12% of the height is kept above and below the line: a height of 100 gives a padding
            // of 12 and a band of 76.
            float padding = 0.12f * chartHeight;
            float band = chartHeight - (2 * padding);
            Path path = new Path();
            int index = 0;
            for (PricePoint point : sorted) {
                int nextIndex = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                long time = point.timestampMillis;
                // A single point sits at x 0. Otherwise x scales elapsed time onto 0 to width-1,
                // e.g. width 201 and a point halfway through the span give x 100.
                float x = sorted.size() == 1 ? 0.0f : ((float) (time - firstTime)) / ((float) timeRange) * (width - 1.0f);
                // y comes from ChartMath.lerp with the price's fraction of the range, the band and
                // the padding.
                float y = ChartMath.lerp(1.0f, (float) ((point.price - minPrice) / priceRange), band, padding);
                // The first point starts the path, and each later point adds a straight segment.
                if (index == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                index = nextIndex;
            }
            float lastPriceFraction = ((float) ((lastPrice - minPrice) / priceRange));
            // The fill copies the line path and closes it along the bottom edge, from (width,
            // height) back to (0, height).
            Path fillPath = new Path(path);
            fillPath.lineTo(width, chartHeight);
            fillPath.lineTo(0.0f, chartHeight);
            fillPath.close();
            Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setStyle(Paint.Style.FILL);
            // The gradient runs vertically from fillColor at the top of the bitmap to transparent
            // at the bottom.
            fillPaint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, chartHeight, fillColor, Color.TRANSPARENT, Shader.TileMode.CLAMP));
            canvas.drawPath(fillPath, fillPaint);
            // The dashed line uses the same lerp as the points, so it lines up with the last point
            // of the sorted order.
            float lastPriceY = ChartMath.lerp(1.0f, lastPriceFraction, band, padding);
            Paint baselinePaint = new Paint();
            baselinePaint.setColor(baselineColor);
            baselinePaint.setStyle(Paint.Style.STROKE);
            baselinePaint.setStrokeWidth(baselineWidth);
            // Dashes are 6 px on and 6 px off.
            baselinePaint.setPathEffect(new DashPathEffect(new float[]{6.0f, 6.0f}, 0.0f));
            baselinePaint.setAntiAlias(true);
            canvas.drawLine(0.0f, lastPriceY, width, lastPriceY, baselinePaint);
            Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            linePaint.setColor(lineColor);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(lineWidth);
            linePaint.setStrokeJoin(Paint.Join.ROUND);
            linePaint.setStrokeCap(Paint.Cap.ROUND);
            // The price line is drawn last so it sits above the fill and the dashed line.
            canvas.drawPath(path, linePaint);
        }
        imageView.setImageBitmap(bitmap);
    }
}
