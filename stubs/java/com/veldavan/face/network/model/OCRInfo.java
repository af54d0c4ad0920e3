// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). OCRInfo: what OCR read off the certificate.
package com.veldavan.face.network.model;

public class OCRInfo {
    public String name;
    public String num;
}
