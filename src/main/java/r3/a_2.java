/*
 * Abstract layer over c_2 that adds two empty methods, b() and c(), for subclasses to override.
 */
package r3;

public abstract class a_2 extends c_2 {
    public void b() { }
    public void c() { }
}
