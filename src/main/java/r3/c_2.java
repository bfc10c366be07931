/*
 * Abstract root of the hierarchy whose only method, a(), does nothing unless a subclass overrides
 * it.
 */
package r3;

public abstract class c_2 {
    public void a() {}
}
