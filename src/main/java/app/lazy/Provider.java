/*
 * Empty generic final class that carries only its type parameter T.
 */
package app.lazy;

public final class Provider<T> {
}
