// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). Coll: the capture settings (retries, time limit, log upload, operation type).
package com.veldavan.face.config;

public class Coll {
    public int retry;
    /** Capture time limit in seconds. */
    public int time;
    /** 1 turns file logging on. */
    public int logUpload;
    /** The document operation, e.g. "NFC". */
    public String opType;
}
