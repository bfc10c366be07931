/*
 * Wraps a Kotlin one-argument function as a LiveData observer. Every kind runs identical code:
 * each value delivered to onChanged is passed straight to the function, and its return value is
 * discarded.
 */
package accountdetails;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

/**
 * Adapts a {@link Function1} to a LiveData {@link Observer}; two adapters are
 * equal when they wrap the same function.
 */
public final class FunctionObserver implements Observer, FunctionAdapter {

    public final int kind;

    public final Function1 function;

    public FunctionObserver(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void onChanged(Object p0) {
        switch (kind) {
            default: function.invoke(p0); break;
            case 0: function.invoke(p0); break;
        }
    }

    @Override
    public final Function getFunctionDelegate() {
        switch (kind) {
            default: return function;
            case 0: return function;
        }
    }

    @Override
    public final boolean equals(Object o) {
        // Matches any object that is both an Observer and a FunctionAdapter whose delegate equals
        // this function, so a fresh wrapper of the same function, even of another class, counts as
        // equal.
        switch (kind) {
            default: return o instanceof Observer
                    && o instanceof FunctionAdapter
                    && function.equals(((FunctionAdapter) o).getFunctionDelegate());
            case 0: return o instanceof Observer
                    && o instanceof FunctionAdapter
                    && function.equals(((FunctionAdapter) o).getFunctionDelegate());
        }
    }

    @Override
    public final int hashCode() {
        // Hashes the function so that equal wrappers get equal hash codes, as the equals contract
        // requires.
        switch (kind) {
            default: return function.hashCode();
            case 0: return function.hashCode();
        }
    }
}
