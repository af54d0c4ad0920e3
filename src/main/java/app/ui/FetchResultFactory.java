package app.ui;

import coil.ImageLoader;
import coil.decode.BitmapFactoryDecoder;
import coil.decode.Decoder;
import coil.fetch.SourceResult;
import coil.request.Options;

/**
 * Each call builds a new BitmapFactoryDecoder from the result's source and the given options, so nothing is shared between
 * fetches.
 */
public final class FetchResultFactory implements Decoder.Factory {
    public final int variant;

    public FetchResultFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final Decoder create(SourceResult result, Options options, ImageLoader imageLoader) {
        // Every variant builds the same decoder from the fetched source.
        switch (variant) {
            case 0:
                return new BitmapFactoryDecoder.Factory().create(result, options, imageLoader);
            case 1:
                return new BitmapFactoryDecoder.Factory().create(result, options, imageLoader);
            case 2:
                return new BitmapFactoryDecoder.Factory().create(result, options, imageLoader);
            case 3:
                return new BitmapFactoryDecoder.Factory().create(result, options, imageLoader);
            default:
                return new BitmapFactoryDecoder.Factory().create(result, options, imageLoader);
        }
    }
}
