/*
 * Exercises the LocationRepository held by the application's generated dependency graph, so it
 * shares the storage and SDK state the app itself uses. setUp takes the repository and the
 * persistence storage from that component, retries until the SDK returns popular countries, then
 * loads the inventory sections once. The tests treat section 0 as recents, section 1 as favourites
 * and section 2 as countries. They read those same list objects after repository calls and expect
 * them to have changed in place. Suspend calls go through await, which runs them on a worker
 * thread while the test thread pumps the main looper.
 */
package app.minerel.common.data.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.minerel.App;
import app.minerel.StartRoute;
import app.minerel.common.atom.bpc.AtomDataManager.Location;
import app.minerel.common.di.CoreDataModule;
import app.minerel.common.storage.PersistenceStorage;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * LocationRepository from App's graph, its inventory loaded from the SDK against the local
 * replacement server: favourites toggle in the favourites section and in storage; recents keep the
 * last three, newest first, and only locations of the inventory; sorts and the P2P filter.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationRepositoryTest extends StartRoute {
    private LocationRepository repository;
    private PersistenceStorage storage;
    /**
     * Loaded once per test in setUp. The assertions expect these list objects to change as the
     * repository is called, without loading the inventory again.
     */
    private List<Section<Location>> inventory;

    /**
     * Reads a Provider field from the generated component by reflection and calls get(), so the
     * test receives the instances the graph would inject. The field name must match the generated
     * code exactly, or getDeclaredField throws NoSuchFieldException.
     */
    @SuppressWarnings("unchecked")
    private static <T> T provided(Object component, String name) throws Exception {
        Field field = component.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return ((Provider<T>) field.get(component)).get();
    }

    /** Runs a suspend call off the main thread while the main looper delivers the SDK's answers. */
    private static <T> T await(Function2<? super CoroutineScope, ? super Continuation<? super T>, ?> call)
            throws Exception {
        // runBlocking runs on a separate thread. If it ran on the test thread, answers posted to
        // the main looper could never be delivered while it blocked.
        FutureTask<T> task = new FutureTask<>(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call));
        new Thread(task).start();
        // Idles the main looper up to 400 times with 25 ms pauses, about 10 seconds in all, and
        // stops as soon as the task is done.
        for (int i = 0; i < 400 && !task.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // If the call is still unfinished, get waits one more second and then throws
        // TimeoutException. A failure inside the call surfaces as ExecutionException.
        return task.get(1, TimeUnit.SECONDS);
    }

    @Before
    public void setUp() throws Exception {
        // The cast to App relies on the runner using the app's own application class, since this
        // test sets no @Config application.
        Object component = ((App) RuntimeEnvironment.getApplication()).generatedComponent();
        repository = provided(component, "locationRepositoryProvider");
        storage = provided(component, "persistencePreferenceStorageProvider");
        // On a first start the SDK's first call may be refused (its token names no reseller yet);
        // the locations are cached once the SDK has answered them.
        for (int i = 0; i < 3 && LocationRepositoryTest.<List<Location>>await((scope, continuation) ->
                repository.getPopularCountries(continuation)).isEmpty(); i++) {
            // Up to three attempts with half a second between them, where an empty popular list
            // counts as a refused call. After a third empty answer the loop just ends, and the
            // size check below is what fails.
            Thread.sleep(500);
        }
        inventory = await((scope, continuation) -> repository.getInventory(continuation));
        // The countries section must hold exactly three entries. The name lists asserted in the
        // sort and filter tests depend on that.
        assertEquals(3, inventory.get(2).getItems().size());
    }

    private Location country(int index) {
        // Indexes the countries section in the order in which setUp loaded it.
        return inventory.get(2).getItems().get(index);
    }

    @Test
    public void toggleFavoriteAddsThenRemoves() {
        Location germany = country(0);
        List<Location> favorites = inventory.get(1).getItems();

        // toggleFavorite returns the new state, true after adding. The Location's flag, the live
        // favourites list and the stored favourites must all match it.
        assertTrue(repository.toggleFavorite(germany));
        assertTrue(germany.getFavorite());
        assertEquals(List.of(germany), favorites);
        assertEquals(List.of(germany), storage.getFavorites());

        // A second toggle on the same object removes it from all three places, leaving the section
        // and storage empty.
        assertFalse(repository.toggleFavorite(germany));
        assertFalse(germany.getFavorite());
        assertTrue(favorites.isEmpty());
        assertTrue(storage.getFavorites().isEmpty());
    }

    @Test
    public void addRecentKeepsTheLastThreeNewestFirst() throws Exception {
        Location a = country(0), b = country(1), c = country(2);
        // A city taken from the first country shows that recents accept nested locations, not only
        // top-level countries.
        Location d = a.getLocations().get(0); // a city is in the inventory too
        // Added in the order c, b, a, d. With a cap of three and the newest first, c is pushed
        // out, leaving d, a, b.
        for (Location location : Arrays.asList(c, b, a, d)) {
            await((scope, continuation) -> repository.addRecent(location, continuation));
        }
        List<Location> recents = inventory.get(0).getItems();
        assertEquals(List.of(d, a, b), recents);

        // Re-adding b, which is already present, moves it to the front instead of duplicating it.
        // The list stays at three: b, d, a.
        await((scope, continuation) -> repository.addRecent(b, continuation));
        assertEquals(List.of(b, d, a), recents);
        assertEquals(List.of(b, d, a), storage.getRecents());

        // Builds a copy of c with an id and a name the inventory does not hold. It uses the app's
        // own Gson so that field naming round-trips.
        Gson gson = new CoreDataModule().gson();
        JsonObject json = JsonParser.parseString(gson.toJson(c)).getAsJsonObject();
        json.addProperty("id", "999");
        json.addProperty("name", "Atlantis");
        Location elsewhere = gson.fromJson(json, Location.class);
        await((scope, continuation) -> repository.addRecent(elsewhere, continuation));
        // The unknown location is ignored: neither the live list nor storage changes.
        assertEquals(List.of(b, d, a), recents);
        assertEquals(List.of(b, d, a), storage.getRecents());
    }

    private List<String> countryNames() throws Exception {
        List<Section<Location>> sections = await((scope, continuation) -> repository.getInventory(continuation));
        return sections.get(2).getItems().stream().map(Location::getName).collect(Collectors.toList());
    }

    @Test
    public void sortsByNameAndByPingUnpingedLast() throws Exception {
        repository.sort(SortType.Alphabetically.INSTANCE);
        assertEquals(List.of("Germany", "Lithuania", "United States"), countryNames());

        List<Section<Location>> sections = await((scope, continuation) -> repository.getInventory(continuation));
        List<Location> countries = sections.get(2).getItems();
        // Germany gets 80, United States 20 and Lithuania 0. These latencies are set on the
        // inventory's own objects before the ping sort.
        for (Location country : countries) {
            country.setLatency(country.getName().equals("Germany") ? 80 : country.getName().equals("United States") ? 20 : 0);
        }
        repository.sort(SortType.Ping.INSTANCE);
        // Lowest latency comes first, United States 20 then Germany 80. Lithuania, with 0, goes
        // last instead of first.
        assertEquals(List.of("United States", "Germany", "Lithuania"), countryNames());
        // getCheckedItem follows the sort last applied: 2 for Ping here, 0 for Popularity in the
        // filter test.
        assertEquals(2, repository.getCheckedItem());
    }

    @Test
    public void filterKeepsP2pCountriesAndClearSortsByPopularity() throws Exception {
        repository.sort(SortType.Alphabetically.INSTANCE);
        assertEquals(List.of("Germany", "Lithuania", "United States"), countryNames());

        // P2P and priority come from the app's countries_p2p_sorting.json
        repository.filter(FilterType.P2P.INSTANCE, SortType.Alphabetically.INSTANCE);
        // The P2P filter drops Lithuania, and the two countries left keep the alphabetical order
        // passed in.
        assertEquals(List.of("Germany", "United States"), countryNames());

        // clearFilter suspends, unlike sort and filter, so it goes through await.
        await((scope, continuation) -> repository.clearFilter(SortType.Popularity.INSTANCE, continuation));
        // All three countries are back, now in popularity order, with Lithuania after the two P2P
        // countries.
        assertEquals(List.of("Germany", "United States", "Lithuania"), countryNames());
        assertEquals(0, repository.getCheckedItem());
    }
}
