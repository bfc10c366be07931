/*
 * Maps a Resource to a new Resource at the given output size and, as a Key, can feed a digest.
 */
package options;

import android.content.Context;

import resource.Resource;

public interface Transformation<T> extends Key {
    Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight);
}
