/*
 * Encodes Resource-wrapped data to a file and, for given Options, supplies a ServerProtocolMatcher
 * strategy.
 */
package options;

import resource.Resource;

public interface EncoderProvider<T> extends FileEncoder<Resource<T>> {
    ServerProtocolMatcher getEncodeStrategy(Options options);
}
