package p3;

import options.Options;

import d3.Resource;

/**
 * Converts a resource of type Z into a resource of type R.
 */
public interface Decoder<Z, R> {
    Resource<R> transcode(Resource<Z> resource, Options options);
}
