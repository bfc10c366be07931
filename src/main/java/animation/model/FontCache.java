/*
 * One shared instance holds a String-to-Composition BoundedCache built with 20.
 */
package animation.model;

public final class FontCache {
    public static final FontCache instance = new FontCache();
    public final cache.BoundedCache<String, composition.Composition> cache = new cache.BoundedCache<>(20);
}
