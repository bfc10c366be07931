/*
 * handles reports whether a source can be decoded under Options; decode builds a Resource at the
 * given width and height, and either call may throw IOException.
 */
package options;

import resource.Resource;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {
    Resource<Z> decode(T source, int width, int height, Options options) throws IOException;

    boolean handles(T source, Options options) throws IOException;
}
