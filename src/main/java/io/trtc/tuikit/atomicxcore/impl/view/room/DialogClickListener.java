package io.trtc.tuikit.atomicxcore.impl.view.room;

/**
 * Holds the one video stream player that every room participant view plays through.
 */
public abstract class DialogClickListener {
    private static AgreementView instance;

    public static synchronized AgreementView getInstance() {
        if (instance == null) {
            instance = new AgreementView();
        }
        return instance;
    }
}
