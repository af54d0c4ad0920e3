// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). AndroidDocConfig: the document (OCR/NFC) part of the protocol.
package com.veldavan.face.config;

public class AndroidDocConfig {
    public Coll coll;

    public Coll getColl() {
        return coll;
    }
}
