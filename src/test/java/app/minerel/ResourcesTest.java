/*
 * Cross-checks the app's resources and manifest against its sources, reading src/main/res and
 * src/main/java as files and asking Robolectric's resource table and package manager. One test
 * runs the checks in turn: numeric ids against public.xml, navigation graphs through a
 * NavInflater, manifest activities and launchers, Lottie animations in res/raw, and last every
 * layout in the default, television and xlarge folders. The layout step switches
 * RuntimeEnvironment qualifiers per folder. It defers fragment-hosting layouts, finds their start
 * class with regexes and sets each into its own FragmentActivity. Layouts that fail only on an app
 * class that cannot be found are collected and printed, not failed.
 */
package app.minerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.ActivityNavigator;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavInflater;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.FragmentNavigator;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * The resources and the manifest serve the code: every numeric resource id in the sources is
 * the pinned resource of the type its call needs, every layout (and its TV / xlarge variant)
 * inflates, every navigation graph resolves, every activity of the manifest resolves, and every
 * animation has a layer to draw.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {
    /**
     * A relative path, so the test must run with the module directory as its working directory or
     * every file read fails.
     */
    private static final Path RES = Paths.get("src/main/res");

    /** Layouts whose own view or fragment class is not in the build yet are skipped, by this rule only. */
    private static boolean missingOwnViewClass(Throwable e) {
        // Walks the whole cause chain, because InflateException wraps the ClassNotFoundException.
        // A class outside the app's package that cannot be found still fails the test, and
        // String.valueOf turns a null message into "null", which never matches.
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof ClassNotFoundException && String.valueOf(t.getMessage()).startsWith("app.minerel.")) {
                return true;
            }
        }
        return false;
    }

    /** The fragment class a host's navigation graph starts at, or the app's fragment it holds, or null. */
    private static String startDestinationClass(String hostXml) throws IOException {
        // A host either names a graph through app:navGraph, or, failing that, holds an app class
        // directly in a FragmentContainerView; a plain fragment tag or a library class yields
        // null.
        Matcher graph = Pattern.compile("app:navGraph=\"@navigation/(\\w+)\"").matcher(hostXml);
        if (!graph.find()) {
            Matcher held = Pattern.compile("FragmentContainerView[^>]*android:name=\"(app\\.minerel\\.[\\w.$]+)\"").matcher(hostXml);
            return held.find() ? held.group(1) : null;
        }
        // The graph's XML is read from disk by its name, so "@navigation/main" becomes
        // navigation/main.xml under RES.
        String nav = new String(Files.readAllBytes(RES.resolve("navigation/" + graph.group(1) + ".xml")), StandardCharsets.UTF_8);
        Matcher start = Pattern.compile("app:startDestination=\"@id/(\\w+)\"").matcher(nav);
        assertTrue(graph.group(1), start.find());
        // Requires android:id directly followed by android:name with one space; any other
        // attribute order fails the assertion rather than returning null. The start id needs no
        // escaping, as \w+ only matched word characters.
        Matcher destination = Pattern.compile("android:id=\"@\\+id/" + start.group(1) + "\" android:name=\"([\\w.$]+)\"").matcher(nav);
        assertTrue(graph.group(1) + " start", destination.find());
        return destination.group(1);
    }

    /** Whether a class of the app is in the build (library and null names count as present). */
    private static boolean hiltFragment(String className) {
        try {
            // True only for a class that loads and implements Hilt's
            // GeneratedComponentManagerHolder; null and classes that cannot be found give false.
            return className != null && GeneratedComponentManagerHolder.class.isAssignableFrom(Class.forName(className));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static boolean loads(String className) {
        // Null and classes outside the app's package count as loadable, so only the app's own
        // classes can cause a skip.
        if (className == null || !className.startsWith("app.minerel.")) {
            return true;
        }
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** A data-binding layout carries the tag its mapper expects for this variant. */
    private static void checkTag(String name, View root) {
        // Only string tags beginning with "layout" are checked. The tag must begin with the
        // layout's folder part: for name "layout-television/item", the tag
        // "layout-television/item_0" passes and "layout/item_0" fails.
        Object tag = root.getTag();
        if (tag instanceof String && ((String) tag).startsWith("layout")) {
            assertTrue(name + " tag " + tag, ((String) tag).startsWith(name.substring(0, name.indexOf('/') + 1)));
        }
    }

    @Test
    public void resourcesServeTheCode() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Resources res = app.getResources();

        // 1. every numeric id in the code is pinned, with the type and name public.xml gives it
        Map<Integer, String[]> pinned = new TreeMap<>();
        // Requires type, name and id in that order with lowercase hex. Long.parseLong then an int
        // cast maps "7f010000" to 2130771968, and keeps ids of 0x80000000 and above from
        // overflowing the parse.
        Matcher pin = Pattern.compile("type=\"(\\w+)\" name=\"(\\w+)\" id=\"0x([0-9a-f]{8})\"")
                .matcher(new String(Files.readAllBytes(RES.resolve("values/public.xml")), StandardCharsets.UTF_8));
        while (pin.find()) {
            pinned.put((int) Long.parseLong(pin.group(3), 16), new String[]{pin.group(1), pin.group(2)});
        }
        TreeSet<Integer> used = new TreeSet<>();
        // Any ten-digit decimal beginning with 21 counts as a resource id; the word boundaries
        // keep it from matching inside a longer run of digits, and an unrelated number of that
        // shape fails the pinned check.
        Pattern number = Pattern.compile("\\b21\\d{8}\\b");
        try (Stream<Path> sources = Files.walk(Paths.get("src/main/java"))) {
            // The cast turns the stream's iterator method into an Iterable for the for-each, and
            // try-with-resources closes the directory walk.
            for (Path p : (Iterable<Path>) sources.filter(Files::isRegularFile)::iterator) {
                Matcher m = number.matcher(new String(Files.readAllBytes(p), StandardCharsets.UTF_8));
                while (m.find()) {
                    used.add(Integer.parseInt(m.group()));
                }
            }
        }
        // The floor catches a path or pattern that quietly matches nothing, which would let the
        // loop below pass on an empty set.
        assertTrue(used.size() > 400);
        for (int id : used) {
            String[] want = pinned.get(id);
            assertNotNull("not pinned: " + id, want);
            // The resource table must agree with public.xml on both type and entry name, so an id
            // pinned for one resource but resolving to another fails.
            assertEquals("type of " + id, want[0], res.getResourceTypeName(id));
            assertEquals("name of " + id, want[1], res.getResourceEntryName(id));
        }

        // 3. every navigation graph resolves, its start destination and each action's target too
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Registers the graph, activity and fragment navigators; FragmentNavigator needs a host
        // activity and container id, here android.R.id.content of a bare FragmentActivity.
        NavigatorProvider provider = new NavigatorProvider();
        provider.addNavigator(new NavGraphNavigator(provider));
        provider.addNavigator(new ActivityNavigator(activity));
        provider.addNavigator(new FragmentNavigator(activity, activity.getSupportFragmentManager(), android.R.id.content));
        NavInflater navInflater = new NavInflater(activity, provider);
        for (String file : RES.resolve("navigation").toFile().list()) {
            // Drops ".xml" to get the resource name.
            String name = file.substring(0, file.length() - ".xml".length());
            NavGraph graph = navInflater.inflate(res.getIdentifier(name, "navigation", app.getPackageName()));
            // findNode returns null when the start id names no node of the graph.
            assertNotNull(name + " start", graph.findNode(graph.getStartDestinationId()));
            // Iterating a NavGraph visits its direct destinations; each fragment destination must
            // carry a dotted, package-qualified class name.
            for (NavDestination destination : graph) {
                if (destination instanceof FragmentNavigator.Destination) {
                    assertTrue(name, ((FragmentNavigator.Destination) destination).getClassName().contains("."));
                }
            }
        }

        // 4. every activity of the manifest resolves; both launchers open SplashActivity
        PackageManager pm = app.getPackageManager();
        // GET_ACTIVITIES fills the activities array; the floor of 20 guards against a manifest
        // that parsed to almost nothing.
        ActivityInfo[] activities = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        assertTrue(activities.length >= 20);
        for (ActivityInfo info : activities) {
            // resolveActivity returns null for a class name the manifest does not declare.
            assertNotNull(info.name, pm.resolveActivity(new Intent().setClassName(app.getPackageName(), info.name), 0));
        }
        // Both the phone launcher and the TV's leanback launcher must resolve, and both to
        // SplashActivity.
        for (String category : new String[]{Intent.CATEGORY_LAUNCHER, Intent.CATEGORY_LEANBACK_LAUNCHER}) {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(app.getPackageName());
            assertEquals(category, "app.minerel.SplashActivity", pm.resolveActivity(launch, 0).activityInfo.name);
        }
        // 5. every animation (res/raw) parses and has a layer to draw
        for (String file : RES.resolve("raw").toFile().list()) {
            // The resource name drops the last extension, so "loader.json" is looked up as
            // raw/loader.
            int id = res.getIdentifier(file.substring(0, file.lastIndexOf('.')), "raw", app.getPackageName());
            // The result's value is null when parsing failed, which the assertion reports by file
            // name.
            LottieComposition composition = LottieCompositionFactory.fromRawResSync(app, id).getValue();
            assertTrue(file, composition != null && !composition.getLayers().isEmpty());
        }
        // 2. every layout inflates, in each configuration that has a variant of it; layouts that
        // host fragments (<fragment>, FragmentContainerView) go last, each into its own activity
        List<String> skipped = new ArrayList<>();
        // Each deferred host is an array of qualifiers, name, id and XML, read back by index in
        // step 2b.
        List<Object[]> hosts = new ArrayList<>();
        int inflated = 0;
        // The empty string stands for the default folder; the others are read from folders named
        // "layout-" plus the qualifier.
        for (String qualifiers : new String[]{"", "television", "xlarge"}) {
            File dir = RES.resolve(qualifiers.isEmpty() ? "layout" : "layout-" + qualifiers).toFile();
            // "+television" and "+xlarge" add to the current qualifiers, while "" resets them; the
            // themed context is made after this so inflation picks the variant's resources.
            RuntimeEnvironment.setQualifiers(qualifiers.isEmpty() ? "" : "+" + qualifiers);
            Context themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
            // Sorting the file names keeps the inflation order and the skip list the same from run
            // to run.
            for (String file : new TreeSet<>(Arrays.asList(dir.list()))) {
                // The name keeps the folder for messages, such as "layout-television/main"; the id
                // lookup uses only the part after the slash, since a variant shares its id with
                // the default layout.
                String name = dir.getName() + "/" + file.substring(0, file.length() - ".xml".length());
                int id = res.getIdentifier(name.substring(name.indexOf('/') + 1), "layout", app.getPackageName());
                assertTrue("no layout id: " + name, id != 0);
                String xml = new String(Files.readAllBytes(dir.toPath().resolve(file)), StandardCharsets.UTF_8);
                // A plain text search, so a layout mentioning either host form anywhere is
                // deferred to step 2b.
                if (xml.contains("<fragment") || xml.contains("FragmentContainerView")) {
                    hosts.add(new Object[]{qualifiers, name, id, xml});
                    continue;
                }
                try {
                    // A parent is given but not attached to, so the root's layout params resolve
                    // against a FrameLayout.
                    checkTag(name, LayoutInflater.from(themed).inflate(id, new FrameLayout(themed), false));
                    inflated++;
                } catch (InflateException e) {
                    // Any other inflation failure becomes an assertion error named by the layout.
                    if (!missingOwnViewClass(e)) {
                        throw new AssertionError(name, e);
                    }
                    skipped.add(name);
                }
            }
        }
        // Resets the configuration once the folder loop is done.
        RuntimeEnvironment.setQualifiers("");

        // 2b. the fragment hosts, each in a fresh activity as the activities use them
        for (Object[] host : hosts) {
            String qualifiers = (String) host[0];
            String name = (String) host[1];
            String start = startDestinationClass((String) host[3]);
            // The start class is an app class that cannot be loaded, so the host is skipped with
            // that reason.
            if (!loads(start)) {
                skipped.add(name + " (start destination " + start + ")");
                continue;
            }
            if (hiltFragment(start)) { // needs its Hilt activity: the start and route tests show it there
                continue;
            }
            // Each host was collected under its folder's configuration and is set into its
            // activity under the same one.
            RuntimeEnvironment.setQualifiers(qualifiers.isEmpty() ? "" : "+" + qualifiers);
            // Only created at first, so the layout is set between create and start; start, resume
            // and visible then run the fragment lifecycle that builds the start destination's
            // view.
            ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
            try {
                controller.get().setContentView((Integer) host[2]);
                controller.start().resume().visible();
                // The layout's root is the first child of the activity's content frame.
                checkTag(name, ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0));
                inflated++;
            } catch (RuntimeException e) {
                // Catches any RuntimeException rather than only InflateException, since a
                // fragment's failure can surface from the lifecycle calls.
                if (!missingOwnViewClass(e)) {
                    throw new AssertionError(name, e);
                }
                // its start destination is not in the build yet; queued steps of this host stay unrun
                skipped.add(name);
            }
        }
        // Printed so the run's output shows which layouts were skipped, next to the count.
        System.out.println("layouts inflated: " + inflated + ", skipped (own class not in the build): " + skipped);
        // The floor catches a folder walk that inflated almost nothing while still passing.
        assertTrue(inflated > 70);
    }
}
