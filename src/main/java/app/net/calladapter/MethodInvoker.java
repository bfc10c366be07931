/*
 * Invokes an interface default method on a given receiver through a MethodHandles.Lookup built
 * with a private constructor. That constructor is looked up once and cached in a static field.
 */
package app.net.calladapter;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

public final class MethodInvoker {
    public static Constructor<MethodHandles.Lookup> lookupConstructor;

    @IgnoreJRERequirement
    public static Object invokeDefaultMethod(Method method, Class<?> cls, Object receiver, Object[] args) throws Throwable {
        MethodHandles.Lookup newInstance;
        Constructor<MethodHandles.Lookup> constructor = lookupConstructor;
        // The first call opens the constructor with setAccessible, and later calls reuse it. Any
        // reflective failure propagates as the declared Throwable.
        if (constructor == null) {
            constructor = MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, Integer.TYPE);
            constructor.setAccessible(true);
            lookupConstructor = constructor;
        }
        newInstance = constructor.newInstance(cls, -1);
        // unreflectSpecial with cls as the caller selects the cls implementation of method,
        // bypassing overrides on the receiver; the handle is then bound to the receiver and called
        // with args.
        return newInstance.unreflectSpecial(method, cls).bindTo(receiver).invokeWithArguments(args);
    }
}
