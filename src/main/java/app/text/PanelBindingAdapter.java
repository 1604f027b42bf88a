package app.text;

import kotlin.Unit;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.functions.Function3;

import java.text.NumberFormat;

import app.widget.model.Metal;
import app.widget.model.WidgetPriceSnapshot;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class PanelBindingAdapter extends FunctionReferenceImpl implements Function3 {
    // Selects which binding this reference performs.
    public final int variant;

    public PanelBindingAdapter(int i, Object obj, Class cls, String str, String str2, int i2, int i3) {
        super(i, obj, cls, str, str2, i2);
        this.variant = i3;
    }

    @Override // functions.TriFunction
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Variant 0 binds the full panel with a change amount; every other value binds only the
        // row.
        switch (this.variant) {
            case 0: {
                View view = (View) obj;
                Context context = (Context) obj2;
                WidgetPriceSnapshot widgetPriceSnapshot = (WidgetPriceSnapshot) obj3;
                Intrinsics.checkNotNullParameter(view, "p0");
                Intrinsics.checkNotNullParameter(context, "p1");
                Intrinsics.checkNotNullParameter(widgetPriceSnapshot, "p2");
                TextView labelView = (TextView) view.findViewById(2131362066);
                Metal kind = widgetPriceSnapshot.metal;
                labelView.setText(context.getString(PanelViewBinder.labelResId(kind)));
                View iconView = view.findViewById(2131362062);
                Intrinsics.checkNotNullExpressionValue(iconView, "findViewById(...)");
                PanelViewBinder.tintForKind((ImageView) iconView, context, kind);
                TextView valueView = (TextView) view.findViewById(2131362067);
                // Direction 4 is TEXT_DIRECTION_RTL, and gravity 8388627 is START |
                // CENTER_VERTICAL.
                valueView.setTextDirection(4);
                valueView.setGravity(8388627);
                NumberFormat numberFormat = NumberFormats.numberFormat;
                String format = numberFormat.format(widgetPriceSnapshot.currentPrice);
                Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                // The arguments follow bindSizedText's order: appearance, maximum size, minimum
                // size, then the size of the styled tail.
                PanelViewBinder.bindSizedText(valueView, context, format, 2131952859, 2131166237, 2131166236, 2131166232);
                View changeView = view.findViewById(2131362058);
                Intrinsics.checkNotNullExpressionValue(changeView, "findViewById(...)");
                PanelViewBinder.bindValueText((TextView) changeView, context, widgetPriceSnapshot);
                View amountView = view.findViewById(2131362059);
                Intrinsics.checkNotNullExpressionValue(amountView, "findViewById(...)");
                TextView amountText = (TextView) amountView;
                // Uses the same positive and negative colours as the change text, chosen from
                // isPositive rather than from the amount's sign.
                int color = context.getColor(widgetPriceSnapshot.isPositive ? 2131100635 : 2131100634);
                amountText.setTextDirection(4);
                amountText.setGravity(8388627);
                double amount = widgetPriceSnapshot.changeAmount;
                // Zero counts as "+". The sign follows the magnitude after a space, and the
                // magnitude is absolute, so the sign is shown only once.
                String sign = amount >= 0.0 ? "+" : "-";
                amountText.setText(PanelViewBinder.formatSlot(context, numberFormat.format(Math.abs(amount)) + " " + sign));
                amountText.setTextColor(color);
                return Unit.INSTANCE;
            }
            default: {
                View view = (View) obj;
                Context context = (Context) obj2;
                WidgetPriceSnapshot widgetPriceSnapshot = (WidgetPriceSnapshot) obj3;
                Intrinsics.checkNotNullParameter(view, "p0");
                Intrinsics.checkNotNullParameter(context, "p1");
                Intrinsics.checkNotNullParameter(widgetPriceSnapshot, "p2");
                // bindRow passes its last three arguments to bindSizedText in a different order,
                // so these are row size values, not the same roles in the same positions.
                PanelViewBinder.bindRow(view, context, widgetPriceSnapshot, 2131952860, 2131166256, 2131166261, 2131166260);
                return Unit.INSTANCE;
            }
        }
    }
}
