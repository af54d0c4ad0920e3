// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). Blob: the validation data's content blob.
package com.veldavan.face.network.model;

public class Blob {
    public String blobVersion;
    public BlobElem[] blobElem;
}
