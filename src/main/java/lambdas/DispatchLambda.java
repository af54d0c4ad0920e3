package lambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import svga.player.SvgaMovie;

/**
 * A no-argument action picked by kind. Kind 6: an SVGA movie's audio is set up, so the movie's
 * playback callback (given to SvgaMovie.loadAudio) runs.
 */
public final class DispatchLambda extends Lambda implements Function0 {
    public final int kind;
    public final Object target;

    public DispatchLambda(int kind, Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 6: {
                Lambda callback = ((SvgaMovie) target).playbackCallback;
                if (callback != null) {
                    ((Function0) callback).invoke();
                }
                return Unit.INSTANCE;
            }
            default:
                return Unit.INSTANCE;
        }
    }
}
