/*
 * Robolectric tests of the widget data path. The price and chart workers read MarketApiServer,
 * write per-metal snapshots into WidgetPriceCache's DataStore, and broadcast a result action to
 * each of the four widget providers. PriceCache reads those snapshots back, moving any old
 * SharedPreferences entries into the store first. Further tests cover undecodable snapshots, the
 * manual-refresh state kept by the Start, Finish and IsRefreshing tasks, and RefreshScheduler's
 * enqueued works. Each test resets the server and empties both DataStores before it runs.
 */
package app.widget;

import app.tasks.Blocking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKt;
import androidx.work.Configuration;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;
import androidx.work.testing.TestListenableWorkerBuilder;

import app.components.RefreshScheduler;
import app.refresh.WidgetPriceRefresher;
import app.widget.model.Metal;
import app.widget.model.PricePoint;
import app.widget.model.WidgetPriceSnapshot;

import com.galdetor.app.widget.work.WidgetChartRefreshWorker;
import com.galdetor.app.widget.work.WidgetPriceRefreshWorker;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.MarketApiServer;

@RunWith(RobolectricTestRunner.class)
public class WidgetDataTest {
    /**
     * The sorted list string that broadcasts() builds for the provider class names. Each broadcast
     * assertion expects all four providers to be told.
     */
    private static final String PROVIDERS = "[LargePriceWidgetProvider, MediumPriceWidgetProvider, SmallGoldWidgetProvider, SmallSilverWidgetProvider]";
    private final Application context = RuntimeEnvironment.getApplication();
    private MarketApiServer server;

    @Before
    public void setUp() throws Exception {
        // Resetting drops prices, chart points and failures set up by an earlier test.
        server = MarketApiServer.get().reset();
        // The data stores are process singletons: start each test from empty ones.
        clear(new WidgetPriceCache(context).dataStore);
        clear(WidgetRefresh.INSTANCE.getWidgetRefreshStateDataStore(context));
    }

    /**
     * Blocking.run waits for the suspending edit to finish, so the store is empty before the test
     * body starts.
     */
    private static void clear(DataStore<Preferences> store) {
        Blocking.run((scope, cont) -> PreferencesKt.edit(store, (prefs, c) -> {
            ((MutablePreferences) prefs).clear();
            return Unit.INSTANCE;
        }, (Continuation) cont));
    }

    /**
     * Builds the worker directly and blocks on its result future, bypassing WorkManager's queue
     * and constraints.
     */
    private ListenableWorker.Result run(Class<? extends ListenableWorker> worker) throws Exception {
        return TestListenableWorkerBuilder.from(context, worker).build().startWork().get();
    }

    /** Action (without its prefix) -> the providers it was sent to. */
    private Map<String, String> broadcasts() {
        // Groups sent intents by action suffix into a TreeMap, each mapped to the sorted provider
        // class names as one string. For example, four PRICES_UPDATED intents give
        // {"PRICES_UPDATED": PROVIDERS}, which compares by value with Map.of.
        return shadowOf(context).getBroadcastIntents().stream().collect(Collectors.groupingBy(
                (Intent i) -> i.getAction().replace("com.galdetor.app.widget.action.", ""), TreeMap::new,
                Collectors.mapping((Intent i) -> i.getComponent().getClassName().replace("com.galdetor.app.widget.provider.", ""),
                        Collectors.collectingAndThen(Collectors.toList(), l -> l.stream().sorted().collect(Collectors.toList()).toString()))));
    }

    private PriceCache cache() {
        // A fresh PriceCache on each call reads whatever the DataStore holds at that moment.
        return new PriceCache(new WidgetPriceCache(context));
    }

    private static List<Object> figures(WidgetPriceSnapshot s) {
        // Only the scalar figures, in a fixed order, so a snapshot can be compared without its
        // chart points.
        return List.of(s.metal, s.currentPrice, s.changePercent, s.changeAmount, s.isPositive);
    }

    @Test
    public void priceRefreshStoresPriceAndChangeOfEachMetalAndTellsTheProviders() throws Exception {
        server.price("USD_IRT", "9", 9).price("SILVER_IRT", "400", -2.5).price("GOLD_IRT", "2000", 1.5);

        assertEquals(ListenableWorker.Result.success(), run(WidgetPriceRefreshWorker.class));

        // changeAmount 30.0 = 2000 × 1.5 / 100, and a positive change sets isPositive.
        assertEquals(List.of(Metal.GOLD, 2000.0, 1.5, 30.0, true), figures(cache().getGoldPrice()));
        // The falling change is stored as the magnitude 2.5 with isPositive false, while the
        // amount keeps its sign: 400 × −2.5 / 100 = −10.
        assertEquals(List.of(Metal.SILVER, 400.0, 2.5, -10.0, false), figures(cache().getSilverPrice()));
        // One action only, sent to all four providers.
        assertEquals(Map.of("PRICES_UPDATED", PROVIDERS), broadcasts());
    }

