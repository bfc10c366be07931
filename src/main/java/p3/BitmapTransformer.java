/*
 * Turns a decoded Glide bitmap resource into encoded bytes, as JPEG at quality 100, and releases
 * the bitmap once it is encoded.
 */
package p3;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import java.io.ByteArrayOutputStream;

public final class BitmapTransformer implements Decoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat format;
    public final int quality;

    public BitmapTransformer() {
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        this.format = compressFormat;
        this.quality = 100;
    }

    @Override // p3.Decoder
    public final Resource<byte[]> transcode(Resource<Bitmap> resource, Options options) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        resource.get().compress(this.format, this.quality, byteArrayOutputStream);
        // The bitmap is recycled after compressing, because the returned BytesResource holds only
        // the encoded copy; the input resource must not be used afterwards.
        resource.recycle();
        return new BytesResource(byteArrayOutputStream.toByteArray());
    }
}
