package app.text;

import lambda.KeySelector;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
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

import compat.AutoSizeCompat;
import display.DisplayCompat;
import kotlin.jvm.internal.Intrinsics;
import chart.ChartMath;
import androidx.core.widget.AutoSizeableTextView;
import kotlin.NoWhenBranchMatchedException;
import app.widget.model.PricePoint;

import com.galdetor.app.R;

public final class PanelViewBinder {
    public static final PanelViewBinder instance = new PanelViewBinder();

    public static void bindRow(View root, Context context, WidgetPriceSnapshot snapshot, int i, int i2, int i3, int i4) {
        ((TextView) root.findViewById(R.id.tvRowLabel)).setText(context.getString(labelResId(snapshot.metal)));
        View findViewById2 = root.findViewById(R.id.ivRowIcon);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        tintForKind((ImageView) findViewById2, context, snapshot.metal);
        View findViewById3 = root.findViewById(R.id.tvRowValue);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        TextView textView = (TextView) findViewById3;
        NumberFormat numberFormat = NumberFormats.numberFormat;
        String format = numberFormat.format(snapshot.currentPrice);
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        bindSizedText(textView, context, format, i, i3, i4, i2);
        View findViewById4 = root.findViewById(R.id.tvRowChange);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        bindValueText((TextView) findViewById4, context, snapshot);
    }

    public static String describeRow(Context context, WidgetPriceSnapshot snapshot) {
        String string = context.getString(labelResId(snapshot.metal));
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        NumberFormat numberFormat = NumberFormats.numberFormat;
        String format = numberFormat.format(snapshot.currentPrice);
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        // The direction is carried by the arrow, so the percentage is formatted from its absolute
        // value.
        String string2 = context.getString(2131886385, string, formatSlot(context, format), snapshot.isPositive ? "\u25b2" : "\u25bc", ChartMath.withSeparator(numberFormat.format(Math.abs(snapshot.changePercent)), "٪"));
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        return string2;
    }

