/*
 * Writes data to a File under given Options and returns a boolean result.
 */
package options;

import java.io.File;

public interface FileEncoder<T> {
    boolean encode(T data, File file, Options options);
}
