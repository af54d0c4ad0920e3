// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// PkgDownloadStatus: the states of a package download.
package tech.sud.gip.core;

public enum PkgDownloadStatus {
    PKG_DOWNLOAD_WAITING,
    PKG_DOWNLOAD_STARTED,
    PKG_DOWNLOAD_DOWNLOADING,
    PKG_DOWNLOAD_PAUSE,
    PKG_DOWNLOAD_COMPLETED,
    PKG_DOWNLOAD_CANCELED
}
