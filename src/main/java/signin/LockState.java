/*
 * Static state shared across the process: a lock object, an initialized flag and a reference
 * count.
 */
package signin;

public final class LockState {
    public static final Object lock = new Object();
    public static boolean initialized;
    public static int refCount;
}
