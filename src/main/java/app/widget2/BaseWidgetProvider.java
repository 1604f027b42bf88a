/*
 * Serves home-screen widgets of one kind, chosen by each subclass through getKind. onUpdate sizes
 * each widget with getWidgetSize and passes it to WidgetRenderer.buildRemoteViews, along with one
 * shared price cache and one refreshing flag. onReceive handles custom broadcasts. When a price or
 * chart refresh finishes or fails, it ends the refresh and redraws. On a manual refresh it starts
 * a refresh, sends an update broadcast to every provider class that has placed widgets, and
 * reschedules both jobs. onEnabled schedules the periodic refreshes, and onDisabled cancels the
 * four refresh works once no widget of any provider remains.
 */
package app.widget2;

import app.providers.WidgetProviders;

import app.util.WidgetSize;

import kotlin.collections.CollectionsKt;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.SizeF;
import android.widget.RemoteViews;

import app.components.RefreshScheduler;

import kotlin.NoWhenBranchMatchedException;

import app.widget.FinishRefreshTask;
import app.widget.IsRefreshingTask;
import app.widget.PriceCache;
import app.widget.StartRefreshTask;
import app.widget.WidgetPriceCache;

import app.widget.model.WidgetKind;

import java.util.List;

import app.tasks.Blocking;

import app.common.WidgetTiers;
import androidx.work.WorkManager;

public abstract class BaseWidgetProvider extends AppWidgetProvider {

        /** The widget kind served by this provider. */
        public abstract WidgetKind getKind();


        @Override
        public final void onUpdate(Context context,
                        AppWidgetManager appWidgetManager,
                        int[] appWidgetIds)
        {
            // One cache and one refreshing check are shared by every widget in this call, so all
            // of them draw the same state.
            PriceCache priceCache = new PriceCache(new WidgetPriceCache(context));
            boolean isRefreshing = Blocking.run(new IsRefreshingTask(context, null));

            // Each widget is tried on its own. A failure is swallowed so the rest still update,
            // and a null result skips updateAppWidget, leaving that widget's current views in
            // place.
            for(int appWidgetId : appWidgetIds) {
                try {
                    WidgetSize size = getWidgetSize(context, appWidgetManager, appWidgetId);
                    int widthDp = size.width;
                    int heightDp = size.height;

                    RemoteViews widgetView = WidgetRenderer.buildRemoteViews(context, getKind(), appWidgetId, getClass(), priceCache, widthDp, heightDp, isRefreshing);
                    if (widgetView != null) {
                        appWidgetManager.updateAppWidget(appWidgetId, widgetView);
                    }
                } catch (Throwable ignored) {
                }
            }
        }

