package app.download;

import java.io.File;

import app.dispatch2.CallbackDispatcher;

/**
 * Takes a downloaded game package: the file (null when the download gave none), its size, the tag
 * the download was started with and the dispatcher to complete once the package is handled
 * (app.prefs.MultiCallback installs a campaign package; app.bridge.MultiTypeHolder the game core).
 */
public interface DownloadProcessor {
    void onDownloadSuccess(File file, long size, Object tag, CallbackDispatcher callback);
}
