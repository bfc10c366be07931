/*
 * Builds the shared-preferences storage and the repository over the Robolectric application and
 * registers two launcher apps. The tests then call toggleSelectedApp and read getInventory through
 * a blocking collect. Each test checks which packages land in the first section, and how the
 * selected flags in the full list follow the stored allowed or skipped list, in both modes.
 */
package app.minerel.common.data.splittunnel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.test.core.app.ApplicationProvider;

import app.minerel.common.api.Result;
import app.minerel.common.data.inventory.ItemType;
import app.minerel.common.data.inventory.Section;
import app.minerel.common.model.AppInfo;
import app.minerel.common.storage.EncryptedSharedPreferencesStorage;
import app.minerel.common.storage.PersistenceSharedPreferencesStorage;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.keystore.AndroidKeyStoreStandIn;

/**
 * Split tunnel: the installed launchable apps (Robolectric's package manager) and the stored
 * allowed / skipped lists, as the split-tunnel screen gets them from the repository.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplitTunnelRepositoryTest {
    private PersistenceSharedPreferencesStorage storage;
    private SplitTunnelRepository repository;

    /**
     * Runs once before any test, ahead of setUp building the encrypted storage.
     */
    @BeforeClass
    public static void keystore() {
        AndroidKeyStoreStandIn.install();
    }

    @Before
    public void setUp() {
        Context context = ApplicationProvider.getApplicationContext();
        storage = new PersistenceSharedPreferencesStorage(context, new Gson(), new EncryptedSharedPreferencesStorage(context));
        repository = new SplitTunnelRepository(context, storage);
        installLauncherApp(context, "org.example.browser", ".Main");
        installLauncherApp(context, "org.example.mail", ".Inbox");
    }

    /**
     * Registers an activity that answers ACTION_MAIN with CATEGORY_LAUNCHER; without this filter
     * the package manager query in getInventory would not return it. The checked exception from
     * adding the filter becomes an AssertionError, so setUp fails at once.
     */
    private static void installLauncherApp(Context context, String packageName, String activity) {
        ComponentName component = new ComponentName(packageName, packageName + activity);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private List<Section<AppInfo>> inventory(boolean allowedMode) throws InterruptedException {
        // runBlocking waits until the flow completes, so toList holds every emission; its Object
        // result is cast to the list type.
        List<Result<ArrayList<Section<AppInfo>>>> results = (List<Result<ArrayList<Section<AppInfo>>>>) BuildersKt.runBlocking(
                EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> FlowKt.toList(repository.getInventory(allowedMode), new ArrayList<>(), continuation));
        // getInventory emits Loading first and Success last; any other order fails here or in the
        // cast below.
        assertTrue(results.get(0) instanceof Result.Loading);
        return ((Result.Success<ArrayList<Section<AppInfo>>>) results.get(results.size() - 1)).getData();
    }

    private static List<String> packages(Section<AppInfo> section) {
        List<String> names = new ArrayList<>();
        for (AppInfo app : section.getItems()) names.add(app.getPackageName());
        return names;
    }

    @Test
    public void allowedAppsAreTheSelectedSectionAndMarkedInTheFullList() throws Exception {
        // Selecting mail puts it in the allowed list, so with allowedMode true the first section
        // holds only mail, and browser stays unselected.
        repository.toggleSelectedApp(new AppInfo("mail", "org.example.mail", false), true);

        List<Section<AppInfo>> sections = inventory(true);
        assertEquals(List.of("org.example.mail"), packages(sections.get(0)));
        assertEquals(ItemType.AllApps.INSTANCE, sections.get(1).getItemType());
        List<String> all = packages(sections.get(1));
        assertTrue(all.containsAll(List.of("org.example.browser", "org.example.mail")));
        // getInventory skips the app's own package.
        assertFalse("the app itself is not offered", all.contains(ApplicationProvider.getApplicationContext().getPackageName()));
        for (AppInfo app : sections.get(1).getItems()) {
            // selected is true for mail alone; the assertion message names the package that
            // failed.
            assertEquals(app.getPackageName(), app.getPackageName().equals("org.example.mail"), app.getSelected());
        }
        // In the do-not-allow mode the same app is not selected: it is in no skipped list.
        assertTrue(inventory(false).get(0).getItems().isEmpty());
    }

    @Test
    public void unselectingMovesTheAppFromAllowedToSkipped() throws Exception {
        AppInfo mail = new AppInfo("mail", "org.example.mail", false);
        repository.toggleSelectedApp(mail, true);
        // Unselecting removes mail from the allowed list and adds it to the skipped list.
        repository.toggleSelectedApp(mail, false);

        assertTrue(storage.getAllowedApps().isEmpty());
        // With allowedMode false the stored list read is the skipped one, so mail forms the first
        // section.
        assertEquals(List.of("org.example.mail"), packages(inventory(false).get(0)));
        assertTrue(inventory(true).get(0).getItems().isEmpty());
    }
}
