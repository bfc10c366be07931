/*
 * Holds two transcoders selected by type: type 0, the shared PASSTHROUGH instance, returns its
 * input unchanged, and any other type extracts the raw source bytes of a GifDrawable. The byte
 * path reads the decoder's buffer through a read-only view, leaving the shared buffer's position
 * untouched, and then either returns its backing array or copies its contents.
 */
package p3;

import options.Options;

import d3.Resource;

import l3.BytesResource;

import o3.GifDrawable;

import x3.ByteArrayPool;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public final class DrawableTransformer implements Decoder {
    /**
     * Shared identity transcoder that TranscoderRegistry returns when the requested class is
     * assignable from the source class.
     */
    public static final DrawableTransformer PASSTHROUGH = new DrawableTransformer(0);
    public final int type;

    @Override // p3.Decoder
    public final Resource transcode(Resource resource, Options options) {
        switch (this.type) {
            case 0:
                return resource;
            default:
                ByteBuffer asReadOnlyBuffer = ((GifDrawable) resource.get()).state.frameLoader.decoder.data.asReadOnlyBuffer();
                AtomicReference bufferReference = ByteArrayPool.bufferReference;
                ByteArrayPool.ByteArrayView byteArrayView;
                if (!asReadOnlyBuffer.isReadOnly() && asReadOnlyBuffer.hasArray()) {
                    byte[] array = asReadOnlyBuffer.array();
                    int arrayOffset = asReadOnlyBuffer.arrayOffset();
                    int limit = asReadOnlyBuffer.limit();
                    byteArrayView = new ByteArrayPool.ByteArrayView(arrayOffset, limit, array);
                } else {
                    byteArrayView = null;
                }
                byte[] bArr = null;
                // The backing array is returned directly only when it covers exactly the buffer's
                // contents: offset 0 and limit equal to the array length, for example limit 1024
                // on a 1024-byte array.
                if (byteArrayView != null && byteArrayView.offset == 0) {
                    byte[] bArr2 = byteArrayView.data;
                    if (byteArrayView.limit == bArr2.length) {
                        bArr = asReadOnlyBuffer.array();
                    }
                }
                // Otherwise the bytes from index 0 to limit are copied into a new array, for
                // example 300 bytes for a limit of 300; a second view is used so that setting its
                // position leaves the first view unchanged.
                if (bArr == null) {
                    ByteBuffer asReadOnlyBuffer2 = asReadOnlyBuffer.asReadOnlyBuffer();
                    bArr = new byte[asReadOnlyBuffer2.limit()];
                    ((Buffer) asReadOnlyBuffer2).position(0);
                    asReadOnlyBuffer2.get(bArr);
                }
                return new BytesResource(bArr);
        }
    }

    public DrawableTransformer(int i) {
        this.type = i;
    }
}
