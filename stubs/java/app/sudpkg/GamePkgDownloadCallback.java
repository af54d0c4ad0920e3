// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// GamePkgDownloadCallback: hears how a game package download ended (app.belmenex.CallbackTask kind 2).
package app.sudpkg;

public interface GamePkgDownloadCallback {
    /** The package lies at path. */
    void onCompleted(String path);

    /** The download failed with code and message. */
    void onFailure(int code, String message);
}
