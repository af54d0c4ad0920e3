package anim;

import java.util.ArrayDeque;

/**
 * The EVA player's frame renderer state: the native renderer's id (-1: none; the renderer itself
 * is the stand-in com.yy.yyeva.util.EvaJniUtil), the decoded frames waiting to be drawn, the frame
 * being drawn (-1 before the first), and the callback told when rendering stops.
 */
public final class EvaRenderer {
    public int controllerId = -1;
    public final ArrayDeque<Object> frameQueue = new ArrayDeque<>();
    public int currentFrame = -1;
    public boolean callbackEnabled;
    public Callback callback;

    public interface Callback {
        void onRenderStopped();
    }
}
