// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). ValidateData: the data of a validation (blob and meta).
package com.veldavan.face.network.model;

public class ValidateData {
    public Blob blob;
    public Meta meta;
}
