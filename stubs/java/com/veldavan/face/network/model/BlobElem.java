// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). BlobElem: one element of the blob (the face picture).
package com.veldavan.face.network.model;

import java.util.List;

public class BlobElem {
    public String type;
    public String subType;
    public int idx;
    public String version;
    public String content;
    public List<FaceInfo> faceInfos;
}
