/*
 * Immutable record of one reflective method call, holding the declaring class, the receiver, the
 * method and its arguments.
 */
package app.net.calladapter;

import java.util.Collections;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class InvocationRecord {
    public final List<?> arguments;
    public final Method method;
    public final Class<?> owner;
    public final Object target;

    public InvocationRecord(Class<?> owner, Object target, Method method, ArrayList<?> arguments) {
        this.owner = owner;
        this.target = target;
        this.method = method;
        // This is an unmodifiable view; the caller's ArrayList is not copied, so later changes to
        // that list show through.
        this.arguments = Collections.unmodifiableList(arguments);
    }

    @Override
    public final String toString() {
        // Example: owner app.Api, method list and arguments [1, x] give "app.Api.list() [1, x]".
        return String.format("%s.%s() %s", this.owner.getName(), this.method.getName(), this.arguments);
    }
}