    @Test
    public void aServerErrorFailsEitherWorkerAndTellsTheProviders() throws Exception {
        server.failWith(500);

        // Both workers report failure rather than retry on a 500.
        assertEquals(ListenableWorker.Result.failure(), run(WidgetPriceRefreshWorker.class));
        assertEquals(ListenableWorker.Result.failure(), run(WidgetChartRefreshWorker.class));

        // Each worker sends its own failure action, and again to every provider.
        assertEquals(Map.of("CHARTS_FAILED", PROVIDERS, "PRICES_FAILED", PROVIDERS), broadcasts());
    }

    @Test
    public void chartRefreshKeepsTheLastDaysValidPointsInMillisecondsAndOrder() throws Exception {
        long now = System.currentTimeMillis();
        long hour = 3_600_000L;
        // This point's time is given in seconds rather than milliseconds.
        long inSeconds = (now - 2 * hour) / 1000;
        // Four gold points in the "1d" series: one hour old, two hours old in seconds, one with an
        // unparsable price, and one 25 hours old.
        server.chartPoint("1d", "GOLD_IRT", "1990", now - hour)
                .chartPoint("1d", "GOLD_IRT", "1980", inSeconds)
                .chartPoint("1d", "GOLD_IRT", "n/a", now - 3 * hour)
                .chartPoint("1d", "GOLD_IRT", "1900", now - 25 * hour);
        WidgetPriceCache store = new WidgetPriceCache(context);
        WidgetPriceSnapshot oldSilver = new WidgetPriceSnapshot(Metal.SILVER, 5, 1, 0.05, true, List.of(new PricePoint(now, 5)));
        // An older silver snapshot with a point is written first, so the test can show what a
        // chart refresh does to a metal the server has no series for.
        Blocking.run((scope, cont) -> new WidgetPriceRefresher(store).write(store, Metal.SILVER, oldSilver, cont));

        assertEquals(ListenableWorker.Result.success(), run(WidgetChartRefreshWorker.class));

        // The seconds value is scaled by 1000, the "n/a" and 25-hour points are dropped, and the
        // remaining two are kept oldest first.
        assertEquals(List.of(new PricePoint(inSeconds * 1000, 1980), new PricePoint(now - hour, 1990)), cache().getGoldPrice().points);
        // A metal without a series loses its old points, and keeps its price.
        assertEquals(List.of(), cache().getSilverPrice().points);
        // Silver's price figures survive the chart refresh unchanged.
        assertEquals(List.of(Metal.SILVER, 5.0, 1.0, 0.05, true), figures(cache().getSilverPrice()));
        assertEquals(Map.of("CHARTS_UPDATED", PROVIDERS), broadcasts());
    }

