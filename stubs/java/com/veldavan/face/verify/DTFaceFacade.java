// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). DTFaceFacade: the face step's facade; its extras go to the next step.
package com.veldavan.face.verify;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DTFaceFacade {
    /** Extras the face step hands to the next step of the flow. */
    public static final Map<String, Object> S_EXTRAS = new ConcurrentHashMap<>();
}
