/*
 * Binds one WidgetPriceSnapshot into a panel view as a three-argument function of view, context
 * and snapshot that returns Unit, so it can be passed wherever a Function3 is expected. The
 * variant field picks the binding: variant 0 fills the label, icon tint, sized price, percent
 * change and signed change amount inline through PanelViewBinder's helpers, and every other
 * variant delegates to PanelViewBinder.bindRow with its own style and size resources.
 */
package app.text;

import kotlin.Unit;

import android.content.Context;
import android.view.Gravity;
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

    /**
     * The first six arguments go straight to FunctionReferenceImpl; variant is read only by invoke
     * and cannot change after construction.
     */
    public PanelBindingAdapter(int arity, Object receiver, Class owner, String name, String signature, int flags, int variant) {
        super(arity, receiver, owner, name, signature, flags);
        this.variant = variant;
    }

    @Override // Function3.invoke
    public final Object invoke(Object viewArg, Object contextArg, Object snapshotArg) {
        switch (this.variant) {
            case 0: {
                // Arguments arrive untyped: a wrong type fails at these casts with
                // ClassCastException, and a null fails the checks below before any view is
                // touched.
                View view = (View) viewArg;
                Context context = (Context) contextArg;
                WidgetPriceSnapshot snapshot = (WidgetPriceSnapshot) snapshotArg;
                Intrinsics.checkNotNullParameter(view, "p0");
                Intrinsics.checkNotNullParameter(context, "p1");
                Intrinsics.checkNotNullParameter(snapshot, "p2");
                TextView labelView = view.findViewById(2131362066);
                Metal metal = snapshot.metal;
                labelView.setText(context.getString(PanelViewBinder.labelResId(metal)));
                View iconView = view.findViewById(2131362062);
                Intrinsics.checkNotNullExpressionValue(iconView, "findViewById(...)");
                PanelViewBinder.tintForMetal((ImageView) iconView, context, metal);
                TextView valueView = view.findViewById(2131362067);
                // The price and amount views are laid out right-to-left, aligned to the start edge
                // and centred vertically.
                valueView.setTextDirection(View.TEXT_DIRECTION_RTL);
                valueView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                NumberFormat numberFormat = NumberFormats.numberFormat;
                String price = numberFormat.format(snapshot.currentPrice);
                Intrinsics.checkNotNullExpressionValue(price, "format(...)");
                // Resources are passed in bindSizedText's order: appearance, max size, min size,
                // then tail size.
                PanelViewBinder.bindSizedText(valueView, context, price, 2131952859, 2131166237, 2131166236, 2131166232);
                View changeView = view.findViewById(2131362058);
                Intrinsics.checkNotNullExpressionValue(changeView, "findViewById(...)");
                PanelViewBinder.bindChangeText((TextView) changeView, context, snapshot);
                View amountView = view.findViewById(2131362059);
                Intrinsics.checkNotNullExpressionValue(amountView, "findViewById(...)");
                TextView amountText = (TextView) amountView;
                // The colour follows isPositive, while the sign below follows changeAmount itself.
                int color = context.getColor(snapshot.isPositive ? 2131100635 : 2131100634);
                amountText.setTextDirection(View.TEXT_DIRECTION_RTL);
                amountText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                double amount = snapshot.changeAmount;
                // Zero counts as "+". The magnitude is formatted and the sign appended after a
                // space, e.g. changeAmount -12.5 gives format(12.5) + " -", which formatSlot then
                // wraps.
                String sign = amount >= 0.0 ? "+" : "-";
                amountText.setText(PanelViewBinder.formatSlot(context, numberFormat.format(Math.abs(amount)) + " " + sign));
                amountText.setTextColor(color);
                return Unit.INSTANCE;
            }
            default: {
                View view = (View) viewArg;
                Context context = (Context) contextArg;
                WidgetPriceSnapshot snapshot = (WidgetPriceSnapshot) snapshotArg;
                Intrinsics.checkNotNullParameter(view, "p0");
                Intrinsics.checkNotNullParameter(context, "p1");
                Intrinsics.checkNotNullParameter(snapshot, "p2");
                // bindRow takes its sizes as tail, max, min, unlike bindSizedText, so these four
                // values are in bindRow's order.
                PanelViewBinder.bindRow(view, context, snapshot, 2131952860, 2131166256, 2131166261, 2131166260);
                return Unit.INSTANCE;
            }
        }
    }
}
