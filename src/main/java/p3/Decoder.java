/*
 * Contract for converting a Glide resource of one type into another, implemented by the
 * transformers and looked up through TranscoderRegistry.
 */
package p3;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public interface Decoder<Z, R> {
    Resource<R> transcode(Resource<Z> resource, Options options);
}
