// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). VerifyExtraInfo: the verifier's extra info with the current frame's data.
package faceverify;

import android.graphics.Bitmap;

import com.veldavan.face.network.model.FaceInfo;
import com.veldavan.toyger.base.algorithm.TGFaceAttr;

import java.util.Map;

public class VerifyExtraInfo extends m {
    public Bitmap bitmap;
    public String imageTag = "";
    public FaceInfo faceInfo;
    public TGFaceAttr attrInfo;
    public byte[] imageData;
    public byte[] depthData;
    public Map<String, Object> extInfo;
    public String metaInfo;
    public byte[] colorData;
    public byte[] frameData;
}
