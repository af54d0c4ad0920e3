package giftcache;

/**
 * Told the outcome of a gift asset load (GiftVideoController.loadUrlToFile): code 0 with the
 * file's absolute path, or -1 with no path.
 */
public interface LoadCallback {
    void onResult(int code, String path);
}
