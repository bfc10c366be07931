/*
 * Generic single-method supplier; get produces a value of type T.
 */
package callback;

public interface ValueSupplier<T> {
    T get();
}
