package image.lifecycle;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

/**
 * Told when a request starts, fails or succeeds; the request and its result are not handed on.
 */
public interface LoadListener extends ImageRequest.Listener {
    void onStart();

    void onError();

    void onSuccess();

    @Override
    default void onStart(ImageRequest request) {
        onStart();
    }

    @Override
    default void onError(ImageRequest request, ErrorResult result) {
        onError();
    }

    @Override
    default void onSuccess(ImageRequest request, SuccessResult result) {
        onSuccess();
    }
}
