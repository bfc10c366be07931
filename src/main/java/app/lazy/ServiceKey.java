/*
 * Generic class with no state that nests an empty generic Marker interface.
 */
package app.lazy;

public class ServiceKey<T> {

    public interface Marker<T> {
    }
}