        /**
         * Determine the widget's current size in dp.
         * <ul>
         *   <li>API 31+: pick the first entry of the widget's size list whose shape matches the
         *       current orientation, or the first entry if none matches.</li>
         *   <li>Otherwise: the min/max width and height options, chosen by orientation.</li>
         *   <li>Final fallback: the layout's dimensions by kind.</li>
         * </ul>
         * A missing or non-positive size from any source falls through to the next.
         */
        public final WidgetSize getWidgetSize(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
            Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
            WidgetSize exactSize = null;
            // On API 31+ the size list is preferred. API 33+ reads it with its element class;
            // 31–32 read the "appWidgetSizes" parcelable list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                List<SizeF> list = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    list = options.getParcelableArrayList(AppWidgetManager.OPTION_APPWIDGET_SIZES, SizeF.class);
                } else {
                    list = options.getParcelableArrayList("appWidgetSizes");
                }
                // A missing or empty list skips to the options path.
                if (list != null && !list.isEmpty()) {
                    // Any orientation other than landscape, including an undefined one, counts as
                    // portrait.
                    boolean portrait = context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
                    SizeF found = null;
                    for (SizeF match : list) {
                        // An entry matches when its shape agrees with the orientation, with
                        // squares counting as portrait. For example, with entries 300x150 and
                        // 150x300 in portrait, 150x300 is taken.
                        if ((match.getWidth() <= match.getHeight()) == portrait) {
                            found = match;
                            break;
                        }
                    }
                    // If no entry matches, the first entry is used whatever its shape.
                    SizeF result = found != null ? found : CollectionsKt.first(list);
                    int width = kotlin.math.MathKt.roundToInt(result.getWidth());
                    int height = kotlin.math.MathKt.roundToInt(result.getHeight());
                    // Rounded sizes of zero or less fall through to the options path.
                    if (width > 0 && height > 0) {
                        exactSize = new WidgetSize(width, height);
                    }
                }
            }
            if (exactSize != null) {
                return exactSize;
            }
            // Bundle.getInt returns 0 for absent keys, so missing options fail the positive check
            // below and lead to the fallback.
            int minW = options.getInt("appWidgetMinWidth");
            int maxW = options.getInt("appWidgetMaxWidth");
            int minH = options.getInt("appWidgetMinHeight");
            int maxH = options.getInt("appWidgetMaxHeight");
            boolean portrait;
            if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                portrait = true;
            }
            else {
                portrait = false;
            }
            // Landscape takes the maximum width and minimum height, and portrait the minimum width
            // and maximum height, each only when max is at least min. For example, min 110x40 and
            // max 250x180 give 250x40 in landscape and 110x180 in portrait.
            int width = !portrait && maxW >= minW ? maxW : minW;
            int height = portrait && maxH >= minH ? maxH : minH;

            WidgetSize widgetSize;
            if (width <= 0 || height <= 0) {
                widgetSize = null;
            }
            else {
                widgetSize = new WidgetSize(width, height);
            }
            if (widgetSize != null) {
                return widgetSize;
            }

            WidgetSize fallbackSize;
            // This is the last resort when no source gave a positive size: fixed dimension
            // resources chosen by the kind's tier, converted to dp. Any other tier ordinal throws.
            switch (WidgetTiers.tierOf(getKind()).ordinal()) {
                case 0:
                    fallbackSize = WidgetRenderer.getSizeFromDimens(context, 2131166275, 2131166270);
                    break;
                case 1:
                    fallbackSize = WidgetRenderer.getSizeFromDimens(context, 2131166262, 2131166249);
                    break;
                case 2:
                    fallbackSize = WidgetRenderer.getSizeFromDimens(context, 2131166238, 2131166226);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return fallbackSize;
        }

        @Override
        public final void onAppWidgetOptionsChanged(Context context,
                        AppWidgetManager appWidgetManager,
                        int appWidgetId,
                        Bundle newOptions)
        {
            // Any options change, such as a resize, redraws only this widget at its new size.
            onUpdate(context, appWidgetManager, new int[]{appWidgetId});
        }

        @Override
        public final void onEnabled(Context context) {
            // Runs when the first widget of this provider is placed.
            RefreshScheduler.schedulePrices(context);
            RefreshScheduler.scheduleCharts(context);
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                // Success and failure both end the refresh and redraw. Price actions pass true and
                // chart actions pass false to refreshWidgets.
                switch (action) {
                    case "com.galdetor.app.widget.action.PRICES_UPDATED":
                        refreshWidgets(context, intent, true);
                        return;
                    case "com.galdetor.app.widget.action.CHARTS_UPDATED":
                        refreshWidgets(context, intent, false);
                        return;
                    case "com.galdetor.app.widget.action.PRICES_FAILED":
                        refreshWidgets(context, intent, true);
                        return;
                    case "com.galdetor.app.widget.action.CHARTS_FAILED":
                        refreshWidgets(context, intent, false);
                        return;
                    case "com.galdetor.app.widget.action.MANUAL_REFRESH":
                        // A tap while a refresh is already running does nothing.
                        if (Blocking.run(new IsRefreshingTask(context, null))) {
                            return;
                        }

                        Blocking.run(new StartRefreshTask(context, null));

                        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

                        // Each registered provider class that has placed widgets gets a standard
                        // update broadcast with its ids, so all widgets redraw and not only this
                        // provider's. Classes with no widgets are skipped.
                        for (Class providerClass : WidgetProviders.classes) {
                            int[] ids = appWidgetManager.getAppWidgetIds(
                                    new ComponentName(context, providerClass)
                            );
                            if (ids.length == 0) {
                                continue;
                            }
                            Intent updateIntent = new Intent(context, providerClass);
                            updateIntent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
                            updateIntent.putExtra("appWidgetIds", ids);
                            context.sendBroadcast(updateIntent);
                        }

                        // Both jobs are rescheduled only after the refresh has started and the
                        // update broadcasts are sent.
                        RefreshScheduler.scheduleCharts(context);
                        RefreshScheduler.schedulePrices(context);
                        return;
                }
            }

            // Other actions, including the system widget broadcasts, go to AppWidgetProvider,
            // which dispatches them to onUpdate, onEnabled and the other callbacks.
            super.onReceive(context, intent);
        }

        /**
         * Marks the refresh finished through FinishRefreshTask, passing whether prices were the
         * source, then redraws. The ids come from the intent's extra or, without it, from every
         * widget of this provider. An empty set skips the redraw.
         */
        public final void refreshWidgets(Context context, Intent intent, boolean pricesChanged) {
            if (pricesChanged) {
                Blocking.run(new FinishRefreshTask(context, true, null));
            }
            else {
                Blocking.run(new FinishRefreshTask(context, false, null));
            }
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = intent.getIntArrayExtra("appWidgetIds");
            if (appWidgetIds == null) {
                appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, getClass()));
            }
            if (appWidgetIds.length == 0) {
                return;
            }
            onUpdate(context, appWidgetManager, appWidgetIds);
        }

        @Override
        public final void onDisabled(Context context) {
            // The refresh works are scheduled by every provider, so they are cancelled only once
            // no provider has widgets left, not merely when this provider's last widget goes.
            if (!WidgetProviders.hasAnyWidgets(context)) {
                WorkManager workManager = WorkManager.getInstance(context.getApplicationContext());
                workManager.cancelUniqueWork("widget_price_refresh_periodic");
                workManager.cancelUniqueWork("widget_price_refresh_immediate");
                workManager.cancelUniqueWork("widget_chart_refresh_periodic");
                workManager.cancelUniqueWork("widget_chart_refresh_immediate");
            }
        }
}
