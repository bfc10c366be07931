/*
 * Runs StartRoute's start walk and prints every line it records as soon as that line is added, so
 * progress shows even when a later step fails. It runs either as a JUnit test or as a plain Java
 * program through main.
 */
package app.minerel;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (StartRoute): App, then the manifest's launcher activity and each activity it starts.
 * Each screen is printed (activity, visible texts, fields, buttons) and drawn to
 * target/start-N-Activity.png.
 *   mvn -q test -Dtest=AppRunner
 * A plain `mvn test` doesn't run it (its name doesn't end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner extends StartRoute {

    @Test
    public void run() throws Exception {
        // Overriding add on an anonymous ArrayList prints each line while still keeping it in the
        // list that start receives.
        start(new ArrayList<String>() {
            @Override
            public boolean add(String line) {
                System.out.println(line);
                return super.add(line);
            }
        });
    }

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(AppRunner.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // The exit status is 0 only when every test passed, so a calling script can check the
        // result.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