    public static String formatSlot(Context context, String value) {
        String string = context.getString(2131886382, value, context.getString(2131886364));
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    /**
     * Only the first two PanelKind ordinals are mapped; any other ordinal throws.
     */
    public static int labelResId(Metal panelKind) {
        int i;
        int i2 = panelKind.ordinal();
        if (i2 == 0) {
            i = 2131886374;
        } else {
            if (i2 != 1) {
                throw new NoWhenBranchMatchedException();
            }
            i = 2131886375;
        }
        return i;
    }

    // Converts a dimension resource to scaled pixels, rounded to an int.
    public static int dimensionToSp(Context context, int i) {
        float f;
        float convertDimension;
        float dimension = context.getResources().getDimension(i);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // From API 34 the conversion is handed to DisplayCompat instead of dividing by
        // scaledDensity.
        if (Build.VERSION.SDK_INT >= 34) {
            convertDimension = DisplayCompat.convertDimension(dimension, displayMetrics);
        } else {
            float f2 = displayMetrics.scaledDensity;
            // A zero scaledDensity would divide by zero, so 0 is rounded instead. Otherwise 32 px
            // at scaledDensity 2 gives 16.
            if (f2 == 0.0f) {
                f = 0.0f;
                return kotlin.math.MathKt.roundToInt(f);
            }
            convertDimension = dimension / f2;
        }
        f = convertDimension;
        return kotlin.math.MathKt.roundToInt(f);
    }

    // Sets the value text, styling the part from the currency label on, and configures uniform auto-sizing.
    public static void bindSizedText(TextView view, Context context, String valueStr, int i, int i2, int i3, int i4) {
        String string = context.getString(2131886364);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        String text = formatSlot(context, valueStr);
        int indexOf = text.indexOf(string);
        // When the label is not found, both spans cover the whole text from index 0.
        if (indexOf < 0) {
            indexOf = 0;
        }
        SpannableString spannableString = new SpannableString(text);
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the range is not
        // styled.
        spannableString.setSpan(new TextAppearanceSpan(context, i), indexOf, text.length(), 33);
        // The false argument makes the size pixels rather than dips; this span is added after the
        // appearance span.
        spannableString.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(i4), false), indexOf, text.length(), 33);
        view.setText(spannableString);
        int sp = dimensionToSp(context, i3);
        int sp2 = dimensionToSp(context, i2);
        // Below API 27, only an AutoSizeTextView gets auto-sizing with step 1 and unit 2 (sp).
        // Other views keep a fixed size.
        if (Build.VERSION.SDK_INT >= 27) {
            AutoSizeCompat.setUniformSizes(view, sp, sp2);
        } else if (view instanceof AutoSizeableTextView) {
            ((AutoSizeableTextView) view).setAutoSizeTextTypeUniformWithConfiguration(sp, sp2, 1, 2);
        }
    }

    public static void tintForKind(ImageView target, Context context, Metal panelKind) {
        int i;
        int i2 = panelKind.ordinal();
        if (i2 != 0) {
            if (i2 != 1) {
                throw new NoWhenBranchMatchedException();
            }
            i = 2131100637;
        } else {
            i = 2131100633;
        }
        int color = context.getColor(i);
        // SRC_IN keeps the icon's alpha shape and replaces its colours with the kind's colour.
        target.setImageTintMode(PorterDuff.Mode.SRC_IN);
        target.setImageTintList(ColorStateList.valueOf(color));
    }

    public static void bindValueText(TextView textView, Context context, WidgetPriceSnapshot snapshot) {
        int color = context.getColor(snapshot.isPositive ? 2131100635 : 2131100634);
        int i = snapshot.isPositive ? 2131886362 : 2131886361;
        NumberFormat numberFormat = NumberFormats.numberFormat;
        textView.setText(context.getString(i, ChartMath.withSeparator(numberFormat.format(Math.abs(snapshot.changePercent)), "٪")));
        textView.setTextColor(color);
    }

    // Draws the price history as a line with a gradient fill and a dashed line at the latest price.
    public static void drawSparkline(View root, Context context, WidgetPriceSnapshot snapshot, PanelTier panelTier) {
        int i;
        float dimension;
        int i2 = 1;
        int i3 = panelTier.ordinal();
        // Tiers 0 and 1 draw into the same tiny chart view; only tier 2 uses the sparkline view.
        if (i3 == 0 || i3 == 1) {
            i = R.id.ivTinyChart;
        } else {
            if (i3 != 2) {
                throw new NoWhenBranchMatchedException();
            }
            i = R.id.ivSparkline;
        }
        ImageView imageView = (ImageView) root.findViewById(i);
        int measuredWidth = imageView.getMeasuredWidth();
        // An unmeasured view reports 0, and Bitmap.createBitmap rejects a zero size, so both sides
        // are at least 1.
        if (measuredWidth < 1) {
            measuredWidth = 1;
        }
        int measuredHeight = imageView.getMeasuredHeight();
        if (measuredHeight >= 1) {
            i2 = measuredHeight;
        }
        Resources resources = context.getResources();
        int i4 = panelTier.ordinal();
        if (i4 != 0) {
            if (i4 != 1) {
                if (i4 != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                dimension = resources.getDimension(2131166219);
            } else {
                dimension = resources.getDimension(2131166239);
            }
        } else {
            dimension = resources.getDimension(2131166263);
        }
        List<PricePoint> list = snapshot.points;
        Bitmap createBitmap = Bitmap.createBitmap(Math.max(measuredWidth, 1), Math.max(i2, 1), Bitmap.Config.ARGB_8888);
        // With no points the bitmap stays blank, but it is still set below, so any previous chart
        // is cleared.
        if (!list.isEmpty() && measuredWidth > 0 && i2 > 0) {
            double max;
            Canvas canvas = new Canvas(createBitmap);
            boolean isPositive = snapshot.isPositive;
            int color = context.getColor(isPositive ? 2131100635 : 2131100634);
            int color2 = context.getColor(2131100630);
            int color3 = context.getColor(isPositive ? 2131100632 : 2131100631);
            float dimension2 = context.getResources().getDimension(2131166216);
            List<PricePoint> sortedBy = CollectionsKt.sortedWith(list, new KeySelector(9));
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(sortedBy, 10));
            for (PricePoint pricePoint : sortedBy) {
                arrayList.add(Double.valueOf(pricePoint.price));
            }
            Iterator it = arrayList.iterator();
            Double dValueOf = null;
            if (it.hasNext()) {
                double dDoubleValue = ((Number) it.next()).doubleValue();
                while (it.hasNext()) {
                    dDoubleValue = Math.min(dDoubleValue, ((Number) it.next()).doubleValue());
                }
                max = dDoubleValue;
            } else {
                max = 0.0d;
            }
            double d = max;
            Iterator it2 = arrayList.iterator();
            if (it2.hasNext()) {
                double dDoubleValue2 = ((Number) it2.next()).doubleValue();
                while (it2.hasNext()) {
                    dDoubleValue2 = Math.max(dDoubleValue2, ((Number) it2.next()).doubleValue());
                }
                dValueOf = Double.valueOf(dDoubleValue2);
            }
            double dDoubleValue3 = dValueOf != null ? dValueOf.doubleValue() : 0.0d;
            // A range of at least 1 keeps flat series from dividing by zero. Example: min 100 and
            // max 100.4 still divide by 1, so the line uses only 40% of the band.
            double dMax = Math.max(dDoubleValue3 - d, 1.0d);
            double price = ((PricePoint) CollectionsKt.last(sortedBy)).price;
            long j = ((PricePoint) CollectionsKt.first(sortedBy)).timestampMillis;
            Object objLast = CollectionsKt.last(sortedBy);
            long j2 = ((PricePoint) objLast).timestampMillis - j;
            // At least 1 ms, so equal first and last timestamps do not divide by zero.
            long j3 = j2 >= 1 ? j2 : 1L;
            float f2 = i2;
            // 12% padding at the top and bottom: height 100 gives padding 12 and a band of 76.
            float f3 = 0.12f * f2;
            float f4 = f2 - (2 * f3);
            Path path = new Path();
            int index = 0;
            for (Object value : sortedBy) {
                int nextIndex = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                PricePoint point = (PricePoint) value;
                long j4 = point.timestampMillis;
                // x runs from 0 to width-1 across the time span; a single point sits at x 0.
                float f5 = sortedBy.size() == 1 ? 0.0f : ((float) (j4 - j)) / ((float) j3) * (measuredWidth - 1.0f);
                float fLerp = ChartMath.lerp(1.0f, (float) ((point.price - d) / dMax), f4, f3);
                if (index == 0) {
                    path.moveTo(f5, fLerp);
                } else {
                    path.lineTo(f5, fLerp);
                }
                index = nextIndex;
            }
            float price2 = ((float) ((price - d) / dMax));
            // The fill copies the line and closes it along the bottom edge, so the stroked path
            // stays open.
            Path path2 = new Path(path);
            path2.lineTo(measuredWidth, f2);
            path2.lineTo(0.0f, f2);
            path2.close();
            // Flag 1 is ANTI_ALIAS_FLAG.
            Paint paint = new Paint(1);
            paint.setStyle(Paint.Style.FILL);
            // Colour 0 is fully transparent, so the fill fades out toward the bottom.
            paint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, f2, color3, 0, Shader.TileMode.CLAMP));
            canvas.drawPath(path2, paint);
            float fLerp2 = ChartMath.lerp(1.0f, price2, f4, f3);
            Paint paint2 = new Paint();
            paint2.setColor(color2);
            paint2.setStyle(Paint.Style.STROKE);
            paint2.setStrokeWidth(dimension2);
            // Dashes are 6 px on and 6 px off, in bitmap pixels.
            paint2.setPathEffect(new DashPathEffect(new float[]{6.0f, 6.0f}, 0.0f));
            paint2.setAntiAlias(true);
            // Drawn after the fill and before the price line, so the line stays on top.
            canvas.drawLine(0.0f, fLerp2, measuredWidth, fLerp2, paint2);
            Paint paint3 = new Paint(1);
            paint3.setColor(color);
            paint3.setStyle(Paint.Style.STROKE);
            paint3.setStrokeWidth(dimension);
            paint3.setStrokeJoin(Paint.Join.ROUND);
            paint3.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawPath(path, paint3);
        }
        imageView.setImageBitmap(createBitmap);
    }
}