    @Test
    public void theCacheMovesOldSnapshotsOnceWithoutOverwritingAndReadsThemBack() {
        WidgetPriceCache store = new WidgetPriceCache(context);
        WidgetPriceSnapshot silver = new WidgetPriceSnapshot(Metal.SILVER, 400, 1, 4, true, List.of(new PricePoint(5, 399)));
        Blocking.run((scope, cont) -> new WidgetPriceRefresher(store).write(store, Metal.SILVER, silver, cont));
        // Old-format entries written to SharedPreferences, alongside a silver snapshot that is
        // already in the DataStore.
        context.getSharedPreferences("widget_price_cache", Context.MODE_PRIVATE).edit()
                .putString("gold_snapshot", "{\"currentPrice\":1800.5,\"changePercent\":0.5,\"isPositive\":false,\"points\":[{\"timestampMillis\":7,\"price\":1.5}],\"updated_at\":9}")
                .putString("silver_snapshot", "{\"currentPrice\":1}").commit();

        PriceCache cache = cache();

        // The stored gold JSON has no changeAmount, so it reads as 0.0, and its isPositive false
        // is carried over.
        assertEquals(List.of(Metal.GOLD, 1800.5, 0.5, 0.0, false), figures(cache.getGoldPrice()));
        assertEquals(List.of(new PricePoint(7, 1.5)), cache.getGoldPrice().points);
        // The silver already in the DataStore wins over the old silver entry, which is not written
        // over it.
        assertEquals(silver, cache.getSilverPrice());
        // The SharedPreferences file is emptied after the move, so the move happens only once.
        assertTrue(context.getSharedPreferences("widget_price_cache", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void anUndecodableSnapshotReadsAsTheZeroDefault() {
        DataStore<Preferences> store = new WidgetPriceCache(context).dataStore;
        Blocking.run((scope, cont) -> PreferencesKt.edit(store, (prefs, c) -> {
            ((MutablePreferences) prefs).set(WidgetPriceCache.GOLD_SNAPSHOT_KEY, "{\"currentPrice\":\"lots\"}");
            return Unit.INSTANCE;
        }, (Continuation) cont));

        // The whole gold snapshot falls back to zeros with isPositive true and no points, rather
        // than failing the read.
        assertEquals(new WidgetPriceSnapshot(Metal.GOLD, 0, 0, 0, true, List.of()), cache().getGoldPrice());
    }

    private Map<String, Object> refreshState() {
        // Takes the first value of the refresh-state flow and maps each key's name to its stored
        // value.
        Preferences prefs = (Preferences) Blocking.run((scope, cont) -> FlowKt.first(WidgetRefresh.INSTANCE.getWidgetRefreshStateDataStore(context).getData(), cont));
        return prefs.asMap().entrySet().stream().collect(Collectors.toMap(e -> e.getKey().getName(), Map.Entry::getValue));
    }

    @Test
    public void aManualRefreshRunsUntilBothWorkersHaveFinished() {
        Blocking.run(new StartRefreshTask(context, null));
        // Starting a manual refresh sets the active flag and clears both done flags.
        assertEquals(Map.of("manual_refresh_active", true, "manual_price_worker_done", false, "manual_chart_worker_done", false), refreshState());

        // Per the assertion two lines below, finishing with false marks the chart worker done, and
        // the refresh stays active while the price worker is still running.
        Blocking.run(new FinishRefreshTask(context, false, null));
        assertTrue((Boolean) Blocking.run(new IsRefreshingTask(context, null)));
        assertEquals(true, refreshState().get("manual_chart_worker_done"));

        // Once the price worker is also done, the refresh ends and every state key is removed, not
        // just reset.
        Blocking.run(new FinishRefreshTask(context, true, null));
        assertFalse((Boolean) Blocking.run(new IsRefreshingTask(context, null)));
        assertEquals(Map.of(), refreshState());
    }

    @Test
    public void theSchedulerEnqueuesBothWorkersPeriodicallyAndNow() throws Exception {
        // A synchronous executor lets enqueued work run on the calling thread under the test
        // WorkManager.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // A gold price and a chart point give the immediate works data to succeed with.
        server.price("GOLD_IRT", "2000", 1).chartPoint("1d", "GOLD_IRT", "1990", System.currentTimeMillis());

        RefreshScheduler.schedulePrices(context);
        RefreshScheduler.scheduleCharts(context);

        WorkManager workManager = WorkManager.getInstance(context);
        Map<String, String> works = new TreeMap<>();
        for (String name : List.of("widget_price_refresh_periodic", "widget_price_refresh_immediate", "widget_chart_refresh_periodic", "widget_chart_refresh_immediate")) {
            WorkInfo info = workManager.getWorkInfosForUniqueWork(name).get().get(0);
            // The immediate works run now, against the stand-in; a periodic one may run its first period, then waits again.
            for (int i = 0; i < 500 && (name.endsWith("immediate") ? !info.getState().isFinished() : info.getState() == WorkInfo.State.RUNNING); i++) {
                Thread.sleep(20);
                info = workManager.getWorkInfosForUniqueWork(name).get().get(0);
            }
            // Records the state with the worker's simple class name, taken from the first tag that
            // contains "Worker".
            works.put(name, info.getState() + " " + info.getTags().stream().filter(t -> t.contains("Worker")).findFirst().get().replaceAll(".*\\.", ""));
        }
        assertEquals(Map.of(
                "widget_chart_refresh_immediate", "SUCCEEDED WidgetChartRefreshWorker", "widget_chart_refresh_periodic", "ENQUEUED WidgetChartRefreshWorker",
                "widget_price_refresh_immediate", "SUCCEEDED WidgetPriceRefreshWorker", "widget_price_refresh_periodic", "ENQUEUED WidgetPriceRefreshWorker"), works);
        // The immediate price work really wrote the server's gold price into the cache.
        assertEquals(2000.0, cache().getGoldPrice().currentPrice, 0);
    }
}
