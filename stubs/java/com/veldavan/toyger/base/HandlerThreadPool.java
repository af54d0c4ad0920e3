// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). HandlerThreadPool: holds the hashes of the result frames.
package com.veldavan.toyger.base;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HandlerThreadPool {
    /** Digests of the frames sent as the result picture. */
    public static final List<String> result_image_frame_hash = new CopyOnWriteArrayList<>();
}
