/*
 * Robolectric tests, with native graphics, of the four widget providers placed on a HomeScreen
 * host. They cover the panel bitmaps and their content descriptions, resizing, the refresh
 * button's single run until both workers report, the launch intent on tap, and cancelling work
 * when the last widget goes. They also check widget size selection, the bitmap memory scaling, and
 * the text bound into the large panel. setUp makes the server fail, empties both DataStores and
 * installs a synchronous test WorkManager, so works started by placing a widget leave the cache
 * empty. Pixel checks compare exact colour values from the app's widget colours.
 */
package app.widget2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.SizeF;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKt;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import app.refresh.WidgetPriceRefresher;
import app.tasks.Blocking;
import app.text.PanelBindingAdapter;
import app.text.PanelBitmapSize;
import app.text.PanelViewBinder;
import app.ui.starticon.WidgetViewUtils;
import app.util.WidgetSize;
import app.widget.WidgetPriceCache;
import app.widget.WidgetRefresh;
import app.widget.model.Metal;
import app.widget.model.PanelTier;
import app.widget.model.PricePoint;
import app.widget.model.WidgetPriceSnapshot;

import com.galdetor.app.MainActivity;
import com.galdetor.app.R;
import com.galdetor.app.widget.provider.LargePriceWidgetProvider;
import com.galdetor.app.widget.provider.MediumPriceWidgetProvider;
import com.galdetor.app.widget.provider.SmallGoldWidgetProvider;
import com.galdetor.app.widget.provider.SmallSilverWidgetProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import host.HomeScreen;
import server.MarketApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    /**
     * Indices 1 and 3 are the immediate works, which immediateWorks and finishWorks read.
     */
    private static final List<String> WORKS = List.of("widget_price_refresh_periodic", "widget_price_refresh_immediate",
            "widget_chart_refresh_periodic", "widget_chart_refresh_immediate");
    private final Application context = RuntimeEnvironment.getApplication();
    private final HomeScreen home = new HomeScreen(context);
    private MarketApiServer server;

    @Before
    public void setUp() throws Exception {
        // Workers started by placing a widget fail against the stand-in and leave the cache alone.
        server = MarketApiServer.get().reset().failWith(503);
        // The data stores outlive a test: each starts from empty ones.
        for (DataStore<Preferences> store : List.of(new WidgetPriceCache(context).dataStore, WidgetRefresh.INSTANCE.getWidgetRefreshStateDataStore(context)))
            Blocking.run((scope, cont) -> PreferencesKt.edit(store, (prefs, c) -> {
                ((MutablePreferences) prefs).clear();
                return Unit.INSTANCE;
            }, (Continuation) cont));
        // A fresh test WorkManager for each test, so works() sees only this test's works.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    private void cache(Metal metal, double price, double percent, boolean up, double... chart) {
        List<PricePoint> points = new ArrayList<>();
        // Points are one minute apart and end one minute before now. For three prices they fall at
        // now − 180000, − 120000 and − 60000 ms, because chart.length − points.size() shrinks as
        // the list grows.
        for (double p : chart) points.add(new PricePoint(System.currentTimeMillis() - 60_000 * (chart.length - points.size()), p));
        WidgetPriceCache store = new WidgetPriceCache(context);
        // The amount is derived as price × percent / 100, e.g. 2000 × 1.5 / 100 = 30.
        WidgetPriceSnapshot snapshot = new WidgetPriceSnapshot(metal, price, percent, price * percent / 100, up, points);
        Blocking.run((scope, cont) -> new WidgetPriceRefresher(store).write(store, metal, snapshot, cont));
    }

    private ImageView image(int id, int viewId) {
        return home.view(id).findViewById(viewId);
    }

    /** Which change colours a panel shows, and whether its bottom quarter holds a chart. */
    private String looks(int id, int viewId) {
        // Scans every pixel of the image's bitmap and counts exact matches with the positive and
        // negative colours. It also counts non-zero pixels in the bottom quarter, then builds a
        // string such as "up chart".
        Bitmap b = ((BitmapDrawable) image(id, viewId).getDrawable()).getBitmap();
        int up = 0, down = 0, chart = 0;
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++) {
                int c = b.getPixel(x, y);
                up += c == context.getColor(R.color.widget_positive) ? 1 : 0;
                down += c == context.getColor(R.color.widget_negative) ? 1 : 0;
                // Integer division: for a 110-pixel-high bitmap 110 × 3 / 4 = 82, so rows 83 to
                // 109 count as the chart area.
                chart += y > b.getHeight() * 3 / 4 && c != 0 ? 1 : 0;
            }
        return (up > 0 ? "up" : "") + (down > 0 ? "down" : "") + (chart > 0 ? " chart" : "");
    }

    /**
     * A LinkedHashMap keeps the WORKS order, and each name's first WorkInfo stands for that unique
     * work.
     */
    private Map<String, WorkInfo.State> works() throws Exception {
        Map<String, WorkInfo.State> states = new LinkedHashMap<>();
        for (String name : WORKS) states.put(name, WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get().get(0).getState());
        return states;
    }

    /**
     * The ids of the two immediate works; a different id means a new run was enqueued in place of
     * the old one.
     */
    private List<Object> immediateWorks() throws Exception {
        return List.of(WorkManager.getInstance(context).getWorkInfosForUniqueWork(WORKS.get(1)).get().get(0).getId(),
                WorkManager.getInstance(context).getWorkInfosForUniqueWork(WORKS.get(3)).get().get(0).getId());
    }

    /** Waits for the works started so far to end, then delivers their broadcasts. */
    private void finishWorks() throws Exception {
        // Polls every 20 ms, up to 500 times, while any work is running or either immediate work
        // is unfinished.
        for (int i = 0; i < 500 && (works().containsValue(WorkInfo.State.RUNNING) || !works().get(WORKS.get(1)).isFinished()
                || !works().get(WORKS.get(3)).isFinished()); i++) Thread.sleep(20);
        // Broadcasts queued by the workers are delivered only when the host idles.
        HomeScreen.idle();
    }

    private int switcher(int id) {
        // The test expects child 1 while a manual refresh is pending and child 0 once it has
        // ended.
        return ((ViewFlipper) home.view(id).findViewById(R.id.widget_refresh_switcher)).getDisplayedChild();
    }

    @Test
    public void eachKindShowsTheCachedPricesAndAnEmptyCacheShowsZeros() throws Exception {
        int empty = home.place(SmallGoldWidgetProvider.class, 160, 110);
        // An empty cache gives the zero snapshot, which counts as positive and has no points, so
        // the panel is drawn rising and without a chart.
        assertEquals("Gold: 0 Toman, ▲ 0٪", image(empty, R.id.panel_image).getContentDescription());
        assertEquals("up", looks(empty, R.id.panel_image));

        // Gold rising with three chart points and silver falling with two.
        cache(Metal.GOLD, 2000, 1.5, true, 1990, 1985, 2000);
        cache(Metal.SILVER, 400, 2.5, false, 410, 400);
        int[] ids = {home.place(SmallGoldWidgetProvider.class, 160, 110), home.place(SmallSilverWidgetProvider.class, 160, 110),
                home.place(MediumPriceWidgetProvider.class, 320, 110), home.place(LargePriceWidgetProvider.class, 320, 250)};
        // Writes each rendered widget as a PNG under target/widgets; nothing asserts on the files.
        for (int id : ids) home.savePng(id, new File("target/widgets/widget-" + id + ".png"));

        String gold = "Gold: 2,000 Toman, ▲ 1.5٪", silver = "Silver: 400 Toman, ▼ 2.5٪";
        // The medium and large widgets describe both metals on their gold panel, gold first.
        assertEquals(List.of(gold, silver, gold + "; " + silver, gold + "; " + silver), List.of(
                image(ids[0], R.id.panel_image).getContentDescription(), image(ids[1], R.id.panel_image).getContentDescription(),
                image(ids[2], R.id.panel_gold).getContentDescription(), image(ids[3], R.id.panel_gold).getContentDescription()));
        // Every panel shows its metal's change colour and has chart pixels in its bottom quarter.
        assertEquals(List.of("up chart", "down chart", "up chart", "down chart", "up chart", "down chart"), List.of(
                looks(ids[0], R.id.panel_image), looks(ids[1], R.id.panel_image), looks(ids[2], R.id.panel_gold),
                looks(ids[2], R.id.panel_silver), looks(ids[3], R.id.panel_gold), looks(ids[3], R.id.panel_silver)));
    }

    @Test
    public void resizingRendersThePanelAtTheNewSize() throws Exception {
        int id = home.place(SmallSilverWidgetProvider.class, 160, 110);
        home.resize(id, 220, 150);
        Bitmap panel = ((BitmapDrawable) image(id, R.id.panel_image).getDrawable()).getBitmap();
        // The bitmap's pixel size matches the new size's numbers, 220 × 150.
        assertEquals(List.of(220, 150), List.of(panel.getWidth(), panel.getHeight()));
    }

    @Test
    public void theRefreshButtonRefreshesOnceUntilBothWorkersHaveReported() throws Exception {
        int id = home.place(MediumPriceWidgetProvider.class, 320, 110);
        // Placing the widget starts immediate works. They end before the ids are taken, so the
        // click's new runs can be told apart.
        finishWorks();
        List<Object> before = immediateWorks();
        // Resetting clears the 503 failure, so the click's workers can succeed with the new
        // prices.
        server.reset().price("GOLD_IRT", "2100", 2).price("SILVER_IRT", "390", -1);
        // Holding the stand-in keeps both workers waiting for its answer.
        synchronized (server) {
            home.view(id).findViewById(R.id.widget_refresh_button).performClick();
            HomeScreen.idle();
            // The switcher shows the refreshing child while both workers are held.
            assertEquals(1, switcher(id));
            List<Object> started = immediateWorks();
            assertNotEquals(before.get(0), started.get(0));
            assertNotEquals(before.get(1), started.get(1));

            // Sends the manual-refresh broadcast again while a refresh is pending. The unchanged
            // ids show that no second run was started.
            context.sendBroadcast(shadowOf(context).getBroadcastIntents().stream()
                    .filter(sent -> sent.getAction().endsWith("MANUAL_REFRESH")).findFirst().get());
            HomeScreen.idle();
            assertEquals(started, immediateWorks());
        }
        // Releasing the server's monitor lets the workers answer. Once both have reported and
        // their broadcasts are delivered, the switcher returns to the idle child.
        finishWorks();
        assertEquals(0, switcher(id));
    }

    @Test
    public void tappingTheWidgetOpensTheAppWithItsLaunchUri() throws Exception {
        int id = home.place(LargePriceWidgetProvider.class, 320, 250);
        home.view(id).findViewById(R.id.widget_root).performClick();
        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The launch URI ends with the widget id, so each widget's tap intent is distinct.
        assertEquals("content://com.galdetor.app.widget/launch/" + id, started.getDataString());
    }

    @Test
    public void removingTheLastWidgetCancelsTheRefreshWork() throws Exception {
        // Holding the stand-in keeps the works placing starts running, so that they can be cancelled.
        synchronized (server) {
            int gold = home.place(SmallGoldWidgetProvider.class, 160, 110);
            int large = home.place(LargePriceWidgetProvider.class, 320, 250);
            // With the large widget still placed, removing the gold one must leave the works
            // running.
            home.remove(gold);
            assertEquals(false, works().containsValue(WorkInfo.State.CANCELLED));
            home.remove(large);
            // Removing the last widget cancels all four unique works.
            assertEquals(List.of(WorkInfo.State.CANCELLED), works().values().stream().distinct().toList());
        }
    }

    @Test
    public void theSizeIsTheSizeListsEntryForTheOrientationElseMinAndMaxByOrientationElseTheDefault() throws Exception {
        SmallGoldWidgetProvider provider = new SmallGoldWidgetProvider();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // An id with no stored options gives 160 × 110.
        assertEquals(new WidgetSize(160, 110), provider.getWidgetSize(context, manager, 99));

        int id = home.place(SmallGoldWidgetProvider.class, 160, 110);
        Bundle options = new Bundle();
        // From this size list, portrait picks 150 × 200 even though it is listed second.
        options.putParcelableArrayList(AppWidgetManager.OPTION_APPWIDGET_SIZES, new ArrayList<>(List.of(new SizeF(300, 100), new SizeF(150, 200))));
        manager.updateAppWidgetOptions(id, options);
        WidgetSize listPortrait = provider.getWidgetSize(context, manager, id);
        options.putParcelableArrayList(AppWidgetManager.OPTION_APPWIDGET_SIZES, new ArrayList<>());
        // With an empty size list, the min and max options are used: portrait takes the min width
        // and max height (250 × 180), and landscape the max width and min height (320 × 120).
        for (String key : List.of("appWidgetMinWidth:250", "appWidgetMaxWidth:320", "appWidgetMinHeight:120", "appWidgetMaxHeight:180"))
            options.putInt(key.split(":")[0], Integer.parseInt(key.split(":")[1]));
        manager.updateAppWidgetOptions(id, options);
        WidgetSize optionsPortrait = provider.getWidgetSize(context, manager, id);
        // The landscape qualifier stays in force for the rest of the test, including the last size
        // read.
        RuntimeEnvironment.setQualifiers("+land");
        WidgetSize optionsLandscape = provider.getWidgetSize(context, manager, id);
        // With the list back and reordered, landscape picks 300 × 100 from it, so the choice
        // follows the orientation, not the list order.
        options.putParcelableArrayList(AppWidgetManager.OPTION_APPWIDGET_SIZES, new ArrayList<>(List.of(new SizeF(150, 200), new SizeF(300, 100))));
        manager.updateAppWidgetOptions(id, options);

        assertEquals(List.of(new WidgetSize(150, 200), new WidgetSize(250, 180), new WidgetSize(320, 120), new WidgetSize(300, 100)),
                List.of(listPortrait, optionsPortrait, optionsLandscape, provider.getWidgetSize(context, manager, id)));
    }

    @Test
    public void aPanelOverItsTiersMemoryBudgetIsScaledDownKeepingItsShape() {
        // 100 × 100 fits the small tier's budget, so the scale is 1 and the size is unchanged.
        assertEquals(new PanelBitmapSize(1, 100, 100), WidgetRenderer.computeScale(100, 100, PanelTier.SMALL));
        // 1000 × 500 is scaled by √0.4 ≈ 0.632 on each side, giving 632 × 316. The area falls to
        // 0.4 of 500000 and the 2:1 shape is kept.
        assertEquals(new PanelBitmapSize((float) Math.sqrt(0.4), 632, 316), WidgetRenderer.computeScale(1000, 500, PanelTier.SMALL));
    }

    @Test
    public void theLargePanelShowsPriceChangeAndAmountWithTheirSignsAndTheCurrencyInTheTailStyle() {
        View panel = WidgetViewUtils.createInflater(context).inflate(R.layout.widget_panel_large, null);
        // Binds a silver snapshot into a freshly inflated large panel through PanelViewBinder's
        // bindLargePanelContent.
        new PanelBindingAdapter(3, PanelViewBinder.instance, PanelViewBinder.class, "bindLargePanelContent", "", 0, 0)
                .invoke(panel, context, new WidgetPriceSnapshot(Metal.SILVER, 1234.567, 2.5, -30.86, false, List.of()));
        List<Object> shown = new ArrayList<>();
        for (int viewId : new int[]{R.id.tvPanelLabel, R.id.tvPanelPrice, R.id.tvPanelChange, R.id.tvPanelAmount}) {
            TextView view = panel.findViewById(viewId);
            shown.add(view.getText().toString() + " " + Integer.toHexString(view.getCurrentTextColor()));
        }
        int negative = context.getColor(R.color.widget_negative), text = context.getColor(R.color.widget_text);
        // The label and price use the plain text colour, with the price grouped and rounded to two
        // decimals. The change and amount use the negative colour because isPositive is false, and
        // the change gets a minus sign even though the stored percent is 2.5.
        assertEquals(List.of("Silver " + Integer.toHexString(text), "1,234.57 Toman " + Integer.toHexString(text),
                "-2.5٪ " + Integer.toHexString(negative), "30.86 - Toman " + Integer.toHexString(negative)), shown);
        Spanned price = (Spanned) ((TextView) panel.findViewById(R.id.tvPanelPrice)).getText();
        // "1,234.57 " is 9 characters, so the TextAppearanceSpan styles only the currency word
        // that follows.
        assertEquals(9, price.getSpanStart(price.getSpans(0, price.length(), TextAppearanceSpan.class)[0]));
    }
}
