/*
 * Wraps a Function1 as a LiveData Observer and forwards each change to it, cast to ActionHandler.
 * The id picks between two branches that do the same thing in every method. equals and hashCode go
 * through the wrapped function, so two adapters around the same handler count as equal whatever
 * their ids.
 */
package locations;

import androidx.lifecycle.Observer;

import lambdas.ActionHandler;

import kotlin.Function;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;

public final class ObserverAdapter implements Observer, FunctionAdapter {

    public final int id;

    /**
     * Held as Function1 but cast to ActionHandler in every method, so any other Function1 fails
     * with ClassCastException on first use, not at construction.
     */
    public final Function1 function;

    public ObserverAdapter(Function1 function1, int i) {
        this.id = i;
        this.function = function1;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        switch (this.id) {
            case 0:
                return (ActionHandler) this.function;
            default:
                return (ActionHandler) this.function;
        }
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.id) {
            case 0:
                ((ActionHandler) this.function).invoke(obj);
                return;
            default:
                ((ActionHandler) this.function).invoke(obj);
                return;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        switch (this.id) {
            case 0:
                if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
                    return false;
                }
                // Any object that is both an Observer and a FunctionAdapter matches when its
                // delegate equals this function. The id is not compared.
                return ((ActionHandler) this.function).equals(((FunctionAdapter) obj).getFunctionDelegate());
            default:
                if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
                    return false;
                }
                return ((ActionHandler) this.function).equals(((FunctionAdapter) obj).getFunctionDelegate());
        }
    }

    @Override
    public final int hashCode() {
        switch (this.id) {
            case 0:
                // Hashes the function alone, which keeps it consistent with equals.
                return ((ActionHandler) this.function).hashCode();
            default:
                return ((ActionHandler) this.function).hashCode();
        }
    }
}
