/*
 * Turns a fully qualified class name into a GlideModule by reflection: it loads the class, calls
 * its no-argument constructor, then checks that the result implements GlideModule. Every failure
 * ends in an unchecked exception. A missing class gives IllegalArgumentException, reflective
 * errors go through b(), and a wrong type throws RuntimeException directly, so a() either returns
 * a module or throws.
 */
package r3;

import com.bumptech.glide.module.GlideModule;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

@Deprecated
public final class d_2 {

    public static GlideModule a(String glideModuleClazzName) {
        Class<?> clazz;
        try {
            // Class.forName resolves the name with this class's loader and runs static
            // initializers; the checked lookup failure is rewrapped as an unchecked exception.
            clazz = Class.forName(glideModuleClazzName);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }

        Object module = null;
        try {
            // Needs a declared no-argument constructor; without one, NoSuchMethodException is
            // raised and passed to b().
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            module = constructor.newInstance();
        } catch (InstantiationException e) {
            b(clazz, e);
        } catch (IllegalAccessException e) {
            b(clazz, e);
        } catch (NoSuchMethodException e) {
            b(clazz, e);
        } catch (InvocationTargetException e) {
            b(clazz, e);
        }
        // Also catches a null module, so the cast below only runs on a real GlideModule instance.
        if (!(module instanceof GlideModule)) {
            throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
        }
        return (GlideModule) module;
    }

    /**
     * Never returns normally: it rethrows any reflective failure as a RuntimeException that names
     * the class and keeps the original as its cause.
     */
    public static void b(Class<?> clazz, ReflectiveOperationException e) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz,
                e);
    }

}
