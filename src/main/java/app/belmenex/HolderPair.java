/*
 * Mutable pair holding two DownloadResult values, primary and secondary.
 */
package app.belmenex;

import unpack.DownloadResult;

public final class HolderPair {
    public DownloadResult primary;
    public DownloadResult secondary;
}
