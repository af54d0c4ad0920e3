// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// CampaignSection: the tag a game package download is started with (app.prefs.MultiCallback's
// package processor); the processor records the downloaded size on it.
package app.callback;

public class CampaignSection {
    /** The downloaded package's size in bytes, set when the download succeeds. */
    public long size;
}
