/*
 * A Glide ResourceDecoder that accepts any File and returns it unchanged inside a FileResource.
 */
package filemodel;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.io.IOException;

import com.bumptech.glide.load.resource.file.FileResource;

public final class FileLoaderFactory implements ResourceDecoder<File, File> {
    @Override
    public final boolean handles(File model, Options options) throws IOException {
        File model2 = model;
        return true;
    }

    @Override
    public final Resource decode(File model, int width, int height, Options options) throws IOException {
        File model2 = model;
        return new FileResource(model2);
    }
}
