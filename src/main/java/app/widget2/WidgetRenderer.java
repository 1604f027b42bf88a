/*
 * Turns a widget's kind, size and cached prices into its views. The panel content comes from
 * WidgetViewUtils, the layout from the kind's tier, and the accessibility label from the cached
 * prices. The content's class then decides which image views are filled and which refresh
 * background is used. It also holds two sizing helpers: computeScale, which shrinks a panel bitmap
 * to a per-tier memory budget, and getSizeFromDimens, which BaseWidgetProvider uses for its
 * last-resort size.
 */
package app.widget2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.galdetor.app.MainActivity;
import com.galdetor.app.R;

import app.util.WidgetSize;

import app.widget.PriceCache;

import app.widget.model.WidgetKind;
import app.widget.model.LargeLayoutPair;
import app.widget.model.MediumLayoutPair;
import app.widget.model.SmallLayout;
import app.widget.model.PanelTier;

import app.text.PanelBitmapSize;
import app.text.PanelViewBinder;

import app.ui.starticon.WidgetViewUtils;

import kotlin.NoWhenBranchMatchedException;

import app.common.WidgetTiers;
import app.common.WidgetContent;

/**
 * Builds the {@link RemoteViews} for a single widget: the rendered panel bitmaps, the
 * progress-swap refresh button, and the launch-the-app click on the panel.
 */
public abstract class WidgetRenderer {

