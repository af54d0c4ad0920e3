package app.roomstate;

import Ma.a_2;
import Na.o_2;

public final class PictureInPictureStateProvider extends o_2 implements a_2 {
    public static final PictureInPictureStateProvider INSTANCE = new PictureInPictureStateProvider(0);

    /**
     * Every call builds a new PipPermissionState; no instance is cached or shared.
     */
    @Override
    public final Object invoke() {
        return new PipPermissionState();
    }

    public PictureInPictureStateProvider(int i) {
        super(i);
    }
}
