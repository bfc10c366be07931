/*
 * Listener that receives a supplier, so the listener decides when to read the value.
 */
package callback;

public interface ValueCallbacks<T> {
    public interface ValueListener<T> {
        void accept(ValueSupplier<T> valueSupplier);
    }
}