    public static RemoteViews buildRemoteViews(
            Context context,
            WidgetKind kind,
            int appWidgetId,
            Class providerClass,
            PriceCache priceCache,
            int widthDp,
            int heightDp,
            boolean isRefreshing)
    {
        // Any failure or null content returns null, and BaseWidgetProvider then leaves the widget
        // unchanged.
        WidgetContent content;
        try {
            content = WidgetViewUtils.createWidgetContent(context, kind, priceCache, widthDp, heightDp);
            if (content == null) {
                return null;
            }
        } catch (Throwable e) {
            return null;
        }

        int layoutId;
        // The layout resource is chosen by the ordinal of the kind's tier.
        switch (WidgetTiers.tierOf(kind).ordinal()) {
            case 0:
                layoutId = 2131558520;
                break;
            case 1:
                layoutId = 2131558519;
                break;
            case 2:
                layoutId = 2131558518;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        RemoteViews widgetView = new RemoteViews(context.getPackageName(), layoutId);

        String label;
        // Kinds at ordinals 0 and 1 describe a single price. Ordinals 2 and 3 combine both
        // descriptions through a formatted string resource.
        switch (kind.ordinal()) {
            case 0:
                label = PanelViewBinder.describeRow(context, priceCache.getGoldPrice());
                break;
            case 1:
                label = PanelViewBinder.describeRow(context, priceCache.getSilverPrice());
                break;
            case 2:
            case 3:
                String goldDescription = PanelViewBinder.describeRow(context, priceCache.getGoldPrice());
                String silverDescription = PanelViewBinder.describeRow(context, priceCache.getSilverPrice());
                label = context.getString(2131886369, goldDescription, silverDescription);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // Small content fills one panel. Medium and large content fill separate gold and silver
        // panels and put the label on the gold one. Each type passes its own refresh background.
        if (content instanceof SmallLayout) {
            widgetView.setImageViewBitmap(R.id.panel_image, ((SmallLayout) content).panel);
            widgetView.setContentDescription(R.id.panel_image, label);
            bindRefreshButton(context, widgetView, appWidgetId, providerClass, 2131231004, isRefreshing);
        } else if (content instanceof MediumLayoutPair) {
            widgetView.setImageViewBitmap(R.id.panel_gold, ((MediumLayoutPair) content).gold);
            widgetView.setImageViewBitmap(R.id.panel_silver, ((MediumLayoutPair) content).silver);
            widgetView.setContentDescription(R.id.panel_gold, label);
            bindRefreshButton(context, widgetView, appWidgetId, providerClass, 2131230991, isRefreshing);
        } else if (content instanceof LargeLayoutPair) {
            widgetView.setImageViewBitmap(R.id.panel_gold, ((LargeLayoutPair) content).gold);
            widgetView.setImageViewBitmap(R.id.panel_silver, ((LargeLayoutPair) content).silver);
            widgetView.setContentDescription(R.id.panel_gold, label);
            bindRefreshButton(context, widgetView, appWidgetId, providerClass, 2131230987, isRefreshing);
        } else {
            throw new NoWhenBranchMatchedException();
        }

        Intent launchIntent = new Intent(context, MainActivity.class);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The per-widget data URI and a request code offset by 200,000 keep each widget's launch
        // PendingIntent distinct, so FLAG_UPDATE_CURRENT does not overwrite another widget's
        // intent. For example, widget 7 uses code 200007, apart from its refresh code 100007.
        launchIntent.setData(Uri.parse("content://" + context.getPackageName() + ".widget" + "/launch/" + appWidgetId));
        PendingIntent pendingLaunch = PendingIntent.getActivity(context,
                appWidgetId + 200_000,
                launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        widgetView.setOnClickPendingIntent(R.id.widget_root, pendingLaunch);
        return widgetView;
    }

    /**
     * Switches the refresh area between the button (child 0) and the spinning progress (child 1).
     * While a refresh is running the button loses its click. Otherwise it gets its background, a
     * description and a MANUAL_REFRESH broadcast to the provider class.
     */
    public static void bindRefreshButton(Context context,
                                          RemoteViews views,
                                          int appWidgetId,
                                          Class providerClass,
                                          int enabledBg,
                                          boolean isRefreshing) {
        int childIdx = isRefreshing ? 1 : 0;
        views.setInt(R.id.widget_refresh_switcher, "setDisplayedChild", childIdx);

        if (isRefreshing) {
            views.setProgressBar(R.id.widget_refresh_progress, 0, 0, true);
            views.setContentDescription(R.id.widget_refresh_progress, context.getString(2131886384));
            views.setOnClickPendingIntent(R.id.widget_refresh_button, null);
        } else {
            views.setProgressBar(R.id.widget_refresh_progress, 0, 0, false);
            views.setInt(R.id.widget_refresh_button, "setBackgroundResource", enabledBg);
            views.setContentDescription(R.id.widget_refresh_button, context.getString(2131886383));

            Intent refreshIntent = new Intent(context, providerClass);
            refreshIntent.setAction("com.galdetor.app.widget.action.MANUAL_REFRESH");
            refreshIntent.putExtra("appWidgetId", appWidgetId);
            // The provider class and widget id in the URI keep each refresh PendingIntent distinct
            // under FLAG_UPDATE_CURRENT.
            refreshIntent.setData(Uri.parse("content://" + context.getPackageName() + ".widget" + "/refresh/" + providerClass.getName() + "/" + appWidgetId));
            PendingIntent pending = PendingIntent.getBroadcast(
                    context,
                    appWidgetId + 100_000,
                    refreshIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );
            views.setOnClickPendingIntent(R.id.widget_refresh_button, pending);
        }
    }

    /**
     * Fits a panel bitmap, at four bytes per pixel, into a per-tier byte budget by scaling both
     * sides by one factor. For example, 1000x500 px needs 2,000,000 bytes. With the 800,000 budget
     * the scale is sqrt(0.4) ≈ 0.632, giving 632x316, which is 798,848 bytes.
     */
    public static PanelBitmapSize computeScale(int widthPx, int heightPx, PanelTier tier) {
        int memBudget;
        switch (tier.ordinal()) {
            case 0:
                memBudget = 800_000;
                break;
            case 1:
                memBudget = 750_000;
                break;
            case 2:
                memBudget = 1_600_000;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Computed in long so large pixel counts cannot overflow int.
        long requestedBytes = ((long) widthPx) * ((long) heightPx) * 4L;
        float scale;
        if (requestedBytes <= memBudget) {
            scale = 1.0f;
        } else {
            // Uses a square root because the area shrinks with the square of the side factor.
            scale = (float) Math.sqrt(((double) memBudget) / ((double) requestedBytes));
        }
        // Truncation keeps the result within budget, and the floor of 1 prevents a zero-sized
        // side.
        int panelW = Math.max(1, ((int) (widthPx * scale)));
        int panelH = Math.max(1, ((int) (heightPx * scale)));
        return new PanelBitmapSize(scale, panelW, panelH);
    }

    /**
     * getDimension returns pixels, so dividing by density gives dp. For example, 220px at density
     * 2.0 rounds to 110dp.
     */
    public static WidgetSize getSizeFromDimens(Context context, int widthRes, int heightRes) {
        float density = context.getResources().getDisplayMetrics().density;
        int widthDp = kotlin.math.MathKt.roundToInt((context.getResources().getDimension(widthRes) / density));
        int heightDp = kotlin.math.MathKt.roundToInt((context.getResources().getDimension(heightRes) / density));
        return new WidgetSize(widthDp, heightDp);
    }
}
