// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). IFlowCheck: the host's flow steps (face, document...).
package com.veldavan.face.verify;

import android.content.Context;

import java.util.Map;

public interface IFlowCheck {
    String getCurrentFlow();

    /** Moves on from the current step with its result code; false when no step follows. */
    boolean gotoNextFlow(Context context, String code, String extra, Map map);
}
