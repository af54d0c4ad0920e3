// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). e_2: what a finished capture hands the verify step.
package faceverify;

import com.veldavan.face.network.model.FaceInfo;
import com.veldavan.face.network.model.OCRInfo;
import com.veldavan.toyger.base.algorithm.TGFaceAttr;

import java.util.List;
import java.util.Map;

public class e_2 {
    /** The face picture (JPEG). */
    public byte[] c;
    /** The verify data. */
    public byte[] d;
    public TGFaceAttr e;
    public FaceInfo f;
    /** The frames kept. */
    public List<byte[]> g;
    /** The picture to upload. */
    public byte[] h;
    /** The evidence video's path. */
    public String i;
    /** Auxiliary data and its info. */
    public byte[] j;
    public String k;
    /** The business error code, if any. */
    public String l;
    /** The back picture and the face crop. */
    public byte[] m;
    public byte[] n;
    public OCRInfo o;
    /** Extra values. */
    public Map<String, Object> p;
}
