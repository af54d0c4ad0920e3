package imageload;

import android.view.View;

/** An image slot that loads a URL and shows a fallback view when that URL fails. */
public interface LoadingImageHolder {
    /** The URL the slot shows now. */
    String getCurrentUrl();

    View getFallbackView();
}
