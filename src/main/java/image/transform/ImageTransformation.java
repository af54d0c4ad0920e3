package image.transform;

import coil.transform.Transformation;

/**
 * A bitmap transformation that a request applies after decoding.
 */
public interface ImageTransformation extends Transformation {
}
