package app.ui;

import coil.ImageLoader;
import coil.request.Options;

/**
 * Each call builds a new O1.f_2 from result.a and the given options, so nothing is shared between
 * fetches.
 */
public final class FetchResultFactory implements O1.j_2 {
    public final int variant;

    public FetchResultFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final O1.k_2 a(R1.m result, Options options, ImageLoader imageLoader) {
        // Every variant builds the same decoder from the fetched source.
        switch (variant) {
            case 0:
                return new O1.f_2(result.a, options);
            case 1:
                return new O1.f_2(result.a, options);
            case 2:
                return new O1.f_2(result.a, options);
            case 3:
                return new O1.f_2(result.a, options);
            default:
                return new O1.f_2(result.a, options);
        }
    }
}
