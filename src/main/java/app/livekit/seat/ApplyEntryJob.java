package app.livekit.seat;

import app.live2.AnchorLanriTorManager;

/**
 * The anchor's co-host candidate list as its scroll listener (ListenerHolder.onScrollChange) reads
 * it: the owner whose manager pages the candidates in.
 */
public final class ApplyEntryJob {
    public final Owner owner;

    /** The class-level flag ExitLanriTorDialogAction reads before it ends the host connection (its value is not used). */
    public static int stableFlag;

    public ApplyEntryJob(Owner owner) {
        this.owner = owner;
    }

    /** Holds the manager that loads the next page of co-host candidates. */
    public static final class Owner {
        public final AnchorLanriTorManager seatStateObserver;

        public Owner(AnchorLanriTorManager seatStateObserver) {
            this.seatStateObserver = seatStateObserver;
        }
    }
}
