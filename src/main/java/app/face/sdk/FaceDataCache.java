/*
 * Process-wide holder for one verification's captured data: session token, document images, face
 * image, frames, audio, request id and extra values. getInstance creates it lazily under a class
 * lock. clear wipes the data and drops the singleton, so the next getInstance starts from a fresh
 * object.
 */
package app.face.sdk;

import java.util.HashMap;
import java.util.List;

public final class FaceDataCache {

    /**
     * Read without a lock on the fast path of getInstance; clear sets it back to null under the
     * same class lock.
     */
    public static FaceDataCache instance;

    public String sessionToken;
    public byte[] frontImage;
    public byte[] backImage;

    public HashMap extras;

    public byte[] faceImage;
    public List frames;
    public byte[] audio;
    public String requestId;

    public static FaceDataCache getInstance() {
        if (instance == null) {
            synchronized (FaceDataCache.class) {
                if (instance == null) {
                    instance = new FaceDataCache();
                }
            }
        }
        return instance;
    }

    public final void clear() {
        sessionToken = null;
        frontImage = null;
        backImage = null;
        faceImage = null;
        // The list and map are emptied in place, so any caller still holding them sees them empty.
        List list = this.frames;
        if (list != null) {
            list.clear();
        }
        this.frames = null;
        audio = null;
        HashMap hashMap = this.extras;
        if (hashMap != null) {
            hashMap.clear();
        }
        // The instance is dropped last, so a caller holding the old reference keeps a cleared
        // object while new callers get a fresh one.
        synchronized (FaceDataCache.class) {
            instance = null;
        }
    }
}
