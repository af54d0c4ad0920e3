// Stand-in for the SUD game SDK's effect player holder (the engine is not rebuilt here).
// EffectHandler: the background thread effects run on and its handler, made on demand by the caller.
package effects;

import android.os.Handler;
import android.os.HandlerThread;

public class EffectHandler {
    public HandlerThread thread;
    public Handler handler;
}
